/*
 * Drives the lucky-draw screen with three independent requests: loadLotteryCode, loadLuckDraw and
 * loadRotationRecords. Each one builds a request with the stored token, sends it through
 * HttpDataFetcher with its own response type, and gets its result in a matching inner callback.
 * Each callback reports to one of three view fields, casts that field to a concrete ui class, and
 * skips the report when the field is null. A failure code of "-1000" shows the network-unavailable
 * toast instead of reaching the view.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.LotteryCodeBean;
import com.syvotia.evcharge.bean.LuckDrawBean;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestLotteryCodeBean;
import com.syvotia.evcharge.http.request.RequestLuckDrawDataBean;
import com.syvotia.evcharge.http.request.RequestRotationBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.LuckDrawActivity;
import com.syvotia.evcharge.ui.LuckDrawLotteryCodeView;
import com.syvotia.evcharge.ui.LuckDrawListCallback;
import com.syvotia.evcharge.ui.LuckDrawResultHandler;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class LuckyDrawPresenter {
    public String logTag = "LuckyDrawPresent";
    public Context context;

    /**
     * When set, this must be a LuckDrawLotteryCodeView, because LotteryCodeCallback casts it on
     * both success and failure.
     */
    public LotteryCodeView lotteryCodeView;

    /**
     * When set, this must be a LuckDrawListCallback. On failure its activity is used to find the
     * notice view.
     */
    public RotationView rotationView;

    /**
     * When set, this must be a LuckDrawResultHandler, because LuckDrawCallback casts it before
     * reporting.
     */
    public LuckDrawView luckDrawView;

    public CompositeDisposable disposables;

    public LuckyDrawPresenter(Context context) {
        this.context = context;
    }

    public interface LuckDrawView {
    }

    public interface RotationView {
    }

    public interface LotteryCodeView {
    }

    public void loadLotteryCode() {
        RequestLotteryCodeBean lotteryCodeBean = new RequestLotteryCodeBean();
        // The user_name field of this request is filled with UserInfoManager's getCityId() value.
        lotteryCodeBean.setUser_name(UserInfoManager.getInstance().getCityId());
        lotteryCodeBean.setToken(UserInfoManager.getInstance().getToken());

        // The response type comes from LotteryCodeResponseType, and the callback casts the payload
        // to LotteryCodeBean.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new LotteryCodeCallback(),
                                                       lotteryCodeBean,
                                                       new LotteryCodeResponseType(
                                                               this).getType(), null, context);
    }

    private class LotteryCodeCallback implements HttpCallback {

        @Override
        public void onSuccess(Object successData) {
            // The bean is forwarded as it arrives, and nothing here checks its contents.
            LotteryCodeBean bean = (LotteryCodeBean) successData;
            if (lotteryCodeView != null) {
                ((LuckDrawLotteryCodeView) lotteryCodeView).onLotteryCodeLoaded(bean);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // Only "-1000" counts as no network. Every other code, for example "500", goes to
            // onLotteryCodeFailed with the code and message.
            if (code.equals("-1000")) {
                Toast.makeText(context, context.getString(R.string.evcharge_net_unavailable),
                               Toast.LENGTH_SHORT).show();

            } else {
                if (lotteryCodeView != null) {
                    ((LuckDrawLotteryCodeView) lotteryCodeView).onLotteryCodeFailed(code, msg);
                }
            }
        }
    }

    public void loadLuckDraw() {
        RequestLuckDrawDataBean bean = new RequestLuckDrawDataBean();
        // The operation code is the wallet code that UserWalletPresenter saves under
        // evcharge_user_choose_wallt_code. Before any wallet is saved, the preference default is
        // used.
        bean.setOperation_code(SharedPrefsHelper.getInstance(context)
                                                .getPrefs()
                                                .getString(
                                                        "evcharge_user_choose_wallt_code",
                                                        ""));
        bean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new LuckDrawCallback(), bean,
                                                       new LuckDrawResponseType(this).getType(),
                                                       null, context);
    }

    /**
     * This pairs with loadLuckDraw, and its success payload is a LuckDrawBean.
     */
    private class LuckDrawCallback implements HttpCallback {

        @Override
        public void onSuccess(Object successData) {
            LuckDrawBean luckDrawBean = (LuckDrawBean) successData;
            if (luckDrawView != null) {
                ((LuckDrawResultHandler) luckDrawView).onLuckDataLoaded(luckDrawBean);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // Apart from "-1000", the view is told only that loading failed, with no code or
            // message.
            if (code.equals("-1000")) {
                Toast.makeText(context, context.getString(R.string.evcharge_net_unavailable),
                               Toast.LENGTH_SHORT).show();
            } else {
                if (luckDrawView != null) {
                    ((LuckDrawResultHandler) luckDrawView).onLuckDataFailed();
                }
            }
        }
    }

    /**
     * Rotation records need only the token, with no operation code or user fields.
     */
    public void loadRotationRecords() {
        RequestRotationBean bean = new RequestRotationBean();
        bean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables,
                                                       new LuckyDrawPresenter.RotationCallback(), bean,
                                                       new com.syvotia.evcharge.presenter.RotationRecordTypeToken(
                                                               this).getType(), null, context);
    }


    private class RotationCallback implements HttpCallback {

        @Override
        public void onSuccess(Object successData) {
            android.util.Log.d(logTag, "getRotationRecordSuccess");
            // RotationRecordTypeToken declares ResponseBaseBean<List<String>>, so the payload is a
            // list of strings.
            List<String> recordList = (List<String>) successData;

            if (rotationView != null) {
                ((LuckDrawListCallback) rotationView).onRotationLoaded(recordList);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // This toast passes the string resource id directly, while the other callbacks resolve
            // it with getString first.
            if (code.equals("-1000")) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT)
                     .show();
            } else {
                if (rotationView != null) {
                    // A non-network failure hides the activity's notice view instead of calling a
                    // failure method on the view.
                    LuckDrawActivity.noticeViewOf(
                            ((LuckDrawListCallback) rotationView).activity).setVisibility(View.GONE);
                }
            }
        }
    }
}
