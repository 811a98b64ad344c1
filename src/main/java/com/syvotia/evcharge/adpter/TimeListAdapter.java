/*
 * Shows a list of charge-duration choices and keeps one of them selected, the first row by
 * default. Each choice is a numeric string, drawn as the full-stop label when it is 0 and as an
 * hour count otherwise. getView draws the selection, onItemSelected moves it by restyling the
 * tapped row and, if still visible, the previous one, and getSelected returns the chosen string.
 * onScroll must be fed the list's scroll position so the previous row can be found among the
 * parent's children.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.evcharge.R;

import java.util.List;

public class TimeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mTimelist;

    /**
     * Starts at 0, so the first entry is selected before any tap and getSelected never reads
     * position -1.
     */
    private int mSelectedPos = 0;
    private int mFirstVisibleItem = 0;
    private int mVisibleItemCount;

    private class ViewHolder {
        private TextView time;
        private ImageView selected;
    }

    public TimeListAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setTimelist(List<String> list) {
        mTimelist = list;
        // Used as the visible count until onScroll reports the real one.
        mVisibleItemCount = mTimelist.size();
    }

    public String getSelected() {
        return mTimelist.get(mSelectedPos);
    }

    @Override
    public int getCount() {
        if (mTimelist == null) {
            return 0;
        }

        return mTimelist.size();
    }

    @Override
    public Object getItem(int position) {
        return mTimelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        String info = mTimelist.get(position);
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.evcharge_time_item, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) v.findViewById(R.id.evcharge_charge_time);
            holder.selected = (ImageView) v.findViewById(R.id.evcharge_time_selected);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The selected row is highlighted each time a view is bound, and a recycled view of any
        // other row is returned to the plain style.
        if (position == mSelectedPos) {
            v.getBackground().setColorFilter(mContext.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);
            holder.time.setTextColor(mContext.getResources().getColor(R.color.base_colorWhite));
        } else if (convertView != null) {
            holder.time.setTextColor(mContext.getResources().getColor(R.color.evcharge_color_bg));
            v.setBackground(mContext.getDrawable(R.drawable.evcharge_socket_botton));
        }

        // The entry must parse as an integer or valueOf throws. "0" picks the full-stop text, and
        // any other value such as "3" is passed to the hour format string.
        int selectedChoose = Integer.valueOf(info);
        if (selectedChoose == 0) {
            holder.time.setText(R.string.evcharge_charge_full_stop);
        } else {
            holder.time.setText(mContext.getResources().getString(R.string.evcharge_time_hour, info));
        }

        return v;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int intPos) {
        // Tapping the selected row again changes nothing.
        if (intPos == mSelectedPos) {
            return;
        }

        ViewHolder newHolder = (ViewHolder) view.getTag();
        view.getBackground().setColorFilter(mContext.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);
        newHolder.time.setTextColor(mContext.getResources().getColor(R.color.base_colorWhite));

        // Example: a previous selection of 4 with first visible 2 and count 5 lies on screen at
        // child index 2, so that row gets the plain text colour and background back.
        if (mSelectedPos >= mFirstVisibleItem && mSelectedPos < (mFirstVisibleItem + mVisibleItemCount)) {
            mSelectedPos = mSelectedPos - mFirstVisibleItem;
            View oldView = parent.getChildAt(mSelectedPos);

            ViewHolder oldHolder = (ViewHolder) oldView.getTag();
            oldHolder.time.setTextColor(mContext.getResources().getColor(R.color.evcharge_color_bg));
            oldView.setBackground(mContext.getDrawable(R.drawable.evcharge_socket_botton));
        }
        mSelectedPos = intPos;
    }

    public void onScroll(int firstVisibleItem, int visibleItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }
}
