/*
 * Supplies a list view with a fixed list of five refund reasons, read from string resources at
 * construction, and marks one of them as selected. The row at selectedIndex gets the on drawable
 * and every other row gets the off drawable. selectedIndex is set from outside, and -1 means no
 * row is selected. A change to selectedIndex shows only after the list view redraws its rows.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.evcharge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款原因选择的适配器
 */
public class RefundReasonAdapter extends BaseAdapter {

    public Context context;
    public List<String> list;
    public LayoutInflater inflater = null;
    /**
     * -1 matches no position, so every row starts unselected.
     */
    public int selectedIndex = -1;
    public String logTag = RefundReasonAdapter.class.getSimpleName();

    public RefundReasonAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The strings are resolved once here, so they follow the resources in effect at
        // construction.
        List<String> error = new ArrayList<>();
        error.add(this.context.getResources().getString(R.string.evcharge_refund_reason_1));
        error.add(this.context.getResources().getString(R.string.evcharge_refund_reason_2));
        error.add(this.context.getResources().getString(R.string.evcharge_refund_reason_3));
        error.add(this.context.getResources().getString(R.string.evcharge_refund_reason_4));
        error.add(this.context.getResources().getString(R.string.evcharge_refund_reason_5));
        list = error;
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
        // The position serves as the id, since the list never changes after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so the drawable below is always set on a view with no
        // earlier state.
        convertView = inflater.inflate(R.layout.evcharge_refund_reason_item, parent, false);
        TextView reasonContent = (TextView) convertView.findViewById(R.id.refund_reason_title);
        ImageView refundState = (ImageView) convertView.findViewById(R.id.refund_state);
        reasonContent.setText(list.get(position));
        // Only the row at selectedIndex gets the on drawable, e.g. selectedIndex 2 marks the third
        // reason.
        if (selectedIndex == position) {
            refundState.setBackground(context.getResources().getDrawable(R.drawable.evcharge_error_item_click_on));
        } else {
            refundState.setBackground(context.getResources().getDrawable(R.drawable.evcharge_error_item_click_off));
        }
        return convertView;
    }
}
