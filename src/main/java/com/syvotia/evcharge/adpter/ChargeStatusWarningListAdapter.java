/*
 * Binds a list of StatusWarningBean warnings into RecyclerView rows. onCreateViewHolder inflates
 * one item layout per row and caches its five views in a StatusWarningViewHolder. onBindViewHolder
 * then fills those views from the bean at the given position. The warning type picks one of two
 * icons, and the other fields are copied in as text.
 */
package com.syvotia.evcharge.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.StatusWarningBean;

import java.util.List;

public class ChargeStatusWarningListAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never asked for a row.
     * The caller's list is stored as is, so changes to it show only once the adapter is notified.
     */
    public List<StatusWarningBean> warnings;

    public ChargeStatusWarningListAdapter(List<StatusWarningBean> warnings) {
        this.warnings = warnings;
    }

    @Override
    public int getItemCount() {
        return warnings != null ? warnings.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only StatusWarningViewHolder
        // instances.
        StatusWarningViewHolder viewHolder = (StatusWarningViewHolder) holder;
        StatusWarningBean warningBean = warnings.get(position);
        // Only STATUS_WARNING_TYPE_POWER gets the power icon; any other value of getType gets the
        // temperature icon.
        viewHolder.icon.setImageResource(warningBean.getType() == StatusWarningBean.StatusWarningType.STATUS_WARNING_TYPE_POWER ? R.drawable.evcharge_status_warning_icon_power : R.drawable.evcharge_status_warning_icon_temp);
        viewHolder.title.setText(warningBean.getTitle());
        viewHolder.detail.setText(warningBean.getDetail());
        viewHolder.date.setText(warningBean.getDate());
        viewHolder.time.setText(warningBean.getTime());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.evcharge_status_warning_list_item, parent, false);
        return new StatusWarningViewHolder(view);
    }


    class StatusWarningViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title, detail, date, time;

        public StatusWarningViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            detail = itemView.findViewById(R.id.tv_detail);
            date = itemView.findViewById(R.id.tv_date);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
