/*
 * Binds recharge strategies to tall cards in a RecyclerView, using the items list and item-click
 * listener from BaseRecyclerViewAdapter. Each bind fills the amount, usage and discount texts, a
 * gift badge chosen by gift count and an optional tag. It then styles the card by comparing its
 * position with selectedPosition. setSelected moves that highlight and rebinds all rows, and each
 * row's click listener reports its position through the shared listener.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;
import com.syvotia.evcharge.base.BaseViewHolder;
import com.syvotia.evcharge.http.result.RechargeStrategy;

public class TopUpItemListNewLongAdapter extends BaseRecyclerViewAdapter<RechargeStrategy, RecyclerView.ViewHolder> {

    /**
     * Starts at 0 so the first card is highlighted before any selection; -1 matches no position
     * and clears the highlight.
     */
    public int selectedPosition = 0;//选中到点击item
    /**
     * Static, so all instances share it and each construction overwrites it; every bind reads
     * strings and resources through it.
     */
    public static Context appContext;
    public TopUpItemListNewLongAdapter(Context appcontext){
        this.appContext = appcontext;
    }
    /**
     * With isSmall true the given position becomes highlighted, and with false the highlight is
     * cleared to -1. notifyDataSetChanged rebinds every visible row, so both the old and the new
     * card restyle.
     */
    public void setSelected(int position, boolean isSmall){
        if (isSmall){
            selectedPosition = position;
        }else {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The click listener is attached before the empty check, with the position captured at
        // this bind, so each rebind refreshes the position a click reports.
        final LongItemHolder longItemHolder = (LongItemHolder) holder;

        //重新定义单击事件
        holder.itemView.setOnClickListener(new LongItemClickListener(this,position));
        // Keeps an empty list from reaching items.get below.
        if (items.size() == 0) {
            return;
        }

        RechargeStrategy  itemBean = items.get(position);
        // Read once so every comparison below uses the same value.
        final int layoutPosition = selectedPosition;
        // Views are looked up again on each bind, so a recycled holder always points at this row's
        // views.
        longItemHolder.layout = (RelativeLayout) longItemHolder.itemView.findViewById(R.id.main_layout);
        longItemHolder.costText = (TextView) longItemHolder.itemView.findViewById(R.id.cost_money);
        longItemHolder.strategyText = (TextView) longItemHolder.itemView.findViewById(R.id.cost_money_strate);
        longItemHolder.saleText = (TextView) longItemHolder.itemView.findViewById(R.id.cost_money_sale_bm);
        longItemHolder.topRightText = (TextView) longItemHolder.itemView.findViewById(R.id.top_right_view);
        longItemHolder.tagText = (TextView) longItemHolder.itemView.findViewById(R.id.recharge_tag);
        longItemHolder.clickIcon = (ImageView) longItemHolder.itemView.findViewById(R.id.wechat_click_icon);
        longItemHolder.divider = longItemHolder.itemView.findViewById(R.id.line);
        // A discount of zero or less hides both the divider and the discount line.
        if (itemBean.getDiscount()<=0) {
            longItemHolder.divider.setVisibility(View.GONE);
            longItemHolder.saleText.setVisibility(View.GONE);
        }else {
            longItemHolder.divider.setVisibility(View.VISIBLE);
            longItemHolder.saleText.setVisibility(View.VISIBLE);
        }


        longItemHolder.costText.setText(String.format(appContext.getResources().getString(R.string.evcharge_money_yuan), String.valueOf(itemBean.getRecharge_amount())));
        longItemHolder.strategyText.setText(String.format(appContext.getResources().getString(R.string.evcharge_recharge_new_discount_use),itemBean.getRecharge_amount(),itemBean.getFree_amount()));
        String originSaleText = String.format(appContext.getResources().getString(R.string.evcharge_recharge_discount), itemBean.getDiscount());
        //需要变色的文字;
        String targetSaleText = String.valueOf(itemBean.getDiscount());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(originSaleText);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF6629"));
        //获取到指定的位置，用来设置颜色
        int indexstart = originSaleText.indexOf(targetSaleText);
        // indexOf finds the first occurrence of the discount's text in the formatted sentence; a
        // discount of 8 colors the first "8", even if that "8" belongs to the template's own
        // words. The span covers start up to, not including, start plus the length; the flag only
        // decides whether text later inserted at either edge joins the span.
        int[] redIndex = new int[]{indexstart,indexstart + targetSaleText.length()};
        builder.setSpan(redSpan,redIndex[0],redIndex[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//起点不包含，终点包含
        //进行文字的合并显示
        longItemHolder.saleText.setText(builder);

        Context context = appContext;
        int numberOfGifts = itemBean.getNumber_of_gifts();
        String giftTitle = null;
        // Gift counts 0, 1 and 2 each pick a title. Any other count leaves giftTitle null, which
        // the TextView shows as empty text, and the badge still stays visible below.
        if (numberOfGifts == 0) {
            giftTitle = context.getResources().getString(R.string.evcharge_recharge_topright_title_1);
        } else if (numberOfGifts == 1) {
            giftTitle = context.getResources().getString(R.string.evcharge_recharge_topright_title_2);
        } else if (numberOfGifts == 2) {
            giftTitle = context.getResources().getString(R.string.evcharge_recharge_topright_title_3);
        }
        longItemHolder.topRightText.setText(giftTitle);
        // Only a count of 0 hides the badge.
        if (itemBean.getNumber_of_gifts() == 0) {
            longItemHolder.topRightText.setVisibility(View.GONE);
        } else {
            longItemHolder.topRightText.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty treats both null and "" as no tag, which hides the tag view.
        if (TextUtils.isEmpty(itemBean.getRecharge_tag())) {
            longItemHolder.tagText.setVisibility(View.GONE);
        } else {
            longItemHolder.tagText.setVisibility(View.VISIBLE);
            longItemHolder.tagText.setText(itemBean.getRecharge_tag());
        }

        // show_cfg 1 or 2 shows the usage line; other values hide it.
        if (itemBean.getShow_cfg() == 1  || itemBean.getShow_cfg() == 2 ) {
            longItemHolder.strategyText.setVisibility(View.VISIBLE);
        } else {
            longItemHolder.strategyText.setVisibility(View.GONE);
        }

        // The first card has its own selected and unselected backgrounds and a different amount
        // color when selected. Every other card keeps the same amount color in both states and
        // only swaps the icon and background.
        if (position == 0 ) {
            //第一项的选中效果
            if (position == layoutPosition) {
                longItemHolder.clickIcon.setVisibility(View.VISIBLE);
                longItemHolder.costText.setTextColor(appContext.getResources().getColor(R.color.evcharge_charge_activity_cost_color));
                longItemHolder.layout.setBackground(appContext.getResources().getDrawable(R.drawable.evcharge_background_topup_long_item_chooes));
            } else {
                longItemHolder.clickIcon.setVisibility(View.GONE);
                longItemHolder.costText.setTextColor(appContext.getResources().getColor(R.color.evcharge_charge_activity_cost_text_color));
                longItemHolder.layout.setBackground(appContext.getResources().getDrawable(R.drawable.evcharge_background_topup_long_item));
            }
        } else {
            //其他项的选中效果
            if (layoutPosition == position) {
                longItemHolder.clickIcon.setVisibility(View.VISIBLE);
                longItemHolder.costText.setTextColor(appContext.getResources().getColor(R.color.evcharge_charge_activity_cost_text_color));
                longItemHolder.layout.setBackground(appContext.getResources().getDrawable(R.drawable.evcharge_background_topup_long_small_item));
            } else {
                longItemHolder.clickIcon.setVisibility(View.GONE);
                longItemHolder.costText.setTextColor(appContext.getResources().getColor(R.color.evcharge_charge_activity_cost_text_color));
                longItemHolder.layout.setBackground(appContext.getResources().getDrawable(R.drawable.evcharge_background_topup_long_unclick_item));
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, leaving RecyclerView to add the row
        // itself.
        return new LongItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.evcharge_topup_long_item, parent, false));
    }

    static class LongItemHolder extends BaseViewHolder<RechargeStrategy> {
        public RelativeLayout layout;
        public TextView costText;
        public TextView strategyText;
        public TextView saleText;
        public TextView topRightText;
        public TextView tagText;
        public ImageView clickIcon;
        public View divider;

        public LongItemHolder(View view) {
            super(view);
        }
    }
}
