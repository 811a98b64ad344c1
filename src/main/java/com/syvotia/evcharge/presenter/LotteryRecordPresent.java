/*
 * Fetches the user's lottery-win records and hands them to the screen. loadLotteryRecords sends a
 * request holding only the current token, along with LotteryListTypeToken's type.
 * LotteryRecordCallback casts view to ui.LotteryRecordCallback and delivers either the records or
 * the error code and message.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestLotteryRecordBean;
import com.syvotia.evcharge.http.result.ResultLotteryListBean;
import com.syvotia.evcharge.manager.UserInfoManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 中奖记录Present层
 */
public class LotteryRecordPresent {

    public String tag = "LotteryRecordPresent";
    public Context context;
    public CompositeDisposable disposables;

    public LotteryRecordView view;

    public interface LotteryRecordView {
    }


    /**
     * Stores only the context; view and disposables are assigned by the caller afterwards.
     */
    public LotteryRecordPresent(Context context) {
        this.context = context;
    }


    public void loadLotteryRecords() {

        RequestLotteryRecordBean lotteryRecordBean = new RequestLotteryRecordBean();
        lotteryRecordBean.setToken(UserInfoManager.getInstance().getToken());

        // A new callback is created per call, so several loads in flight each deliver to the view
        // independently.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new LotteryRecordCallback(), lotteryRecordBean,
                new LotteryListTypeToken(this).getType(), null, context);
    }


    private class LotteryRecordCallback implements HttpCallback {
        @Override
        public void onSuccess(Object result) {
            ResultLotteryListBean lotteryListBean = (ResultLotteryListBean) result;
            Log.d(tag, "getLotteryRecordSuccess");
            // A null result or an unset view drops the reply without calling the screen. onFail
            // likewise skips the screen when view is null, but still logs.
            if (null != lotteryListBean && null != view) {
                ((com.syvotia.evcharge.ui.LotteryRecordCallback) view).onLotteryRecords(lotteryListBean);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(tag, "getLotteryRecordFail");
            Log.d(tag, "code = " + code + "msg = " + msg);
            if (null != view) {
                ((com.syvotia.evcharge.ui.LotteryRecordCallback) view).onError(code, msg);
            }
        }
    }
}
