/*
 * Shows one feedback record that arrives in the launching Intent as a serializable extra under
 * "data". onCreate sets the layout, reads the record and calls initViews. initViews binds the top
 * bar, looks up each text and container view, sets up a horizontal picture strip and then fills
 * the views from the record. Whether the id row, finish row, remark row and picture strip are
 * shown depends on which record fields are set and on the record's status.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.FeedPicAdapter;
import com.syvotia.evcharge.http.result.ResultFeedbackListBean;

public class FeedbackDetailActivity extends EvchargeBaseActivity {

    public Context context;
    public ResultFeedbackListBean feedbackBean;


    public TextView statusText;
    public TextView typeText;
    public TextView timeText;
    public TextView idTypeText;
    public TextView chargeIdText;
    public TextView questionText;
    public TextView submitTimeText;
    public TextView finishTimeText;
    public TextView remarksText;

    public View idView;
    public View finishView;
    public View remarkView;

    public View picView;
    public RecyclerView picRecyclerView;
    public FeedPicAdapter picAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_activity_feedback_detail);
        context=this;
        // getSerializableExtra returns null when the extra is absent, which leaves feedbackBean
        // null so initViews only sets up the views; an extra of another type would throw
        // ClassCastException at this cast.
        feedbackBean=(ResultFeedbackListBean)this.getIntent().getSerializableExtra("data");
        initViews();
    }

    public final void initViews() {
        ((TextView)(findViewById(R.id.top_bar).findViewById(R.id.topbar_name))).setText(this.getResources().getString(R.string.evcharge_feedback_detail));
        // The back arrow in the shared top bar calls onBackClick. The layout manager created here
        // is configured further down, after the views are looked up.
        findViewById(R.id.top_bar).findViewById(R.id.topbar_image).setOnClickListener(view -> onBackClick(view));LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        this.statusText=findViewById(R.id.evcharge_feedback_detail_status);
        this.typeText=findViewById(R.id.evcharge_feedback_detail_type);
        this.timeText=findViewById(R.id.evcharge_feedback_detail_feedbacktime);
        this.chargeIdText=findViewById(R.id.evcharge_feedback_detail_chargeid);
        this.idView=findViewById(R.id.evcharge_feedback_detail_idview);
        this.idTypeText=findViewById(R.id.evcharge_feedback_detail_idtype);
        this.questionText=findViewById(R.id.evcharge_feedback_detail_question);
        this.picRecyclerView=(findViewById(R.id.evcharge_feedback_detail_pic_recycle));
        this.submitTimeText=findViewById(R.id.evcharge_feedback_detail_submittime);
        this.finishView=findViewById(R.id.evcharge_feedback_detail_finishview);
        this.finishTimeText=findViewById(R.id.evcharge_feedback_detail_finishtime);
        this.remarkView=findViewById(R.id.evcharge_feedback_detail_remarkview);
        this.remarksText=findViewById(R.id.evcharge_feedback_detail_remarks);
        this.picView=findViewById(R.id.evcharge_feedback_detail_pic_view);
        // A horizontal orientation plus a horizontal divider taken from evcharge_pic_list_divider
        // places the images side by side.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.picRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider=new DividerItemDecoration(context,DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.evcharge_pic_list_divider));
        this.picRecyclerView.addItemDecoration(divider);
        // The adapter starts empty and receives items only when the record has a non-empty first
        // image.
        this.picAdapter=new FeedPicAdapter(context);
        this.picRecyclerView.setAdapter(picAdapter);
        // Without a record, every view keeps its layout default.
        if(feedbackBean!=null) {
            // Status 1 shows the pending text, and any other value shows the finished text, not
            // only 2.
            this.statusText.setText(this.feedbackBean.getStatus()==1?context.getResources().getString(R.string.evcharge_help_abnormal_feedback_pending):context.getResources().getString(R.string.evcharge_help_abnormal_feedback_finished));
            String type;
            // Codes are compared as strings, and a value with no case, such as "4" or "15", gets
            // the other-feedback text.
            switch (feedbackBean.getQuestion_codes()){
                case "1":type=context.getResources().getString(R.string.evcharge_charge_reason_tip);break;
                case "2":type=context.getResources().getString(R.string.evcharge_help_abnormal_device_power_failure);break;
                case "3":type=context.getResources().getString(R.string.evcharge_help_abnormal_socket_unenergized);break;
                case "5":type=context.getResources().getString(R.string.evcharge_help_abnormal_unable_selfstop);break;
                case "6":type=context.getResources().getString(R.string.evcharge_help_abnormal_connection_timeout);break;
                case "7":type=context.getResources().getString(R.string.evcharge_help_abnormal_qrcode_not_recognized);break;
                case "8":type=context.getResources().getString(R.string.evcharge_help_abnormal_disorderly_parking);break;
                case "9":type=context.getResources().getString(R.string.evcharge_help_abnormal_cabinet_unopened);break;
                case "10":type=context.getResources().getString(R.string.evcharge_help_abnormal_order_failed);break;
                case "11":type=context.getResources().getString(R.string.evcharge_help_abnormal_charging_failure);break;
                case "12":type=context.getResources().getString(R.string.evcharge_help_abnormal_disconnect_socket);break;
                case "13":type=context.getResources().getString(R.string.evcharge_help_abnormal_order_settlement_exception);break;
                case "14":type=context.getResources().getString(R.string.evcharge_help_abnormal_feedback_feedback);break;
                default:type=context.getResources().getString(R.string.evcharge_help_abnormal_feedback_other);break;
            }
            this.typeText.setText(type);
            // The creation time fills both the feedback time row here and the submit time row
            // below.
            this.timeText.setText(this.feedbackBean.getCreate_at());
            // The id row is hidden only when the charge id is 0 and the device flag is empty.
            // Otherwise the device flag wins over the charge id: charge id 12 with flag "A1" shows
            // the station-number label and "A1".
            if(this.feedbackBean.getCharge_id()==0&& TextUtils.isEmpty(feedbackBean.getDevice_flag())){ idView.setVisibility(View.GONE);}
            else{
                idView.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(this.feedbackBean.getDevice_flag())){
                    this.idTypeText.setText(context.getResources().getString(R.string.evcharge_station_number));
                    this.chargeIdText.setText(this.feedbackBean.getDevice_flag());
                }else{
                    this.idTypeText.setText(context.getResources().getString(R.string.evcharge_order_number));
                    // Joining with an empty string turns the number into text; an int passed
                    // straight to setText would be read as a string resource id.
                    this.chargeIdText.setText("" + this.feedbackBean.getCharge_id());
                }
            }
            this.questionText.setText(this.feedbackBean.getQuestion_detail());
            this.submitTimeText.setText(this.feedbackBean.getCreate_at());
            // Only status 2 shows the finish row with the update time, and the remark row also
            // needs non-empty remarks.
            if(this.feedbackBean.getStatus()==2){
                this.finishView.setVisibility(View.VISIBLE);
                this.finishTimeText.setText(this.feedbackBean.getUpdate_at());
                if(this.feedbackBean.getRemarks()!=null&&!TextUtils.isEmpty(this.feedbackBean.getRemarks())){
                    this.remarkView.setVisibility(View.VISIBLE);
                    this.remarksText.setText(this.feedbackBean.getRemarks());
                }
            }
            // The strip is hidden when the list is null or empty or its first entry is empty. Only
            // the first entry is checked, so empty entries after it still reach the adapter.
            if(this.feedbackBean.getImage_list()!=null) {
                if (this.feedbackBean.getImage_list().size() > 0 && !TextUtils.isEmpty(this.feedbackBean.getImage_list().get(0))) {
                    this.picAdapter.setItems(this.feedbackBean.getImage_list());
                } else {
                    this.picView.setVisibility(View.GONE);
                }
            }else{ this.picView.setVisibility(View.GONE);}
        }
    }

    /**
     * Bound to the top bar image click; it closes this activity.
     */
    private void onBackClick(final View v) {
        finish();
    }
}
