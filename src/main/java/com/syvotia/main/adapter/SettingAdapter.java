/*
 * Shows a list of setting rows in a RecyclerView, each with an icon, title and divider, and opens
 * the row's target activity when it is tapped. The holder keeps the bound SettingBean so the click
 * handler can read its class name. It uses the adapter's context to launch and the adapter's list
 * to hide the divider under the last row.
 */
package com.syvotia.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.main.R;
import com.syvotia.main.bean.SettingBean;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {

    private Context context;
    private List<SettingBean> settings;

    public SettingAdapter(Context context) {
        this.context = context;
        settings = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @NonNull
    @Override
    public SettingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_setting_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingAdapter.ViewHolder holder, int position) {
        holder.bind(settings.get(position), position);
    }

    public void setSettings(List<SettingBean> settings) {
        // Stores the given list itself, without copying it or sending a change notification, so
        // callers must call notifyDataSetChanged; a null list makes getItemCount throw.
        this.settings = settings;
    }

    /**
     * Inner, non-static class so it can read the adapter's context and settings.
     */
    final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View rootView;

        ImageView actionButton;
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;

        View titleLine;
        SettingBean setting;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            titleView = (TextView) itemView.findViewById(R.id.setting_item_title);
            subtitleView = (TextView) itemView.findViewById(R.id.setting_item_subtitle);
            actionButton = (ImageView) itemView.findViewById(R.id.setting_item_btn);
            iconView = (ImageView) itemView.findViewById(R.id.setting_item_icon);
            titleLine = itemView.findViewById(R.id.setting_item_title_line);
            itemView.setOnClickListener(this);
        }

        /**
         * Builds an explicit ACTION_VIEW intent for className inside this app's package, taken
         * from the adapter's context, and starts it from the given context.
         */
        private void launchActivity(Context context, String action,String className) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(SettingAdapter.this.context.getPackageName(),className);
            context.startActivity(intent);
        }

        void bind(SettingBean bean, int position) {
            setting = bean;
            titleView.setText(bean.getLabelName());
            subtitleView.setText(bean.getLabelName());
            iconView.setImageDrawable(bean.getIcon());
            if (settings != null) {
                // Hides the divider on the last row: with 3 settings, position 2 gives 3 == 2 + 1,
                // so the line is GONE.
                if (settings.size() == position + 1) {
                    titleLine.setVisibility(View.GONE);
                } else {
                    titleLine.setVisibility(View.VISIBLE);
                }

            }

        }

        @Override
        public void onClick(View v) {
            // setting is the bean from the latest bind, so a recycled holder opens the row it
            // currently shows.
            String action = setting.getAction();
            String className = setting.getClassName();
            launchActivity(context, action,className);
        }
    }
}
