/*
 * Shows a list of coin records in a RecyclerView. setRecords swaps in the list and triggers a full
 * redraw. onCreateViewHolder inflates one row layout per holder, and onBindViewHolder copies each
 * entry's task title, time and coin text into that row's three text views.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.welfare.withdrawrecord.bean.CoinsRecordItemBean;

import java.util.List;

public class CoinsRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<CoinsRecordItemBean> records;
    public Context context;

    public CoinsRecordAdapter(Context context){
        this.context = context;
    }

    /**
     * Stores the caller's list by reference rather than copying it, then redraws every row;
     * passing null makes getItemCount report zero rows.
     */
    public void setRecords(List<CoinsRecordItemBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null or empty list makes binding do nothing, and a null entry at a position returns
        // before any text is set, so that row keeps whatever its views already showed.
        if(records != null && records.size() > 0){
            CoinsRecordItemBean bean = records.get(position);
            if(bean == null){
                return;
            }
            if(holder instanceof CoinsRecordViewHolder){
                CoinsRecordViewHolder viewHolder = (CoinsRecordViewHolder) holder;
                viewHolder.titleView.setText(bean.taskTitle);
                viewHolder.timeView.setText(bean.coinTime);
                viewHolder.coinView.setText(bean.coin);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoinsRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.welfare_coin_record_item,parent,false));
    }

    /**
     * Looks up the three text views once for each inflated row, so that binding only has to set
     * text.
     */
    public static class CoinsRecordViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public TextView timeView;
        public TextView coinView;

        public CoinsRecordViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.coin_item_txt_title);
            timeView = itemView.findViewById(R.id.coin_item_txt_subtitle);
            coinView = itemView.findViewById(R.id.coin_item_coins);
        }
    }
}
