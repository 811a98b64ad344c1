/*
 * Fetches the user's refund records for the saved operator and drives the refund-record screen
 * directly. loadRefundRecords sends the token and the operator code from shared preferences.
 * RefundRecordCallback then reaches into RefundRecordActivity through its static accessors: it
 * stops the refresh indicators, chooses between the no-network, empty and list layouts, and feeds
 * the adapter. view must hold a ui.RefundRecordCallback whose activity still exists when the reply
 * comes.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.RefundRecordAdapter;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.refund.RequestRefundRecordBean;
import com.syvotia.evcharge.http.result.refund.ResultRefundRecordBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.RefundRecordActivity;
import com.syvotia.evcharge.ui.RefundRecordItemCallback;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import io.reactivex.disposables.CompositeDisposable;

public class RefundRecordPresent {

    public String tag = "RefundRecordPresent";
    public Context context;
    public CompositeDisposable disposables;

    /**
     * Both callbacks cast this to ui.RefundRecordCallback without checking type or null.
     */
    public RefundRecordView view;

    public interface RefundRecordView {
    }

    /**
     * Stores only the context; view and disposables are set by the caller after construction.
     */
    public RefundRecordPresent(Context context) {
        this.context = context;
    }


    public void loadRefundRecords() {

        RequestRefundRecordBean refundRecordPresent = new RequestRefundRecordBean();
        refundRecordPresent.setToken(UserInfoManager.getInstance().getToken());
        // An empty saved operator code is sent as an empty string rather than left unset.
        refundRecordPresent.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code", ""));

        HttpDataFetcher.getInstance().requestWithTypes(disposables, new RefundRecordCallback(), refundRecordPresent,
                new RefundRecordType(this).getType(), null, context);
    }


    private class RefundRecordCallback implements HttpCallback {
        @Override
        public void onSuccess(Object result) {

            ResultRefundRecordBean refundRecordBean = (ResultRefundRecordBean)result;
            com.syvotia.evcharge.ui.RefundRecordCallback callback = (com.syvotia.evcharge.ui.RefundRecordCallback) view;
            // Every success stops the refresh indicator first, whichever layout is shown next.
            RefundRecordActivity.getRefreshLayout(callback.activity).finishRefresh(200);
            // Network availability is checked again even after a successful reply. If none is
            // reported, the received records are not applied.
            if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                // no network: only the network error layout is shown
                RefundRecordActivity.getNullLayout(callback.activity).setVisibility(View.GONE);
                RefundRecordActivity.getWithNetLayout(callback.activity).setVisibility(View.GONE);
                RefundRecordActivity.getWithoutNetLayout(callback.activity).setVisibility(View.VISIBLE);
            } else {
                RefundRecordActivity.getNullLayout(callback.activity).setVisibility(View.GONE);
                RefundRecordActivity.getWithoutNetLayout(callback.activity).setVisibility(View.GONE);
                RefundRecordActivity.getWithNetLayout(callback.activity).setVisibility(View.VISIBLE);
                // Example: a total of 0 shows the empty layout with the refund-specific text and
                // hides the list. Any other total fills the adapter and shows the list.
                if (refundRecordBean.getTotal() != 0) {
                    // The adapter is created on the first non-empty result and kept on the
                    // activity; later replies reuse it.
                    if (RefundRecordActivity.getAdapter(callback.activity) == null) {
                        RefundRecordActivity activity = callback.activity;
                        RefundRecordActivity.setAdapter(activity, new RefundRecordAdapter(activity));
                    }
                    // A new item callback wrapping the current callback is set on each reply. The
                    // whole result bean is handed to the adapter before it is notified.
                    RefundRecordActivity.getAdapter(callback.activity).setCallListener(new RefundRecordItemCallback(callback));
                    RefundRecordActivity.getAdapter(callback.activity).setRefundList(refundRecordBean);
                    RefundRecordActivity.getAdapter(callback.activity).notifyDataSetChanged();
                    RefundRecordActivity.getNullLayout(callback.activity).setVisibility(View.GONE);
                    RefundRecordActivity.getRecyclerView(callback.activity).setVisibility(View.VISIBLE);
                } else {
                    RefundRecordActivity.getNullLayout(callback.activity).setVisibility(View.VISIBLE);
                    ((TextView) RefundRecordActivity.getNullLayout(callback.activity).findViewById(R.id.null_textView))
                            .setText(callback.activity.getResources().getString(R.string.evcharge_null_refund_layout_layout));
                    // bringToFront raises the empty layout above its sibling views within the same
                    // parent.
                    RefundRecordActivity.getNullLayout(callback.activity).bringToFront();
                    RefundRecordActivity.getRecyclerView(callback.activity).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(tag,  "fail");
            Log.d(tag, "code = " + code + "msg = " + msg);
            com.syvotia.evcharge.ui.RefundRecordCallback callback = (com.syvotia.evcharge.ui.RefundRecordCallback) view;
            RefundRecordActivity.getRefreshLayout(callback.activity).finishRefresh(200);
            // After the shared finishRefresh(200), the page number picks a second call: page 1
            // calls finishRefresh(100) again, and any other page, e.g. 3, calls
            // finishLoadMore(100). Only code "-1000" changes layouts; other failures leave them as
            // they were.
            if (RefundRecordActivity.getPageNum(callback.activity) == 1) {
                RefundRecordActivity.getRefreshLayout(callback.activity).finishRefresh(100);
            } else {
                RefundRecordActivity.getRefreshLayout(callback.activity).finishLoadMore(100);
            }
            // Code -1000 (no network): only the network error layout is shown.
            if ("-1000".equals(code)) {
                RefundRecordActivity.getNullLayout(callback.activity).setVisibility(View.GONE);
                RefundRecordActivity.getWithNetLayout(callback.activity).setVisibility(View.GONE);
                RefundRecordActivity.getWithoutNetLayout(callback.activity).setVisibility(View.VISIBLE);
            }
        }
    }

}
