/*
 * ListView adapter that renders a list of TimePoint rows, each showing a time, a formatted count
 * and an optional bubble tip. Rows are inflated once and then recycled: the three TextViews are
 * looked up once, kept in a DialogViewHolder stored as the row's tag, and rebound from the point
 * at the given position on every getView call.
 */
package com.syvotia.scratch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvotia.scratch.R;
import com.syvotia.scratch.bean.TimePoint;

import java.util.List;

public class DialogListAdapter extends BaseAdapter {
    public List<TimePoint> points;
    public Context context;

    public DialogListAdapter(Context context, List<TimePoint> points) {
        this.points = points;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list simply shows nothing.
        return points == null ? 0 : points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow positions rather than particular
        // points when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scratch_layout_list_dialog_item, parent, false);
            holder = new DialogViewHolder();
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.countText = convertView.findViewById(R.id.tv_count);
            holder.tipText = convertView.findViewById(R.id.tv_bubble_tips);
            convertView.setTag(holder);
        } else {
            holder = (DialogViewHolder) convertView.getTag();
        }
        TimePoint point = points.get(position);
        holder.timeText.setText(point.getTime());
        // The string resource is used as a format pattern with the point's count as its single
        // argument.
        holder.countText.setText(String.format(context.getString(R.string.scratch_next_refresh_count), point.getCount()));
        // Both branches set a color because a recycled row keeps whatever color its previous point
        // gave it.
        if (point.isPastFlag()) {
            holder.timeText.setTextColor(context.getResources().getColor(R.color.scratch_dialog_title_count_past_color));
            holder.countText.setTextColor(context.getResources().getColor(R.color.scratch_dialog_title_count_past_color));
        } else {
            holder.timeText.setTextColor(context.getResources().getColor(R.color.scratch_dialog_title_count_normal_color));
            holder.countText.setTextColor(context.getResources().getColor(R.color.scratch_dialog_title_count_normal_color));
        }
        // Visibility is set in both directions for the same recycling reason.
        holder.tipText.setVisibility(point.isNextFlag() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public class DialogViewHolder {
        public TextView timeText;
        public TextView countText;
        public TextView tipText;
    }
}
