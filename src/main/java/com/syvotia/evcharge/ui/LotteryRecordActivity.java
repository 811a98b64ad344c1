/*
 * Shows the lottery records in an expandable list whose groups are not toggled by taps, with an
 * empty-state view whose button leads back to the luck draw page. onCreate builds the views first,
 * then creates the presenter, gives it a callback bound to this activity and asks it to load the
 * records. The group-title and group lists, the adapter, the list view and the empty view are
 * exposed through static accessors. Back, the top-bar image and the empty button all open
 * LuckDrawActivity with show_video false, and the skip text routes to "/welfare/withdraw".
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.LotteryExpandableAdapter;
import com.syvotia.evcharge.http.result.ResultLotteryListBean;
import com.syvotia.evcharge.presenter.LotteryRecordPresent;

import java.util.ArrayList;
import java.util.List;

public class LotteryRecordActivity extends EvchargeBaseActivity {
    public Context context;
    /**
     * Both lists start empty and are exposed through getGroupTitles and getLotteryGroups.
     */
    public List<String> groupTitles = new ArrayList<>();
    public List<List<ResultLotteryListBean.LotteryBean>> lotteryGroups = new ArrayList<>();
    public ExpandableListView listView;
    public LotteryExpandableAdapter adapter;
    public View emptyView;
    public TextView emptyText;
    public Button emptyButton;
    public LotteryRecordPresent lotteryPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_activity_lottery_record);
        // Must be set before initViews and the presenter, because the adapter and presenter are
        // both built with this context.
        this.context = this;

        // Views and the adapter are created before loading starts, so the callback already has a
        // list and adapter to fill.
        initViews();
        lotteryPresenter = new LotteryRecordPresent(context);
        lotteryPresenter.view = new LotteryRecordCallback(this);
        lotteryPresenter.loadLotteryRecords();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The luck draw page is opened after the default back handling has run.
        openLuckDraw();
    }

    /**
     * 初始化各组件
     */
    public final void initViews() {
        View top = findViewById(R.id.top_bar);
        ((TextView)top.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_lottery_record));
        TextView skipView = (TextView) top.findViewById(R.id.topbar_skip);
        skipView.setText(getResources().getString(R.string.evcharge_lottery_withdrawal));
        listView = (ExpandableListView) findViewById(R.id.evcharge_lottery_record_list);
        skipView.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.null_layout);
        emptyText = (TextView) emptyView.findViewById(R.id.null_textView);
        emptyText.setText(getResources().getString(R.string.evcharge_lottery_nodata));
        emptyButton = (Button) emptyView.findViewById(R.id.null_button);
        // The empty-state button is made visible here. Whether the empty view itself shows is not
        // decided in this class.
        emptyButton.setVisibility(View.VISIBLE);
        adapter = new LotteryExpandableAdapter(context);
        listView.setAdapter(adapter);
        // Returning true consumes every group click, so tapping a group header never expands or
        // collapses it.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        top.findViewById(R.id.topbar_image).setOnClickListener(v -> onTopBarImageClick(v));
        skipView.setOnClickListener(v -> {
            // Navigates by route path through ARouter, not by an explicit activity class.
            ARouter.getInstance().build("/welfare/withdraw").navigation();
        });
        emptyButton.setOnClickListener(v -> onEmptyButtonClick(v));
    }

    private void onEmptyButtonClick(View v) {
        openLuckDraw();
    }

    private void onTopBarImageClick(View v) {
        openLuckDraw();
    }

    public static View getEmptyView(LotteryRecordActivity activity) {
        return activity.emptyView;
    }

    public static ExpandableListView getListView(LotteryRecordActivity activity) {
        return activity.listView;
    }

    public static List getGroupTitles(LotteryRecordActivity activity) {
        return activity.groupTitles;
    }

    public static List getLotteryGroups(LotteryRecordActivity activity) {
        return activity.lotteryGroups;
    }

    public static LotteryExpandableAdapter getAdapter(LotteryRecordActivity activity) {
        return activity.adapter;
    }

    public static Context getContext(LotteryRecordActivity activity) {
        return activity.context;
    }

    public final void openLuckDraw (){
        Intent intent = new Intent(this, LuckDrawActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing LuckDrawActivity in the task and closes
        // anything above it. show_video false is passed on every route that reaches it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("show_video", false);
        startActivity(intent);
    }

}
