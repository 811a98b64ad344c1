/*
 * Adapter for a lottery grid in which prize cells surround a central draw button. Each adapter
 * position is translated through indexToValue into a value. Value 8 renders the animated button,
 * and every other value renders a prize cell, lit or plain according to selectedValue. setLuckDraw
 * supplies the prize list that sets the item count, and setSelected moves the highlight, so a
 * caller stepping through values moves the light cell by cell. findPosition maps a value back to
 * its position so that only the affected cells are refreshed.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.LuckDrawBean;
import com.syvotia.evcharge.utils.DensityUtil;
import com.syvotia.evcharge.view.EvLuckDrawView;
import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * 九宫格抽奖适配器
 */

public class EvLuckyDrawAdapter extends RecyclerView.Adapter<EvLuckyDrawAdapter.ViewHolder> {


    /**
     * Position-to-value table. Read three to a row, values 0–7 run clockwise round the border from
     * the top-left, and value 8 lands in the centre cell. For example, position 3 holds 7 and
     * position 8 holds 4.
     */
    public HashMap<Integer, Integer> indexToValue = new HashMap<>();
    /**
     * A value of -1 lights every prize cell. The initial -2 matches no value, so nothing is lit
     * until setSelected runs.
     */
    public int selectedValue = -2;
    public Context context;
    public EvLuckDrawView.DrawClickListener listener;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView animationView;//背景动画
        public ImageView lotteryIcon;//奖品图标
        public TextView nameText;//奖品名称
        public View shadowView;//阴影

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            animationView = itemView.findViewById(R.id.iv_bg);
            lotteryIcon = itemView.findViewById(R.id.iv_lottery);
            nameText = itemView.findViewById(R.id.tv_lottery_name);
            shadowView = itemView.findViewById(R.id.view_shadow);
        }
    }

    public EvLuckyDrawAdapter(Context context, EvLuckDrawView.DrawClickListener listener) {
        this.context = context;
        this.listener = listener;
        Boolean bb = false;
        indexToValue.put(0, 0);
        indexToValue.put(1, 1);
        indexToValue.put(2, 2);
        indexToValue.put(3, 7);
        indexToValue.put(4, 8);
        indexToValue.put(5, 3);
        indexToValue.put(6, 6);
        indexToValue.put(7, 5);
        indexToValue.put(8, 4);
    }

    /**
     * Refreshes only the old and new cells, except when leaving or entering -1, where every cell
     * changes and all must be redrawn.
     */
    public void setSelected(int signal) {
        Integer oldSignal = selectedValue;
        this.selectedValue = signal;
        if (oldSignal != -1 && signal != -1) {
            notifyItemChanged(findPosition(oldSignal));
            notifyItemChanged(findPosition(selectedValue));
        } else {
            notifyDataSetChanged();
        }
    }

    public void setFlag(Boolean flag) {
    }

    @Override
    public int getItemCount() {
        // The count follows the prize list and is 0 when there is no data or no list.
        if (null != luckDraw && null != luckDraw.getLottery_limit_list()) {
            return luckDraw.getLottery_limit_list().size();
        }
        return 0;
    }


    public LuckDrawBean luckDraw;

    public void setLuckDraw(LuckDrawBean luckDraw) {
        this.luckDraw = luckDraw;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.evcharge_list_item_lucky_draw, parent, false);
        return new ViewHolder(item);
    }

    /**
     * Reverse lookup over keys 0 to size-1. For example, findPosition(7) returns 3, and a value
     * not in the table gives -1.
     */
    public int findPosition(int lotteryId) {
        for (int i = 0; i < indexToValue.size(); i++) {
            if (indexToValue.get(Integer.valueOf(i)) == lotteryId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // indexToValue holds only positions 0–8, so bound positions must lie in that range.
        int index = indexToValue.get(position);
        // 三列方格，宽高相同
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Three equal columns after 68 dp of spacing. If 68 dp converts to 204 px on a 1080 px
        // wide screen, each cell is (1080 - 204) / 3 = 292 px, used for both width and height.
        int itemWidth = (metrics.widthPixels - DensityUtil.dip2px(context, 68.0F)) / 3;
        Log.d("EvLuckyDrawAdapter", "width\uff1a" + itemWidth);
        View bgView = holder.animationView;
        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        bgView.setLayoutParams(layoutParams);
        if (index == 8) {// 抽奖按钮
            // The animation starts only when it is not already running, so rebinding the button
            // does not restart it.
            if (!holder.animationView.isAnimating()) {
                holder.animationView.setAnimation("luckdraw.json");
                holder.animationView.playAnimation();
            }
            holder.nameText.setVisibility(View.GONE);
            holder.shadowView.setVisibility(View.GONE);
            holder.lotteryIcon.setVisibility(View.GONE);
            holder.animationView.setOnClickListener(new LuckyDrawClickListener(this));
        } else {// 奖品
            // A holder reused from the button cell could still be animating and clickable, so both
            // are reset here.
            holder.animationView.cancelAnimation();
            holder.animationView.setOnClickListener(null);
            holder.shadowView.setVisibility(View.VISIBLE);
            holder.lotteryIcon.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            // The cell is lit when every prize is lit (-1) or when this cell's value is the
            // selected one.
            if (selectedValue != -1 && selectedValue != index) {
                holder.animationView.setBackgroundResource(R.drawable.evcharge_luck_normal_state);
            } else {
                holder.animationView.setBackgroundResource(R.drawable.evcharge_luck_higer_light);
            }

            // Prize data is read by adapter position, while the highlight uses the mapped value.
            String url = luckDraw.getLottery_limit_list().get(position).getIcon();
            // Without an icon url, a built-in icon is chosen by type: type 1 gets one drawable and
            // any other type gets another.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).into(new LuckyDrawBackgroundTarget(this, holder));
            } else if (luckDraw.getLottery_limit_list().get(position).getType() == 1) {
                holder.lotteryIcon.setBackgroundResource(R.drawable.evcharge_luck_gold);
            } else {
                holder.lotteryIcon.setBackgroundResource(R.drawable.evcharge_luck_charge_gold);
            }
            holder.nameText.setText(luckDraw.getLottery_limit_list().get(position).getName());
        }
    }

}
