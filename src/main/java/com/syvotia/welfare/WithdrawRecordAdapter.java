/*
 * A RecyclerView adapter that lists withdrawal records, with a single view type inflated from
 * withdraw_record_item. setRecords replaces the whole list and redraws every row. Each row shows
 * an amount converted from hundredths, the update time and a status text.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.welfare.withdrawrecord.bean.WithdrawRecordItemBean;

import java.util.List;

public class WithdrawRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<WithdrawRecordItemBean> records;

    public WithdrawRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference; a null list is allowed and gives zero items.
     */
    public void setRecords(List<WithdrawRecordItemBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (records != null) {
            return records.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows whose entry is null are left showing whatever the recycled view held.
        if (records != null && records.size() > 0) {
            WithdrawRecordItemBean itemBean = records.get(position);
            if (itemBean == null) {
                return;
            }
            if (holder instanceof WithdrawRecordViewHolder) {
                WithdrawRecordViewHolder recordHolder = (WithdrawRecordViewHolder) holder;

                // The amount is read as hundredths and divided as a float. For example, 1250 gives
                // 12.5, so the amount shows "12.5元", and 100 gives "1.0".
                Float value = (float) Integer.valueOf(itemBean.amount) / 100;
                recordHolder.titleView.setText(context.getResources().getString(R.string.welfare_cash_earn_value_title,Float.toString(value)));
                recordHolder.subtitleView.setText(itemBean.updatedAt);
                recordHolder.amountView.setText(Float.toString(value) + "元");
                // The numeric status is turned into display text by
                // WithdrawRecordItemBean.getDesbyStatus.
                recordHolder.statusView.setText(WithdrawRecordItemBean.getDesbyStatus(itemBean.status));

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.withdraw_record_item, parent, false);
        return new WithdrawRecordViewHolder(view);
    }

    /**
     * Caches the four text views of a row. The amount view is looked up by the
     * withdraw_item_status_title id.
     */
    public static class WithdrawRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public TextView amountView;
        public TextView statusView;

        public WithdrawRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.withdraw_item_txt_title);
            subtitleView = itemView.findViewById(R.id.withdraw_item_txt_subtitle);
            amountView = itemView.findViewById(R.id.withdraw_item_status_title);
            statusView = itemView.findViewById(R.id.withdraw_item_status_status);
        }
    }
}
