/*
 * Binds recharge strategies to compact cards in a RecyclerView, showing only the amount and, for
 * the card at selectedPosition, the click icon and selected background. setSelected moves or
 * clears that highlight and rebinds all rows, and clicks are reported through
 * ShortItemClickListener.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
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

public class TopUpItemListNewShortAdapter extends BaseRecyclerViewAdapter<RechargeStrategy, RecyclerView.ViewHolder> {

    /**
     * Starts at -1, which matches no position, so no compact card is highlighted until setSelected
     * is called with isSmall true.
     */
    public int selectedPosition = -1;//选中到点击item
    public static Context appContext;
    public TopUpItemListNewShortAdapter(Context appcontext){
        this.appContext = appcontext;
    }
    /**
     * False clears the highlight to -1; notifyDataSetChanged rebinds every row, so the previously
     * selected card loses its styling.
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

        // The click listener is attached before the empty check, so even a row left unfilled
        // reports its position on click.
        final ShortItemHolder longItemHolder = (ShortItemHolder) holder;

        //重新定义单击事件
        holder.itemView.setOnClickListener(new ShortItemClickListener(this,position));
        // Avoids items.get on an empty list.
        if (items.size() == 0) {
            return;
        }

        RechargeStrategy  itemBean = items.get(position);
        final int layoutPosition = selectedPosition;
        // Views are looked up on every bind, so a recycled holder always refers to this row's
        // views.
        longItemHolder.layout = (RelativeLayout) longItemHolder.itemView.findViewById(R.id.main_layout);
        longItemHolder.costText = (TextView) longItemHolder.itemView.findViewById(R.id.cost_money);
        longItemHolder.clickIcon = (ImageView) longItemHolder.itemView.findViewById(R.id.wechat_click_icon);
        // The amount goes through String.valueOf into the yuan format string with no trimming of
        // decimals.
        longItemHolder.costText.setText(String.format(appContext.getResources().getString(R.string.evcharge_money_yuan), String.valueOf(itemBean.getRecharge_amount())));


        //选中效果
        if ( layoutPosition == position) {
            longItemHolder.clickIcon.setVisibility(View.VISIBLE);
            longItemHolder.layout.setBackground(appContext.getResources().getDrawable(R.drawable.evcharge_background_topup_long_small_item));
        } else {
            longItemHolder.clickIcon.setVisibility(View.GONE);
            longItemHolder.layout.setBackground(appContext.getResources().getDrawable(R.drawable.evcharge_background_topup_long_small_unclick_item));
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShortItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.evcharge_topup_short_item, parent, false));
    }

    static class ShortItemHolder extends BaseViewHolder<RechargeStrategy> {
        public RelativeLayout layout;
        public TextView costText;
        public ImageView clickIcon;

        public ShortItemHolder(View view) {
            super(view);
        }
    }
}
