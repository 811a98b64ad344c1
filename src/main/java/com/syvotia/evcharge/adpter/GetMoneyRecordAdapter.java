/*
 * Lists paged money records in a RecyclerView. updateRecords replaces the contents for page 1 or
 * an empty list and appends later pages. onBindViewHolder fills each MyViewHolder with the
 * creation time, formatted amount, state label and account. updateRecords does not notify the
 * view, so the caller must refresh it afterwards.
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
import com.syvotia.evcharge.http.result.ResultGetMoneyRecordBean;

import java.util.ArrayList;
import java.util.List;

public class GetMoneyRecordAdapter<V> extends RecyclerView.Adapter {
    public List<ResultGetMoneyRecordBean.Record> records = new ArrayList<>();
    public LayoutInflater inflater = null;
    public Context context;

    public GetMoneyRecordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    public void updateRecords(ResultGetMoneyRecordBean allRecords, int pageNum) {
        // Example: page 1 with 20 records held clears them and takes the new page's list; page 2
        // then appends, giving 20 plus that page's count. A null or empty list also forces
        // replacement, so any page that arrives first starts the list.
        if (pageNum == 1 || records == null || records.size() <= 0) {
            if (records != null && records.size() > 0) {
                records.clear();
            }
            // If getRecords returns null, records becomes null; getItemCount then reports 0, and
            // the next call replaces the list again.
            records = allRecords.getRecords();
        } else {
            records.addAll(allRecords.getRecords());

        }

    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder myHolder = (MyViewHolder) holder;
        ResultGetMoneyRecordBean.Record record = records.get(position);
        myHolder.timeText.setText(record.getCreate_at());
        myHolder.moneyText.setText(String.format(context.getResources().getString(R.string.evcharge_go_get_money_num), record.getAmount()));

        int status = record.getStatus();
        // Statuses outside 1 to 3 keep this dash.
        String name = "-";
        switch (status) {
            case 1:
                name = context.getResources().getString(R.string.evcharge_get_money_state_payinig);
                break;
            case 2:
                name = context.getResources().getString(R.string.evcharge_get_money_state_receiver);
                break;
            case 3:
                name = context.getResources().getString(R.string.evcharge_get_money_state_fail);
                break;
        }
        myHolder.stateText.setText(name);

        myHolder.accountText.setText(record.getAccount_to());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.evcharge_get_money_record_item, parent, false);
        RecyclerView.ViewHolder myViewHolder = new MyViewHolder(convertView);
        return myViewHolder;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {


        public TextView timeText;
        public TextView moneyText;
        public TextView stateText;
        public TextView accountText;

        public MyViewHolder(@NonNull View v) {
            super(v);
            timeText = v.findViewById(R.id.time);
            moneyText = v.findViewById(R.id.money);
            stateText = v.findViewById(R.id.money_state);
            accountText = v.findViewById(R.id.get_money_account);
        }
    }


}
