/*
 * Shows the help center: a grid of top question cards, a question-and-answer list, and bottom
 * entries for online service, a phone help dialog and device-error feedback. onCreate inflates the
 * layout and binds views and adapters in initViews. It then creates a QuestionListPresent with a
 * HelpCenterListener as its view and starts loading the question list. The refresh view repeats
 * that load. The static getters expose the layouts, adapters, lists and tag so the listener can
 * switch between the content, no-network and empty layouts and fill the adapters.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.HelpQuestionBodyAdapter;
import com.syvotia.evcharge.adpter.HelpQuestionTopAdapter;
import com.syvotia.evcharge.base.BaseHelpActivity;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.QuestionListPresent;
import com.syvotia.evcharge.ui.help.AbnormalFeedbackActivity;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.FastClickGuard;

/**
 * Description : 帮助中心
 */
public class HelpCenterActivity extends BaseHelpActivity implements View.OnClickListener {
    public TextView nullTextView;
    public GridView topCardGrid;
    public ListView qaList;
    public View contentView;
    public View withoutNetLayout;
    public View nullLayout;
    public View bottomDeviceErrorView;
    public View bottomNetHelpView;
    public View bottomHelpPhoneView;
    public TextView refreshView;
    public String TAG = "HelpCenterActivity";
    public QuestionListPresent helpPresenter;
    public HelpQuestionTopAdapter topCardAdapter;
    public HelpQuestionBodyAdapter qaAdapter;
    /**
     * Built during field initialization, before onCreate runs, so it already exists when onCreate
     * hands it to the presenter.
     */
    public QuestionListPresent.QuestionListView presenterCallback = new HelpCenterListener(this);

    public static View getContentView(HelpCenterActivity activity) {
        return activity.contentView;
    }

    public static View getWithoutNetLayout(HelpCenterActivity activity) {
        return activity.withoutNetLayout;
    }

    public static HelpQuestionTopAdapter getTopCardAdapter(HelpCenterActivity activity) {
        return activity.topCardAdapter;
    }

    public static HelpQuestionBodyAdapter getQaAdapter(HelpCenterActivity activity) {
        return activity.qaAdapter;
    }

    public static String getLogTag(HelpCenterActivity activity) {
        return activity.TAG;
    }

    public static GridView getTopCardGrid(HelpCenterActivity activity) {
        return activity.topCardGrid;
    }

    public static ListView getQaList(HelpCenterActivity activity) {
        return activity.qaList;
    }

    public static View getNullLayout(HelpCenterActivity activity) {
        return activity.nullLayout;
    }

    /**
     * Repeats the initial load through the presenter created in onCreate.
     */
    private void onRefreshClick(View v) {
        helpPresenter.loadQuestionList();
    }

    /**
     * Must run after setContentView, since every view is looked up by id in that layout. Adapters
     * are attached here so presenter results have lists to fill.
     */
    public final void initViews() {
        contentView = findViewById(R.id.content_view);
        withoutNetLayout = findViewById(R.id.without_net_layout);
        nullLayout = findViewById(R.id.null_layout);
        bottomDeviceErrorView = findViewById(R.id.bottom_device_error);
        bottomNetHelpView = findViewById(R.id.bottom_net_help);
        bottomHelpPhoneView = findViewById(R.id.bottom_help_phone);
        refreshView = findViewById(R.id.refresh_view);
        nullTextView = findViewById(R.id.null_textView);
        // The three bottom entries share this activity's onClick, which dispatches on view id.
        bottomNetHelpView.setOnClickListener(this);
        bottomHelpPhoneView.setOnClickListener(this);
        bottomDeviceErrorView.setOnClickListener(this);

        View titleView = findViewById(R.id.top_bar);
        TextView titleText = titleView.findViewById(R.id.topbar_name);
        titleText.setText(getResources().getString(R.string.evcharge_user_help_center));
        nullTextView.setText(getResources().getString(R.string.evcharge_nodata_helpcenter));
        // The top bar icon is wired to HelpCenterCloseListener.
        titleView.findViewById(R.id.topbar_image).setOnClickListener(new HelpCenterCloseListener(this));
        refreshView.setOnClickListener(v -> {
            onRefreshClick(v);
        });
        topCardAdapter = new HelpQuestionTopAdapter(this);
        qaAdapter = new HelpQuestionBodyAdapter(this);
        topCardGrid = (GridView) findViewById(R.id.top_card_List);
        qaList = (ListView) findViewById(R.id.qa_list);
        topCardGrid.setAdapter(topCardAdapter);
        qaList.setAdapter(qaAdapter);
    }

    @Override
    public void onClick(View view) {
        // Taps that FastClickGuard flags as too quick are dropped for all three entries.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.bottom_net_help) {
            //点击在线客服
            String profileUrl = UserInfoManager.getInstance().buildProfileUrl(Constants.KF_SERVICE_URL);
            Intent intent = new Intent();
            intent.putExtra("targetUrl", profileUrl);
            intent.putExtra("title", getResources().getString(R.string.evcharge_onlinecustomer_title));
            intent.putExtra("isShowClose", false);
            intent.putExtra("showLocalTille", true);
            intent.setClass(this, CommonWebviewActivity.class);
            startActivity(intent);
        } else if (id == R.id.bottom_help_phone) {
            //弹出对话框，提示用户
            showHelpDialog();
        } else if (id == R.id.bottom_device_error) {
            Intent feedback = new Intent();
            feedback.setClass(this, AbnormalFeedbackActivity.class);
            // SINGLE_TOP reuses the feedback activity when it is already on top of the task
            // instead of stacking another copy.
            feedback.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(feedback);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_use_help_center_layout);
        initViews();
        helpPresenter = new QuestionListPresent(this);
        // The callback is assigned before loadQuestionList so results have a view to reach.
        helpPresenter.view = presenterCallback;
        //加载问题列表
        helpPresenter.loadQuestionList();
    }
}
