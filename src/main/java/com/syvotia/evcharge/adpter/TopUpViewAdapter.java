/*
 * Shows top-up amounts as cards, each with the amount text and a bonus text that is hidden when
 * the bonus is "0". itemClick stores the tapped position but does not redraw, so the caller must
 * refresh the list for getView to move the highlight. Row 0 stays highlighted until some other row
 * is stored, and any other row is highlighted only while it matches the stored position.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.TopUpBean;
import com.syvotia.evcharge.utils.StringUtils;

import java.util.List;

public class TopUpViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopUpBean> list;
    /**
     * Stored tapped position, -1 before any tap. getView treats -1 and 0 alike, and both leave row
     * 0 highlighted.
     */
    private int clickTemp = -1;
    private int clickWay;
    private int[] clickedList = new int[32];
    private boolean initViewDone = false;
    private int clickBlue = 0;
    private String TAG = "TopUpViewAdapter";
    private LayoutInflater mInflater = null;


    public TopUpViewAdapter(Context context, List<TopUpBean> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        for (int i = 0; i < this.list.size(); i++) {
            if (i == 0) {
                clickedList[i] = 1;
            }
            clickedList[i] = 0;
        }
    }

    private View newItem(ViewGroup parent) {
        return mInflater.inflate(R.layout.evcharge_top_up_card_item_layout, parent, false);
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
        // Recycled cards are reused as they are. Every bind sets both texts, the bonus visibility
        // and the style, so nothing carries over from a previous row.
        if (convertView == null) {
            convertView = newItem(parent);
        }
        final TextView moneyCost = convertView.findViewById(R.id.money_cost);
        final TextView saleCost = convertView.findViewById(R.id.sale_cost);

        moneyCost.setText(mContext.getResources().getString(R.string.evcharge_money_yuan, StringUtils.getInt(list.get(position).getTopUPAmount())));
        final RelativeLayout itemLayout = convertView.findViewById(R.id.item_layout);
        // Matches only the exact string "0"; any other value, "0.0" included, is shown as bonus
        // text.
        if (list.get(position).getSendMoney().equals("0")) {
            saleCost.setVisibility(View.GONE);
        } else {
            saleCost.setVisibility(View.VISIBLE);
            saleCost.setText(list.get(position).getSendMoney());
        }
        // Example: after itemClick(2), row 0 sees temp 2 > 0 and takes the plain border, row 2
        // takes the blue border and click colour, and every other row takes the plain style.
        int temp = clickTemp;
        if (position == 0) {
            if (temp > 0) {
                clickedList[position] = 1;
                moneyCost.setTextColor(mContext.getResources().getColor(R.color.evcharge_topup_item_num_textcolor));
                itemLayout.setBackground(mContext.getDrawable(R.drawable.evcharge_background_has_borser));
            } else {
                initViewDone = true;
                clickedList[position] = 0;
                moneyCost.setTextColor(mContext.getResources().getColor(R.color.evcharge_topup_item_num_click_textcolor));
                itemLayout.setBackground(mContext.getDrawable(R.drawable.evcharge_background_topup_blue_borser));
            }
        } else {
            if (temp == position) {
                // The flag records the highlighted row; the row is restyled on every getView call,
                // since a recycled view may carry another row's style.
                if (clickedList[position] == 0) {
                    clickedList[position] = 1;
                }
                itemLayout.setBackgroundResource(R.drawable.evcharge_background_topup_blue_borser);
                moneyCost.setTextColor(mContext.getResources().getColor(R.color.evcharge_topup_item_num_click_textcolor));
            } else {
                itemLayout.setBackgroundResource(R.drawable.evcharge_background_has_borser);
                moneyCost.setTextColor(mContext.getResources().getColor(R.color.evcharge_topup_item_num_textcolor));
                clickedList[position] = 0;
            }
        }
        return convertView;
    }

    /**
     * Only records the position; the caller must call notifyDataSetChanged or similar before the
     * cards change.
     */
    public void itemClick(int tempNum) {
        this.clickTemp = tempNum;
        Log.d(TAG, "position = " + tempNum);
    }
}
