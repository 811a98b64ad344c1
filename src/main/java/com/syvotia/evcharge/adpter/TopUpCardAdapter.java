/*
 * Shows recharge strategies as selectable cards. Each row shows the whole-number part of the
 * recharge amount and, for some display configs, the free amount. The row at selectedIndex gets
 * the highlighted colors and border, and every other row gets the plain ones.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.RechargeStrategy;

import java.util.List;

public class TopUpCardAdapter extends BaseAdapter {

    public Context context;
    public List<RechargeStrategy> items;
    public int selectedIndex = 0;
    public String tag = "TopUpViewAdapter";
    public LayoutInflater inflater = null;


    public TopUpCardAdapter(Context context, List<RechargeStrategy> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null, since its size is read directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows still carry the previous position's styling, so both branches below set
        // both text colors and the background again.
        if (view == null) {
            view = inflater.inflate(R.layout.evcharge_top_up_card_item_layout, parent, false);
        }
        TextView costText = view.findViewById(R.id.money_cost);
        TextView saleCostText = view.findViewById(R.id.sale_cost);
        RelativeLayout topUpItem = view.findViewById(R.id.item_layout);
        // Keeps the text before the first '.', so a recharge amount of "100.00" is shown through
        // the yuan string as "100"; the amount string is expected to contain a '.'.
        costText.setText(context.getResources().getString(R.string.evcharge_money_yuan
                ,items.get(position).getRecharge_amount().substring(0,items.get(position).getRecharge_amount().indexOf("."))));
        // show_cfg 1 or 2 shows the free amount; any other value hides it.
        if (items.get(position).getShow_cfg() == 1  || items.get(position).getShow_cfg() == 2 ) {
            saleCostText.setText(items.get(position).getFree_amount());
            saleCostText.setVisibility(View.VISIBLE);
        } else {
            saleCostText.setVisibility(View.GONE);
        }


        if (selectedIndex == position) {
            costText.setTextColor(context.getResources().getColor(R.color.evcharge_topup_item_num_click_textcolor));
            topUpItem.setBackground(context.getDrawable(R.drawable.evcharge_background_topup_blue_borser));
            saleCostText.setTextColor(context.getResources().getColor(R.color.evcharge_recharge_small_click_item));
        }else  {
            saleCostText.setTextColor(context.getResources().getColor(R.color.evcharge_recharge_small_without_click_item));
            costText.setTextColor(context.getResources().getColor(R.color.evcharge_topup_item_num_textcolor));
            topUpItem.setBackground(context.getDrawable(R.drawable.evcharge_background_has_borser));
        }

        return view;
    }
}
