/*
 * Lists charging prices in one of two modes, chosen by whether a non-empty flat price string was
 * given. With a flat price, each row uses the price layout and shows that price highlighted inside
 * a title string. Without one, row i shows the power band and rate of fee i and highlights
 * titles[i]. highlightText colours the first occurrence of a tag inside a text.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.ChargePrice;

import java.util.List;

public class PriceListAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public Context context;
    public List<ChargePrice.PricePowerFee> fees;
    public String powerPrice;
    public List<String> titles;

    public PriceListAdapter(Context context, List<ChargePrice.PricePowerFee> fees, String price,
                            List<String> titles) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if(null != fees) {
            this.fees = fees;
        } else {
            // A null fee list makes getCount report one row, the flat-price row, when a price is set.
            this.fees = null;
        }

        // A null or empty price is stored as null, so powerPrice != null is the only test for
        // flat-price mode.
        if (!TextUtils.isEmpty(price)) {
            this.powerPrice = price;
        } else {
            this.powerPrice = null;
        }

        this.titles = titles;

    }

    public final SpannableStringBuilder highlightText(String text, String tag) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(text);
        // Only the first occurrence of tag is coloured; e.g. text "Rate 1.2" with tag "1.2" gives
        // indexes 5 and 8.
        ForegroundColorSpan headSpan = new ForegroundColorSpan(Color.parseColor("#08D269"));
        int[] indexes = new int[2];
        indexes[0] = text.indexOf(tag); // 获取第一个目标词的下标
        indexes[1] = indexes[0] + tag.length();
        stringBuilder.setSpan(headSpan, indexes[0], indexes[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return stringBuilder;
    }

    @Override
    public int getCount() {
        // One row when there are no fees but a flat price, otherwise none.
        return fees != null ? fees.size() : (powerPrice != null ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // With fees present the item is a fee object, otherwise the flat price string.
        return fees != null ? fees.get(position) : powerPrice;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The layout follows powerPrice, not fees, so when both are set the row count comes from
        // fees but every row shows the flat price.
        if(null == powerPrice) {
            view = inflater.inflate(R.layout.evcharge_chargeactivity_nausea_layout, parent, false);
            // This branch needs a non-null fees list and a titles list at least as long as it.
            ChargePrice.PricePowerFee fee = fees.get(position);
            TextView leftTextView = (TextView) view.findViewById(R.id.left);
            TextView rightTextView = (TextView) view.findViewById(R.id.right);

            String priceText = "";

            // Duration types 1 and 2 format price_2 with duration using the hour and minute
            // strings; any other type falls back to price with hour in the hour string.
            if (fee.getDuration_type() == 1) {
                priceText = context.getResources().getString(R.string.evcharge_price_hour,
                        fee.getPrice_2(), fee.getDuration());
            } else if (fee.getDuration_type() == 2) {
                priceText = context.getResources().getString(R.string.evcharge_price_min_new,
                        fee.getPrice_2(), fee.getDuration());
            } else {
                priceText = context.getResources().getString(R.string.evcharge_price_hour,
                        fee.getPrice(), fee.getHour());
            }

            // The power band comes first, e.g. power_min 0 and power_max 3500 give "0-3500W "
            // before the price text.
            leftTextView.setText(String.valueOf(fee.getPower_min() + "-" + fee.getPower_max() + "W ")
                    + priceText);
            rightTextView.setText(highlightText(context.getResources()
                    .getString(R.string.evcharge_nausea_list_right_title, titles.get(position)), titles.get(position)));
        } else {
            view = inflater.inflate(R.layout.evcharge_chargeactivity_nausea_price_layout, parent, false);
            TextView leftTextView = (TextView) view.findViewById(R.id.left);
            leftTextView.setText(highlightText(context.getResources()
                    .getString(R.string.evcharge_nausea_list_right_title, powerPrice), powerPrice));
        }
        return view;
    }

}
