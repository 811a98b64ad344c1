/*
 * Lists power-band prices for charging in one of two layouts chosen at construction. Type 1
 * inflates a vertical row with zone and price. Type 2 inflates a horizontal row that also shows a
 * duration unit and, on its first row, an expand arrow. getView reuses convertView through a
 * PriceViewHolder tag and fills text from the PricePowerFee at that position, picking the price
 * format by duration_type. The expanded flag only picks the arrow icon; setExpanded stores it
 * without refreshing, so the icon changes on the next getView.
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
import com.syvotia.evcharge.bean.ChargePrice;

import java.util.List;

/**
 * 功率计费适配器
 */

public class PowerPriceAdapter extends BaseAdapter {

    /**
     * Assigned directly. When it is null, getCount returns 0, so getView is not called.
     */
    public List<ChargePrice.PricePowerFee> prices;
    public int viewType;
    public Context context;

    public boolean expanded = false;

    public PowerPriceAdapter(Context context, int type) {
        this.context = context;
        this.viewType = type;
    }

    @Override
    public int getCount() {
        return prices != null ? prices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (prices != null) {
            return prices.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public StretchListener listener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceViewHolder holder = null;
        ChargePrice.PricePowerFee priceFee = prices.get(position);
        if (convertView == null) {
            holder = new PriceViewHolder();
            // Type 1 rows never look up timeText or stretchImage, so those stay null for them.
            if (viewType == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.evcharge_price_item, parent, false);
            } else if (viewType == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.evcharge_price_horizontal_item, parent, false);
                holder.timeText = (TextView) convertView.findViewById(R.id.evcharge_price_time);
                holder.stretchImage = (ImageView) convertView.findViewById(R.id.evcharge_stretch_image);
            }
            holder.zoneText = (TextView) convertView.findViewById(R.id.evcharge_power_zone);
            holder.priceText = (TextView) convertView.findViewById(R.id.evcharge_power_price);
            convertView.setTag(holder);
        } else {
            holder = (PriceViewHolder) convertView.getTag();
        }
        // The band text is min and max joined by a dash with a W suffix, so 0 and 7000 give
        // "0-7000W".
        holder.zoneText.setText(priceFee.getPower_min() + "-" + priceFee.getPower_max() + "W");
        if (1 == viewType) {
            // duration_type 1 formats price_2 per duration in hours, and 2 formats it in minutes.
            // Any other value falls back to price and hour.
            if (priceFee.getDuration_type() == 1) {
                holder.priceText.setText(context.getResources().getString(R.string.evcharge_price_hour, priceFee.getPrice_2(), priceFee.getDuration()));
            } else if (priceFee.getDuration_type() == 2) {
                holder.priceText.setText(context.getResources().getString(R.string.evcharge_price_min_new, priceFee.getPrice_2(), priceFee.getDuration()));
            } else {
                holder.priceText.setText(context.getResources().getString(R.string.evcharge_price_hour, priceFee.getPrice(), priceFee.getHour()));
            }
        } else {
            if (priceFee.getDuration_type() == 1) {
                holder.timeText.setText(context.getResources().getString(R.string.evcharge_price_hour_new_unit, priceFee.getDuration()));
                holder.priceText.setText(priceFee.getPrice_2());
            } else if (priceFee.getDuration_type() == 2) {
                holder.timeText.setText(context.getResources().getString(R.string.evcharge_price_min_new_unit, priceFee.getDuration()));
                holder.priceText.setText(priceFee.getPrice_2());
            } else {
                // Without a known duration type, timeText is cleared.
                holder.timeText.setText("");
                holder.priceText.setText(priceFee.getPrice());
            }
        }
        // Only the first row of the horizontal layout shows the arrow and is clickable. When
        // expanded it shows the collapse icon, otherwise the expand icon.
        if (2 == viewType && position == 0) {
            holder.stretchImage.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new PowerFeeToggleListener(this));
            if (expanded) {
                holder.stretchImage.setImageResource(R.drawable.evcharge_unstretch);
            } else {
                holder.stretchImage.setImageResource(R.drawable.evcharge_stretch);
            }
        } else {
            // This resets every other row, because a recycled convertView may have been position
            // 0. The null check skips type 1 rows, which have no arrow.
            if (holder.stretchImage != null) {
                holder.stretchImage.setVisibility(View.GONE);
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
        }
        return convertView;
    }

    private class PriceViewHolder {

        TextView zoneText;

        TextView priceText;

        TextView timeText;

        ImageView stretchImage;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Callback pair for expanding and collapsing the price list, held in the public listener
     * field.
     */
    public interface StretchListener {
        void onExpand();

        void onCollapse();
    }
}
