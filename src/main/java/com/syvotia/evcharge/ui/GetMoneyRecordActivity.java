/*
 * Loads money records page by page through GetMoneyRecordPresent into a vertical RecyclerView,
 * with pull-to-refresh and load-more handled by listener classes that receive this activity. A
 * network check picks between the content layout and the no-network layout. refreshContent loads
 * only when a network is available, but onCreate loads in either case. Listeners read and change
 * the shared page and pageCount through the static accessors. The presenter's view is a
 * GetMoneyRecordListener that wraps this activity. A text button opens LuckDrawActivity.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.GetMoneyRecordAdapter;
import com.syvotia.evcharge.presenter.GetMoneyRecordPresent;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GetMoneyRecordActivity extends EvchargeBaseActivity {

    public GetMoneyRecordPresent presenter;
    public RelativeLayout withNetLayout;
    public RelativeLayout withoutNetLayout;
    public RelativeLayout nullLayout;
    public GetMoneyRecordAdapter adapter;
    public View bottomView;
    public RecyclerView listView;
    public RefreshLayout refreshLayout;
    public TextView refreshButton;
    /**
     * Current page, starting at 1, passed to each load.
     */
    public int page = 1;
    /**
     * Total page count, 1 until setPageCount stores another value.
     */
    public int pageCount = 1;

    public static int getPage(GetMoneyRecordActivity activity) {
        return activity.page;
    }

    /**
     * Pre-decrement returns the new value: page 3 becomes 2 and 2 is returned.
     */
    public static int decrementPage(GetMoneyRecordActivity activity) {
        return --activity.page;
    }

    /**
     * Post-increment returns the old value: page 3 becomes 4 but 3 is returned, so a caller that
     * wants the new page must read page again.
     */
    public static int incrementPage(GetMoneyRecordActivity activity) {
        return activity.page++;
    }

    public static RefreshLayout getRefreshLayout(GetMoneyRecordActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * Static entry point that GoLuckDrawListener uses to open the lucky draw screen.
     */
    public static void onLuckDrawClick(GetMoneyRecordActivity activity) {
        activity.openLuckDraw();
    }

    public static GetMoneyRecordPresent getPresenter(GetMoneyRecordActivity activity) {
        return activity.presenter;
    }

    public static int getPageCount(GetMoneyRecordActivity activity) {
        return activity.pageCount;
    }

    public static RelativeLayout getNullLayout(GetMoneyRecordActivity activity) {
        return activity.nullLayout;
    }

    public static RelativeLayout getWithNetLayout(GetMoneyRecordActivity activity) {
        return activity.withNetLayout;
    }

    public static RelativeLayout getWithoutNetLayout(GetMoneyRecordActivity activity) {
        return activity.withoutNetLayout;
    }

    public static GetMoneyRecordAdapter getAdapter(GetMoneyRecordActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getListView(GetMoneyRecordActivity activity) {
        return activity.listView;
    }

    public static View getBottomView(GetMoneyRecordActivity activity) {
        return activity.bottomView;
    }

    public static void reloadContent(GetMoneyRecordActivity activity) {
        activity.refreshContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_get_money_record_main_layout);

        withNetLayout = ((RelativeLayout) this.findViewById(R.id.with_netlayout));
        withoutNetLayout = ((RelativeLayout) this.findViewById(R.id.without_net_layout));
        nullLayout = ((RelativeLayout) this.findViewById(R.id.null_layout));
        bottomView = findViewById(R.id.bottom_view);

        TextView tryluckDraw = this.findViewById(R.id.try_take_money);
        // Network availability is checked with the EasyHttp context, not with this activity.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
        }
        // The relash and relash_view controls get two different listener classes.
        refreshButton = this.findViewById(R.id.relash);
        refreshButton.setOnClickListener(new GetMoneyRecordClickListener(this));
        TextView textView = findViewById(R.id.relash_view);
        textView.setOnClickListener(new GetMoneyRecordActionListener(this));
        tryluckDraw.setOnClickListener(new GoLuckDrawListener(this));
        refreshLayout = (RefreshLayout) this.findViewById(R.id.reflase);
        // The classic header and footer supply the pull-to-refresh and load-more indicators.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new GetMoneyRecordRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new GetMoneyLoadMoreListener(this));
        listView = this.findViewById(R.id.list);
        adapter = new GetMoneyRecordAdapter(this);
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);

        View topBar = this.findViewById(R.id.top_bar);
        TextView title = topBar.findViewById(R.id.topbar_name);
        title.setText(this.getResources().getString(R.string.evcharge_go_get_money_layout));
        topBar.findViewById(R.id.topbar_image).setOnClickListener(new GetMoneyRecordFinishListener(this));
        presenter = new GetMoneyRecordPresent(this);
        presenter.view = new GetMoneyRecordListener(this);
        // The first page is requested even when the network check above failed. The presenter gets
        // its view before this call so the result has a receiver.
        presenter.loadMoneyRecords(page);

    }

    public static int setPage(GetMoneyRecordActivity activity, int page) {
        activity.page = page;
        return page;
    }

    public static int setPageCount(GetMoneyRecordActivity activity, int pageCount) {
        activity.pageCount = pageCount;
        return pageCount;
    }

    /**
     * Unlike onCreate, the offline branch here also hides the empty layout and the bottom view and
     * starts no load. The online branch reloads the current page, not page 1.
     */
    public final void refreshContent() {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            withNetLayout.setVisibility(View.GONE);
            nullLayout.setVisibility(View.GONE);
            withoutNetLayout.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);

        } else {
            withoutNetLayout.setVisibility(View.GONE);
            withNetLayout.setVisibility(View.VISIBLE);
            presenter.loadMoneyRecords(page);
        }
    }

    /**
     * 抽奖界面
     */
    public final void openLuckDraw() {
        Intent intent = new Intent(GetMoneyRecordActivity.this, LuckDrawActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a LuckDrawActivity already on the back stack
        // and clears the activities above it instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("show_video", true);
        startActivity(intent);
    }

    /**
     * Replaces only the field; the RecyclerView keeps the adapter it was given in onCreate.
     */
    public static GetMoneyRecordAdapter setAdapter(GetMoneyRecordActivity activity, GetMoneyRecordAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

}
