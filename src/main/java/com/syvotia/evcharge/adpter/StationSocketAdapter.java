/*
 * ListView adapter that draws each socket of a station with its display port and a state label.
 * The state's enum ordinal chooses the label and whether the row counts as usable. Unusable rows
 * are greyed out. A usable row at selectedIndex gets the highlight colour and the chosen label,
 * and other usable rows get the default button background. The code that selects a socket sets
 * selectedIndex and must then refresh the list. maxCount and lastPosition are not read in this
 * file.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.StationSocketBean;
import com.syvotia.evcharge.utils.Constants;

import java.util.List;

public class StationSocketAdapter extends BaseAdapter {
    public final String TAG = StationSocketAdapter.class.getSimpleName();

    public Context context;

    public List<StationSocketBean> socketList;

    /**
     * -1 matches no position, so no row is highlighted until a selection is made.
     */
    public int selectedIndex = -1;
    public int maxCount = 0;

    public int lastPosition;

    public StationSocketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (socketList == null)
            return 0;
        return socketList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null; socketList must already be set, since only getCount
        // checks for null.
        if (position >= socketList.size()) {
            return null;
        }
        return socketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null entry skips binding and returns convertView as passed in.
        StationSocketBean socketBean = socketList.get(position);
        if (socketBean != null) {
            SocketViewHolder holder;
            boolean usable = false;
            // New rows store their holder as the view tag; recycled rows read it back instead of
            // looking up views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.evcharge_socket_item, parent, false);
                holder = new SocketViewHolder();
                holder.nameText = convertView.findViewById(R.id.evcharge_socket_name);
                holder.stateText = convertView.findViewById(R.id.evcharge_socket_state);
                convertView.setTag(holder);
            } else {
                holder = (SocketViewHolder) convertView.getTag();
            }
            holder.nameText.setText(socketBean.getDisplay_port());

            Constants.SocketState status = socketBean.getStatus();
            // States with ordinal 2 and 3 are drawn greyed out, all others stay selectable
            switch (status.ordinal()) {
                // Ordinal 0 shows its label in grey text but still counts as usable.
                case 0:
                    holder.stateText.setText(R.string.evcharge_socket_invalid);
                    holder.stateText.setTextColor(context.getResources().getColor(R.color
                            .evcharge_litter_gray_text));
                    usable = true;
                    break;
                case 1:
                    holder.stateText.setText("");
                    usable = true;
                    break;
                case 2:
                    holder.stateText.setText(R.string.evcharge_socket_using);
                    break;
                case 3:
                    holder.stateText.setText(R.string.evcharge_socket_error);
                    break;
                // Unknown ordinals are logged and treated as usable.
                default:
                    Log.w(TAG, "Unexpected state: " + status);
                    usable = true;
            }
            Drawable bg = convertView.getBackground();
            if (!usable) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.evcharge_litter_gray_text));
                holder.stateText.setTextColor(context.getResources().getColor(R.color.evcharge_litter_gray_text));
                // PorterDuff SRC replaces the background's colour with the filter colour.
                bg.setColorFilter(context.getResources().getColor(R.color.evcharge_socket_ebg), PorterDuff.Mode.SRC);
            } else {
                if (position == selectedIndex) {
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.base_colorWhite));
                    bg.setColorFilter(context.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);
                    // The chosen label replaces the state label on the selected row.
                    holder.stateText.setText(R.string.evcharge_socket_choosed);
                } else {
                    // A freshly loaded drawable drops any colour filter left on a recycled row's
                    // background.
                    convertView.setBackground(context.getDrawable(R.drawable.evcharge_socket_botton));
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.evcharge_color_bg));
                }
            }
        }

        return convertView;
    }

    /**
     * Stored as the row view's tag so recycled rows reuse their looked-up views.
     */
    public class SocketViewHolder {
        public TextView nameText;
        public TextView stateText;
    }

}
