/*
 * Wraps another ScratchDataSource and forwards every interface call to it, while keeping its own
 * in-memory map of welfare cards keyed by id. cacheWelfare writes to the delegate first and then
 * stores the card locally. removeWelfare removes the card from both places. getWelfare answers
 * only from the local map, so a card can be found only after it has been cached. getInstance
 * builds one shared instance; later calls return that instance and ignore their argument.
 */
package com.syvotia.scratch;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syvotia.scratch.bean.Welfare;

import java.util.LinkedHashMap;
import java.util.Map;

public class CachedScratchRepository implements ScratchDataSource {

    public ScratchDataSource dataSource;

    /**
     * Stays null until the first cacheWelfare call; LinkedHashMap keeps cards in insertion order.
     */
    public Map<Integer, Welfare> welfareCache;

    public static volatile CachedScratchRepository instance = null;

    public CachedScratchRepository(ScratchDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static CachedScratchRepository getInstance(ScratchDataSource dataSource) {
        if (instance == null) {
            synchronized (CachedScratchRepository.class) {
                if (instance == null) {
                    instance = new CachedScratchRepository(dataSource);
                }
            }
        }
        return instance;
    }

    @Override
    public void removeWelfare(@NonNull int welfareId) {
        dataSource.removeWelfare(welfareId);
        // The null check is needed because removal can happen before any card was ever cached.
        if (welfareCache != null && welfareCache.containsKey(welfareId)) {
            welfareCache.remove(welfareId);
        }
    }

    /**
     * Looks up the card synchronously on the caller's thread without asking the delegate; a miss
     * calls onError with an empty message.
     */
    public void getWelfare(@NonNull int id, @NonNull WelfareCallback callback) {
        Welfare w = null;
        if (welfareCache != null && !welfareCache.isEmpty()) {
            w = welfareCache.get(id);
        }
        if (w != null) {
            callback.onWelfareLoaded(w);
        } else {
            callback.onError("");
        }
    }

    @Override
    public void fetchWinners(int count, WinnersCallback callback) {
        // A count below 1 becomes 20, so the presenter's call with 0 asks the delegate for 20.
        if (count < 1) {
            count = 20;
        }
        dataSource.fetchWinners(count, callback);
    }

    @Override
    public void reportReward(Context context, @NonNull Welfare welfare, boolean isWX, int multiple, RewardReportListener callback) {
        dataSource.reportReward(context, welfare, isWX, multiple, callback);
    }

    @Override
    public void loadMyCoin(Context context, CoinCallback callback) {
        dataSource.loadMyCoin(context, callback);
    }

    @Override
    public void cacheWelfare(@NonNull Welfare welfare) {
        dataSource.cacheWelfare(welfare);
        if (welfareCache == null) {
            welfareCache = new LinkedHashMap<>();
        }
        welfareCache.put(welfare.getId(), welfare);
    }
}
