/*
 * Backs a list of recharge records, binding each RechargeRecordBean to an inflated row that shows
 * its date, site, duration, consumption pattern, amount, order state and a status icon. When the
 * adapter is built with canChoose, a tap passed in through itemClick stores the row position and
 * redraws the list. The next getView of that row then paints the chosen background and hands the
 * bean to the CardClickCallback set by initCallBack. Rows are inflated only when no recycled view
 * is offered, and each bind looks its views up again.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.RechargeRecordBean;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<RechargeRecordBean> list;
    private CardClickCallback cardClickCallback;
    /**
     * Adapter position of the chosen row, -1 while nothing is chosen; getView compares every bound
     * position against it.
     */
    private int clickTemp = -1;
    private String TAG = "RechargeRecordAdapter";
    private boolean isclick = false;
    private LayoutInflater mInflater = null;
    private boolean canChoose;

    public RechargeRecordAdapter(Context context, List<RechargeRecordBean> list, boolean canChoose) {
        this.canChoose = canChoose;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    // Formats a duration in minutes as "HH:MM:00"
    private String getTime(String time) {
        // Example: "75" gives s = 75, with hours 1 padded to "01:" and minutes 15 appended
        // unpadded, so the result is "01:15:00". "5" takes the else branch and gives "00:05:00",
        // and "600" gives "10:00:00" with no hour padding. A string that does not parse as an int
        // throws NumberFormatException.
        int temp;
        int s = Integer.parseInt(time);
        StringBuffer sb = new StringBuffer();
        if (s / 60 > 0) {
            if ((temp = s / 60) < 10) {
                sb.append(0).append(temp).append(":");
            } else {
                sb.append(temp).append(":");
            }
            if ((s % 60) < 10) {
                sb.append(0);
            }
        } else {
            sb.append("00:");
            if ((s % 60) < 10) {
                sb.append(0);
            }
        }
        sb.append(s % 60).append(":00");
        return sb.toString();
    }

    private View newItem(ViewGroup parent) {
        return mInflater.inflate(R.layout.evcharge_recharge_record_item_layout, parent, false);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newItem(parent);
            ImageView newRequestImg = convertView.findViewById(R.id.user_request_img);
            // The icon's background from the layout is kept as the view's tag, so a recycled row
            // can be put back to it whenever it is not the chosen one.
            newRequestImg.setTag(newRequestImg.getBackground());
        }
        ImageView userRequestImg = convertView.findViewById(R.id.user_request_img);
        if (canChoose) {
            userRequestImg.setVisibility(View.VISIBLE);
            // The callback fires on every bind of the chosen row, not once per tap. While
            // canChoose is set, initCallBack must have been called before a chosen row is drawn.
            if (clickTemp == position) {
                userRequestImg.setBackground(mContext.getResources().getDrawable(R.drawable.evcharge_userrequest_click));
                cardClickCallback.clickFinish(list.get(position));
            } else {
                userRequestImg.setBackground((Drawable) userRequestImg.getTag());
            }
        }
        TextView itemSmallText1 = convertView.findViewById(R.id.small_item_text1);
        TextView itemSmallText2 = convertView.findViewById(R.id.small_item_text2);
        TextView itemSmallText3 = convertView.findViewById(R.id.small_item_text3);
        TextView itemSmallText4 = convertView.findViewById(R.id.small_item_text4);
        ImageView state = convertView.findViewById(R.id.state);
        TextView rechargeDate = convertView.findViewById(R.id.recharge_date);
        TextView smallItem = convertView.findViewById(R.id.small_item_text);


        rechargeDate.setText(list.get(position).getChargeTime());
        itemSmallText1.setText(list.get(position).getChargingSites());
        itemSmallText2.setText(getTime(list.get(position).getChargingTime()));
        itemSmallText3.setText(list.get(position).getConsumptionPatterns());
        itemSmallText4.setText(mContext.getResources().getString(R.string.evcharge_money_yuan, list.get(position).getConsumptionAmount()));
        smallItem.setText(list.get(position).getOrderState());
        // States 1 and 2 share one icon, 3 and any unlisted value share the success icon, and 5
        // has its own.
        switch (list.get(position).getState()) {
            case 1:
            case 2:
                state.setBackground(mContext.getResources().getDrawable(R.drawable.evcharge_wallet_state_charging));
                break;
            case 3:
                state.setBackground(mContext.getResources().getDrawable(R.drawable.evcharge_charging_new_success));
                break;
            case 5:
                state.setBackground(mContext.getResources().getDrawable(R.drawable.evcharge_recharge_record_dow));
                break;
            default:
                state.setBackground(mContext.getResources().getDrawable(R.drawable.evcharge_charging_new_success));
                break;
        }
        return convertView;
    }

    public void initCallBack(CardClickCallback cardClickCallback) {
        this.cardClickCallback = cardClickCallback;
    }

    /**
     * The list is redrawn only when choosing is enabled; without canChoose the position is stored
     * but getView never reads it.
     */
    public void itemClick(int tempNum) {
        this.clickTemp = tempNum;
        if (canChoose) {
            this.notifyDataSetChanged();
        }
        Log.d(TAG, "position = " + tempNum);
    }

    /*
     * 内部类
     */
    public interface CardClickCallback {
        public void clickFinish(RechargeRecordBean bean);
    }
}
