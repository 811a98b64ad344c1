/*
 * Shows feedback records in a RecyclerView, reading them from the inherited items list.
 * onCreateViewHolder inflates each row into a FeedbackViewHolder, and onBindViewHolder passes the
 * record at that position to the holder's bind method. bind turns the question code into a type
 * label and the status into pending or finished text and color, then fills the creation and update
 * times. A tap on a row goes to a FeedbackItemClickListener built from the holder and that record.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;
import com.syvotia.evcharge.base.BaseViewHolder;
import com.syvotia.evcharge.http.result.ResultFeedbackListBean;

public class FeedbackListAdapter extends BaseRecyclerViewAdapter<ResultFeedbackListBean, RecyclerView.ViewHolder> {

    public Context context;

    /**
     * bind uses this context for strings and colors, while row inflation takes the parent's own
     * context.
     */
    public FeedbackListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped while the list is empty, so the holder keeps whatever it showed
        // before.
        if (items.size() != 0) {
            // The cast holds because onCreateViewHolder only ever creates FeedbackViewHolder.
            FeedbackViewHolder h = (FeedbackViewHolder) holder;
            h.bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evcharge_item_feedback_record, parent, false);
        return new FeedbackViewHolder(view);
    }


    class FeedbackViewHolder extends BaseViewHolder<ResultFeedbackListBean> {
        /**
         * Reference to the enclosing adapter for code that holds only this holder.
         */
        public final FeedbackListAdapter adapter = FeedbackListAdapter.this;


        public TextView type;
        public TextView status;
        public TextView createTime;
        public TextView finishTime;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.evcharge_item_feedback_record_type);
            status = (TextView) itemView.findViewById(R.id.evcharge_item_feedback_record_status);
            createTime = (TextView) itemView.findViewById(R.id.evcharge_item_feedback_record_feedbacktime);
            finishTime = (TextView) itemView.findViewById(R.id.evcharge_item_feedback_record_finishtime);
        }

        public void bind(ResultFeedbackListBean itemData) {
            String name;
            // Codes are compared as exact strings, so "1" matches but "01" or " 1" falls to the
            // default label, and a null code throws NullPointerException because a String switch
            // calls hashCode.
            switch (itemData.getQuestion_codes()) {
                case "1": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_charge_reason_tip);
                    break;
                }
                case "2": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_device_power_failure);
                    break;
                }
                case "3": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_socket_unenergized);
                    break;
                }
                case "5": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_unable_selfstop);
                    break;
                }
                case "6": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_connection_timeout);
                    break;
                }
                case "7": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_qrcode_not_recognized);
                    break;
                }
                case "8": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_disorderly_parking);
                    break;
                }
                case "9": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_cabinet_unopened);
                    break;
                }
                case "10": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_order_failed);
                    break;
                }
                case "11": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_charging_failure);
                    break;
                }
                case "12": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_disconnect_socket);
                    break;
                }
                case "13": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_order_settlement_exception);
                    break;
                }
                case "14": {
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_feedback_feedback);
                    break;
                }
                default:
                    name = FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_feedback_other);
                    break;
            }
            type.setText(name);
            // Status 1 counts as pending and every other value, including 0 or unknown ones,
            // counts as finished; the color on the next line uses the same test.
            status.setText(itemData.getStatus() == 1 ? FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_feedback_pending) : FeedbackListAdapter.this.context.getResources().getString(R.string.evcharge_help_abnormal_feedback_finished));
            status.setTextColor(itemData.getStatus() == 1 ? FeedbackListAdapter.this.context.getResources().getColor(R.color.evcharge_operator_detail_textcolor) : FeedbackListAdapter.this.context.getResources().getColor(R.color.evcharge_selected_text));
            createTime.setText(itemData.getCreate_at());
            // The finish column takes update_at for every status.
            finishTime.setText(itemData.getUpdate_at());
            // A new listener on each bind ties the click to the record this recycled holder now
            // shows.
            itemView.setOnClickListener(new FeedbackItemClickListener(this, itemData));
        }
    }
}
