/*
 * Lists a station's sockets as rows showing the port name and a status text, greys out sockets in
 * the error or in-use state, and tracks one chosen socket. setSocketList must be called before the
 * list draws. onItemSelected accepts only sockets in the available state and restyles the tapped
 * row at once. If the previous choice is still on screen, it restores that row through the
 * parent's children. onScroll keeps the first visible position and visible count that this child
 * lookup needs, and setOnCharge writes a status code to the chosen socket.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.StationSocketBean;
import com.syvotia.evcharge.utils.Constants;

import java.util.List;

public class SoketListAdapter extends BaseAdapter{
    private final String TAG = SoketListAdapter.class.getSimpleName();
    private Context mContext;
    private List<StationSocketBean> mSocketList;

    /**
     * Adapter position of the chosen socket, -1 until one is picked.
     */
    private int mSelectedPos = -1;
    private int mFirstVisibleItem = 0;
    /**
     * Used as the visible count from setSocketList until onScroll reports the real one.
     */
    private int mVisibleItemCount;

    private class ViewHolder {
        private TextView name;
        private TextView state;
    }

    public SoketListAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setSocketList(List<StationSocketBean> list) {
        mSocketList = list;
        mVisibleItemCount = mSocketList.size();
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    @Override
    public int getCount() {
        if (mSocketList == null) {
            return 0;
        }

        return mSocketList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null rather than throwing.
        if (position >= mSocketList.size()) {
            return null;
        }

        return mSocketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        StationSocketBean socket = mSocketList.get(position);
        if (socket != null) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.evcharge_socket_item, parent, false);
                holder = new ViewHolder();
                holder.name = v.findViewById(R.id.evcharge_socket_name);
                holder.state = v.findViewById(R.id.evcharge_socket_state);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.name.setText(socket.getPortString());
            // isAvai marks rows drawn in the active style. The available state, the invalid state
            // and any unexpected state set it, while error and in-use leave it false so the row is
            // greyed.
            boolean isAvai = false;
            Constants.SocketState state = socket.getStatus();
            switch (state) {
                case SOCKET_STATE_AVAIL:
                    holder.state.setText(R.string.evcharge_socket_avail);
                    holder.state.setTextColor(mContext.getResources().getColor(R.color.evcharge_color_bg));
                    isAvai = true;
                    break;
                case SOCKET_STATE_ERROR:
                    holder.state.setText(R.string.evcharge_socket_error);
                    break;
                case SOCKET_STATE_USING:
                    holder.state.setText(R.string.evcharge_socket_using);
                    break;
                case SOCKET_STATE_NONE:
                    holder.state.setText(R.string.evcharge_socket_invalid);
                    holder.state.setTextColor(mContext.getResources().getColor(R.color.evcharge_litter_gray_text));
                    isAvai = true;
                    break;
                default:
                    Log.w(TAG, "Unexpected state: " + state);
                    isAvai = true;
            }
            // The background drawable is tinted in place with SRC mode, while the plain style puts
            // in a fresh drawable, which drops any tint left on a recycled row.
            Drawable bgDrawable = v.getBackground();
            if (!isAvai) {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.evcharge_litter_gray_text));
                holder.state.setTextColor(mContext.getResources().getColor(R.color.evcharge_litter_gray_text));
                bgDrawable.setColorFilter(mContext.getResources().getColor(R.color.evcharge_socket_ebg), PorterDuff.Mode.SRC);
            } else if (position == mSelectedPos) {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.base_colorWhite));
                holder.state.setTextColor(mContext.getResources().getColor(R.color.base_colorWhite));
                bgDrawable.setColorFilter(mContext.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);
                holder.state.setText(R.string.evcharge_socket_choosed);
            } else {
                v.setBackground(mContext.getDrawable(R.drawable.evcharge_socket_botton));
                holder.name.setTextColor(mContext.getResources().getColor(R.color.evcharge_color_bg));
            }
        }

        return v;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int intPos) {
        if (intPos == mSelectedPos) {
            return;
        }
        StationSocketBean bean = mSocketList.get(intPos);
        if (bean.getStatus() != Constants.SocketState.SOCKET_STATE_AVAIL) {
            return;
        }
        view.getBackground().setColorFilter(mContext.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);
        SoketListAdapter.ViewHolder newHolder = (SoketListAdapter.ViewHolder) view.getTag();

        newHolder.name.setTextColor(mContext.getResources().getColor(R.color.base_colorWhite));
        newHolder.state.setTextColor(mContext.getResources().getColor(R.color.base_colorWhite));
        newHolder.state.setText(R.string.evcharge_socket_choosed);

        // Example: with mSelectedPos 7, mFirstVisibleItem 5 and mVisibleItemCount 4, the old row
        // is on screen as child 2 of the parent. mSelectedPos briefly holds that child index
        // before intPos overwrites it. A previous row that has scrolled off is restyled by getView
        // when it comes back.
        if (mSelectedPos >= 0 && mSelectedPos >= mFirstVisibleItem && mSelectedPos < (mFirstVisibleItem + mVisibleItemCount)) {
            mSelectedPos -= mFirstVisibleItem;
            View oldView = parent.getChildAt(mSelectedPos);
            oldView.setBackground(mContext.getDrawable(R.drawable.evcharge_socket_botton));

            SoketListAdapter.ViewHolder oldHolder = (SoketListAdapter.ViewHolder) oldView.getTag();
            oldHolder.name.setTextColor(mContext.getResources().getColor(R.color.evcharge_color_bg));
            oldHolder.state.setTextColor(mContext.getResources().getColor(R.color.evcharge_color_bg));
            oldHolder.state.setText(R.string.evcharge_socket_avail);
        }
        mSelectedPos = intPos;
    }

    public void onScroll(int firstVisibleItem, int visibleItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    /**
     * Needs a socket chosen through onItemSelected first. It sets sts to 2 on that bean, and the
     * list changes only when the caller redraws it.
     */
    public void setOnCharge() {
        mSocketList.get(mSelectedPos).setSts(2);
    }
}
