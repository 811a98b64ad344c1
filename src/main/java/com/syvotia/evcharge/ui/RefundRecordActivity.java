/*
 * Shows the user's refund records in a pull-to-refresh vertical list. onCreate picks the network
 * or no-network layout from the current connection and wires the retry button, refresh layout,
 * list and back button. It then creates a RefundRecordPresent whose view is a RefundRecordCallback
 * and starts the first load. The public static getters and setters let those helper classes read
 * and change the activity's views, adapter, presenter and page number. refreshPage repeats the
 * connection check and reloads, and showCallDialog builds one customer service call dialog and
 * reuses it.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.RefundRecordAdapter;
import com.syvotia.evcharge.presenter.RefundRecordPresent;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 退款记录页面
 */

public class RefundRecordActivity extends EvchargeBaseActivity {
    /**
     * Starts at 1; in the shown code it changes only through setPageNum.
     */
    public int pageNum=1;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RefundRecordAdapter adapter;
    public RefundRecordPresent presenter;
    public RelativeLayout nullLayout;//为空布局
    public RelativeLayout withNetLayout;//有网布局
    public RelativeLayout withoutNetLayout;//无网布局
    public TextView refreshButton;
    /**
     * Stays null until the first showCallDialog call, then is kept and reused by later calls.
     */
    public MySampleDialog callDialog; //客服电话的弹窗

    /**
     * Static accessors such as this one give the helper classes built with this activity its
     * fields as they are, so each returns null if onCreate has not yet set that field.
     */
    public static RefreshLayout getRefreshLayout(RefundRecordActivity activity) {
        return activity.refreshLayout;
    }

    public static RelativeLayout getNullLayout(RefundRecordActivity activity) {
        return activity.nullLayout;
    }

    public static MySampleDialog getCallDialog(RefundRecordActivity activity) {
        return activity.callDialog;
    }

    public static RelativeLayout getWithNetLayout(RefundRecordActivity activity) {
        return activity.withNetLayout;
    }

    public static RelativeLayout getWithoutNetLayout(RefundRecordActivity activity) {
        return activity.withoutNetLayout;
    }

    public static RefundRecordAdapter getAdapter(RefundRecordActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getRecyclerView(RefundRecordActivity activity) {
        return activity.recyclerView;
    }

    public static int getPageNum(RefundRecordActivity activity) {
        return activity.pageNum;
    }

    public static void refreshPageOf(RefundRecordActivity activity) {
        activity.refreshPage();
    }

    public static RefundRecordPresent getPresenter(RefundRecordActivity activity) {
        return activity.presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_refund_record_main_layout);
        withNetLayout = findViewById(R.id.with_netlayout);
        withoutNetLayout = findViewById(R.id.without_net_layout);
        nullLayout = findViewById(R.id.null_layout);
        if (NetworkUtil.isNetworkAvailable(EasyHttp.getContext())){
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
        }else {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        }
        refreshButton = findViewById(R.id.relash);
        refreshButton.setOnClickListener(new RefundRecordClickListener(this));
        refreshLayout = (RefreshLayout) findViewById(R.id.reflase);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more is switched off, so the list only reloads by pulling down, which
        // RefundRecordRefreshListener handles.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefundRecordRefreshListener(this));
        recyclerView = findViewById(R.id.list);
        // The adapter and a vertical, non-reversed layout manager are attached before the
        // presenter exists, so the list is set up before the first load starts.
        adapter = new RefundRecordAdapter(this);
        //设置适配器
        recyclerView.setAdapter(adapter);
        //设置布局管理器
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        View top_bar = findViewById(R.id.top_bar);
        TextView tv_title = top_bar.findViewById(R.id.topbar_name);
        tv_title.setText(getResources().getString(R.string.evcharge_refund_record_title));
        View backView = top_bar.findViewById(R.id.topbar_image);
        backView.setOnClickListener(new RefundRecordBackClickListener(this));
        // The presenter's view is assigned before loadRefundRecords is called, so the callback is
        // already in place when the first load begins.
        presenter = new RefundRecordPresent(this);
        presenter.view = new RefundRecordCallback(this);
        presenter.loadRefundRecords();
    }

    /**
     * Replaces only the adapter field and returns it; the RecyclerView keeps the adapter it was
     * given unless the caller sets it there as well.
     */
    public static RefundRecordAdapter setAdapter(RefundRecordActivity activity, RefundRecordAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    /**
     * Offline, the list and empty-data layouts are hidden, only the no-network layout shows, and
     * no request is made. Online, the no-network layout is hidden, the list layout is shown and
     * the records are reloaded, while the empty-data layout is left as it was.
     */
    public final void refreshPage(){
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())){
            withNetLayout.setVisibility(View.GONE);
            nullLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        }else{
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
            presenter.loadRefundRecords();
        }
    }

    /**
     * Returns the stored value, e.g. setPageNum(a, 2) sets a.pageNum to 2 and returns 2.
     */
    public static int setPageNum(RefundRecordActivity activity, int pageNum) {
        activity.pageNum = pageNum;
        return pageNum;
    }

    /**
     * The dialog, its layout, top padding and cancel button are set up once. The OK listener and
     * hotline text are replaced on every call because they depend on phone, so a second call with
     * another number reuses the same dialog but carries the new number.
     */
    public static void showCallDialog(RefundRecordActivity activity, String phone) {
        //没有就new一个
        if(activity.callDialog == null) {
            activity.callDialog = new MySampleDialog(activity);
            activity.callDialog.setCustomLayoutRes(R.layout.evcharge_call_dialog_content);
            activity.callDialog.setTopPadding(30);
            activity.callDialog.setCancelButton(R.string.evcharge_dialog_cancel, new RefundRecordCloseListener(activity));
        }
        activity.callDialog.setOkButton(R.string.evcharge_call_sure, new RefundRecordCallListener(activity, phone));
        activity.callDialog.setDynamicText(activity.getResources().getString(R.string.evcharge_call_hotline, phone));
        //显示
        activity.callDialog.show(activity.getSupportFragmentManager(), "dialog_call_help");
    }

}
