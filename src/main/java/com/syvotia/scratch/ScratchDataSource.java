/*
 * Contract implemented by RemoteScratchDataSource and CachedScratchRepository. Each asynchronous
 * result comes back through a callback that extends ErrorCallback2, so each callback has
 * onError(String) plus one success method.
 */
package com.syvotia.scratch;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syvotia.scratch.bean.CoinBean;
import com.syvotia.scratch.bean.User;
import com.syvotia.scratch.bean.Welfare;

import java.util.List;

public interface ScratchDataSource {

    interface ErrorCallback2 {
        void onError(String error);
    }

    interface WinnersCallback extends ErrorCallback2 {
        void onWinnersLoaded(List<User> users);
    }

    interface WelfareCallback extends ErrorCallback2 {
        void onWelfareLoaded(Welfare welfare);
    }

    interface CoinCallback extends ErrorCallback2 {
        void onCoinLoaded(CoinBean coinBean);
    }

    void cacheWelfare(@NonNull Welfare welfare);

    void removeWelfare(@NonNull int welfareId);

    /**
     * CachedScratchRepository replaces a count below 1 with 20 before forwarding.
     */
    void fetchWinners(int count, WinnersCallback callback);

    void reportReward(Context context, @NonNull Welfare welfare, boolean isWX, int multiple, RewardReportListener callback);

    void loadMyCoin(Context context, CoinCallback callback);
}
