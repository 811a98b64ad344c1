/*
 * Loads one page of money records and applies the reply to GetMoneyRecordActivity.
 * loadMoneyRecords sends the page index with the user's token. The callback then works through the
 * activity's static accessors: it reads and updates paging state, ends the refresh or load-more
 * gesture, and switches between the no-network, empty and list layouts. view must be a
 * GetMoneyRecordListener with its activity set, since every step goes through that cast. The reply
 * handling reads the page from the activity, not from the index that was sent, so the two should
 * match.
 */
package com.syvotia.evcharge.presenter;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvotia.evcharge.adpter.GetMoneyRecordAdapter;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestGetMoneyRecordBean;
import com.syvotia.evcharge.http.result.ResultGetMoneyRecordBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.GetMoneyRecordActivity;
import com.syvotia.evcharge.ui.GetMoneyRecordListener;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import io.reactivex.disposables.CompositeDisposable;

public class GetMoneyRecordPresent {
    public Context context;
    public String TAG = "GetMoneyRecordPresent";
    public GetMoneyRecordView view;
    public CompositeDisposable disposables;

    public GetMoneyRecordPresent(Context context) {
        this.context = context;
    }

    /**
     * Only the page index and token are sent. How the reply is applied depends on the activity's
     * page value, where 1 means a refresh.
     */
    public void loadMoneyRecords(int pageIndex) {
        RequestGetMoneyRecordBean beans = new RequestGetMoneyRecordBean();
        beans.setPage_index(pageIndex);
        beans.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new GetMoneyRecordCallback(), beans, new MoneyRecordTypeToken(this).getType(),null,context);
    }

    public interface GetMoneyRecordView{
    }


    private class GetMoneyRecordCallback implements HttpCallback{
        @Override
        public void onSuccess(Object o) {
            ResultGetMoneyRecordBean resultGetMoneyRecordBean = (ResultGetMoneyRecordBean) o;
            // Page 1 ends a pull-to-refresh. Any later page ends a load-more.
            if(GetMoneyRecordActivity.getPage(((GetMoneyRecordListener)view).activity)==1){
                GetMoneyRecordActivity.getRefreshLayout(((GetMoneyRecordListener)view).activity).finishRefresh(100);
            }else{
                GetMoneyRecordActivity.getRefreshLayout(((GetMoneyRecordListener)view).activity).finishLoadMore(100);
            }
            if(!TextUtils.isEmpty(String.valueOf(resultGetMoneyRecordBean.getTotal_page()))){
                GetMoneyRecordActivity.setPageCount(((GetMoneyRecordListener)view).activity,resultGetMoneyRecordBean.getTotal_page());
            }
            // With one page or none, load-more is disabled. When the current page equals the page
            // count, load-more ends with no more data. Example: with 3 pages, current page 3 takes
            // the second branch, while page 2 changes nothing.
            if(GetMoneyRecordActivity.getPageCount(((GetMoneyRecordListener)view).activity)<=1){
                GetMoneyRecordActivity.getRefreshLayout(((GetMoneyRecordListener)view).activity).setEnableLoadMore(false);
            }else if(GetMoneyRecordActivity.getPageCount(((GetMoneyRecordListener)view).activity)==(GetMoneyRecordActivity.getPage(((GetMoneyRecordListener)view).activity))){
                GetMoneyRecordActivity.getRefreshLayout(((GetMoneyRecordListener)view).activity).finishLoadMoreWithNoMoreData();
            }
            // Network state is checked even on success. Without a network, the no-network layout
            // is shown and the reply's records are not applied.
            if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                GetMoneyRecordActivity.getNullLayout(((GetMoneyRecordListener)view).activity).setVisibility(View.GONE);
                GetMoneyRecordActivity.getWithNetLayout(((GetMoneyRecordListener)view).activity).setVisibility(View.GONE);
                GetMoneyRecordActivity.getWithoutNetLayout(((GetMoneyRecordListener)view).activity).setVisibility(View.VISIBLE);
            } else {
                GetMoneyRecordActivity.getNullLayout(((GetMoneyRecordListener)view).activity).setVisibility(View.GONE);
                GetMoneyRecordActivity.getWithoutNetLayout(((GetMoneyRecordListener)view).activity).setVisibility(View.GONE);
                GetMoneyRecordActivity.getWithNetLayout(((GetMoneyRecordListener)view).activity).setVisibility(View.VISIBLE);
                // A total page count of 0 means there are no records. The empty layout is shown
                // and brought to the front, and the list and bottom view are hidden.
                if(resultGetMoneyRecordBean.getTotal_page()!=0){
                    // The adapter is created on the first reply that has records and is reused
                    // after that.
                    if(GetMoneyRecordActivity.getAdapter(((GetMoneyRecordListener)view).activity)==null){
                        GetMoneyRecordActivity.setAdapter(((GetMoneyRecordListener)view).activity,new GetMoneyRecordAdapter(((GetMoneyRecordListener)view).activity));
                    }
                    // The adapter receives the whole reply and the current page.
                    // notifyDataSetChanged then redraws the list.
                    GetMoneyRecordActivity.getAdapter(((GetMoneyRecordListener)view).activity).updateRecords(resultGetMoneyRecordBean, GetMoneyRecordActivity.getPage(((GetMoneyRecordListener)view).activity));
                    GetMoneyRecordActivity.getAdapter(((GetMoneyRecordListener)view).activity).notifyDataSetChanged();
                    GetMoneyRecordActivity.getNullLayout(((GetMoneyRecordListener)view).activity).setVisibility(View.GONE);
                    GetMoneyRecordActivity.getListView(((GetMoneyRecordListener)view).activity).setVisibility(View.VISIBLE);
                    GetMoneyRecordActivity.getBottomView(((GetMoneyRecordListener)view).activity).setVisibility(View.VISIBLE);
                }else{
                    GetMoneyRecordActivity.getNullLayout(((GetMoneyRecordListener)view).activity).setVisibility(View.VISIBLE);
                    GetMoneyRecordActivity.getNullLayout(((GetMoneyRecordListener)view).activity).bringToFront();
                    GetMoneyRecordActivity.getListView(((GetMoneyRecordListener)view).activity).setVisibility(View.GONE);
                    GetMoneyRecordActivity.getBottomView(((GetMoneyRecordListener)view).activity).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFail(String errorCode, String msg) {
            Log.d(TAG,"fail");
            Log.d(TAG,"code = "+errorCode+"msg = "+msg);

            // When a page after the first fails, the activity's page counter is stepped back by
            // one before the load-more ends, so the failed page is not counted as loaded.
            if(GetMoneyRecordActivity.getPage(((GetMoneyRecordListener)view).activity)==1){
                GetMoneyRecordActivity.getRefreshLayout(((GetMoneyRecordListener)view).activity).finishRefresh(100);
            }else{
                GetMoneyRecordActivity.decrementPage(((GetMoneyRecordListener)view).activity);
                GetMoneyRecordActivity.getRefreshLayout(((GetMoneyRecordListener)view).activity).finishLoadMore(100);
            }
            // Code -1000 (no network): the network error layout is shown.
            if("-1000".equals(errorCode)){
                // Unlike the success path, the failure path leaves the empty layout and the list
                // as they were.
                GetMoneyRecordActivity.getWithNetLayout(((GetMoneyRecordListener)view).activity).setVisibility(View.GONE);
                GetMoneyRecordActivity.getWithoutNetLayout(((GetMoneyRecordListener)view).activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
