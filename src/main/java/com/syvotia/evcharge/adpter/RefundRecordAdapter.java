/*
 * Lists refund records with reason, status label, request and completion times, order number and
 * amount. A failed status (3) gets its own text colour, and other statuses get the layout's
 * original colour back. The hotline row is visible only when the record has a hotline, and its
 * taps go to a RefundHotlineClickListener holding that record. setRefundList replaces the data
 * without notifying the view, and callListener is exposed for listener classes.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.refund.ResultRefundRecordBean;

import java.util.ArrayList;
import java.util.List;

public class RefundRecordAdapter<V> extends RecyclerView.Adapter {

    public Context context;

    /**
     * Starts empty so getItemCount returns 0 before data arrives; setRefundList replaces it with
     * getData's list as is, which must not be null for getItemCount to work.
     */
    public List<ResultRefundRecordBean.RefundRecordData> refundList = new ArrayList<>();

    public OnHotlineCallListener callListener;

    /**
     * Built once in the constructor and reused by every onCreateViewHolder.
     */
    public LayoutInflater inflater = null;

    /**
     * Static getter so the hotline click listener can reach the callback.
     */
    public static OnHotlineCallListener getCallListener(RefundRecordAdapter adapter) {
        return adapter.callListener;
    }

    public void setCallListener(OnHotlineCallListener listener) {
        this.callListener = listener;
    }

    public RefundRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return refundList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ResultRefundRecordBean.RefundRecordData recordData = refundList.get(position);
        myViewHolder.reasonText.setText(recordData.getRefund_reason());
        // An unknown status yields null, which TextView shows as empty text.
        myViewHolder.stateText.setText(parseRefundStatus(recordData.getRefund_status()));
        // Other statuses get back the colour captured when the holder was made, so a recycled row
        // does not keep the fail colour.
        if (recordData.getRefund_status() == 3) {
            myViewHolder.stateText.setTextColor(context.getResources().getColor(R.color
                    .evcharge_refund_record_fail_color));
        } else {
            myViewHolder.stateText.setTextColor(myViewHolder.defaultStateColors);
        }
        myViewHolder.beginTimeText.setText(recordData.getRefund_time());
        myViewHolder.endTimeText.setText(recordData.getRefund_success_time());
        myViewHolder.chargeIdText.setText(recordData.getRefund_order());
        myViewHolder.costText.setText(recordData.getRefund_balance());


        // The click listener is attached only when the hotline row is shown.
        if(TextUtils.isEmpty(recordData.getHotline())){
            myViewHolder.failCallLayout.setVisibility(View.GONE);
        } else {
            myViewHolder.failCallLayout.setVisibility(View.VISIBLE);
            myViewHolder.failCallLayout.setOnClickListener(new RefundHotlineClickListener(this, recordData));
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.evcharge_refund_record_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Ids equal positions, so they shift whenever the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * No notify here; the caller must refresh the view after setting data.
     */
    public void setRefundList(ResultRefundRecordBean recordBean){
        refundList = recordBean.getData();

    }

    /**
     * Maps 1, 2 and 3 to their state strings and every other value to null.
     */
    private String parseRefundStatus(int status) {
        String statusStr = null;
        switch (status) {
            case 1:
                statusStr = context.getResources().getString(R.string.evcharge_refund_state_ing);
                break;
            case 2:
                statusStr = context.getResources().getString(R.string.evcharge_refund_state_suc);
                break;
            case 3:
                statusStr = context.getResources().getString(R.string.evcharge_refund_state_fail);
                break;
        }
        return statusStr;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {


        public TextView reasonText;

        public TextView stateText;

        public TextView beginTimeText;

        public TextView endTimeText;

        public TextView chargeIdText;

        public TextView costText;

        public View failCallLayout;

        /**
         * Captured from the layout before any bind, as the colour to restore for statuses other
         * than 3.
         */
        private final ColorStateList defaultStateColors;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.refund_reason);
            stateText = itemView.findViewById(R.id.refund_state);
            defaultStateColors = stateText.getTextColors();
            beginTimeText = itemView.findViewById(R.id.refund_begin_time);
            endTimeText = itemView.findViewById(R.id.refund_end_time);
            chargeIdText = itemView.findViewById(R.id.charge_id);
            costText = itemView.findViewById(R.id.cost_money);
            failCallLayout = itemView.findViewById(R.id.fail_go_call_layout);
        }
    }

    public interface OnHotlineCallListener{
        /**
         * Receives the hotline number of the tapped record.
         */
        void call(String number);
    }

}
