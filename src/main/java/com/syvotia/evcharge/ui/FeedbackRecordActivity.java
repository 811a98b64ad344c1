/*
 * Lists the user's feedback records in a vertical RecyclerView. onCreate builds the views first.
 * It then creates a FeedbackRecordPresenter, attaches a FeedbackRecordCallback that wraps this
 * activity as the presenter's view, and starts the load. The static accessors expose the list,
 * adapter, recycler view, empty layout and context to other classes that hold this activity.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.FeedbackListAdapter;
import com.syvotia.evcharge.http.result.ResultFeedbackListBean;
import com.syvotia.evcharge.presenter.FeedbackRecordPresenter;
import com.syvotia.evcharge.ui.view.SpacesItemDecoration;

import java.util.List;

public class FeedbackRecordActivity extends EvchargeBaseActivity {

    public Context context;
    public View nullLayout;
    public TextView nullText;
    public RecyclerView recyclerView;
    public FeedbackListAdapter adapter;
    public FeedbackRecordPresenter presenter;
    public List<ResultFeedbackListBean> feedbackList;

    /**
     * Raw List type; it returns the list the field currently holds, which stays null until
     * setFeedbackList is called.
     */
    public static List getFeedbackList(FeedbackRecordActivity activity) {
        return activity.feedbackList;
    }

    public static View getNullLayout(FeedbackRecordActivity activity) {
        return activity.nullLayout;
    }

    public static RecyclerView getRecyclerView(FeedbackRecordActivity activity) {
        return activity.recyclerView;
    }

    public static FeedbackListAdapter getAdapter(FeedbackRecordActivity activity) {
        return activity.adapter;
    }

    public static Context getActivityContext(FeedbackRecordActivity activity) {
        return activity.context;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static List setFeedbackList(FeedbackRecordActivity activity, List feedbackList) {
        activity.feedbackList = feedbackList;
        return feedbackList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_activity_feedback_record);
        context=this;
        initViews();
        presenter=new FeedbackRecordPresenter(context);
        // The view is attached before the load starts, so results from that load reach it.
        presenter.feedbackRecordView = new FeedbackRecordCallback(this);
        presenter.loadFeedbackRecords();

    }

    public final void initViews() {
        ((TextView)(findViewById(R.id.top_bar).findViewById(R.id.topbar_name))).setText(this.getResources().getString(R.string.evcharge_feedback_record));
        findViewById(R.id.top_bar).findViewById(R.id.topbar_image).setOnClickListener(view -> onBackClick(view));
        this.nullLayout=findViewById(R.id.null_layout);
        this.nullText=(TextView)nullLayout.findViewById(R.id.null_textView);
        // The shared empty-state layout gets feedback-specific text here; this method never
        // changes the layout's visibility.
        this.nullText.setText(this.getResources().getString(R.string.evcharge_nodata_feedback));
        this.recyclerView=(RecyclerView)findViewById(R.id.evcharge_feedback_record_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Row spacing in pixels comes from a dimension resource, truncated from float to int.
        SpacesItemDecoration itemDecoration=new SpacesItemDecoration((int) ( this.getResources().getDimension(R.dimen.evcharge_station_list_space)));
        this.recyclerView.addItemDecoration(itemDecoration);
        this.adapter=new FeedbackListAdapter(context);
        this.recyclerView.setAdapter(adapter);
    }

    private void onBackClick(View v){
        finish();
    }
}
