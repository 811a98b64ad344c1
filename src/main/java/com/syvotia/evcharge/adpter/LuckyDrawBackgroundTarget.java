/*
 * Glide target that, when an image has loaded, sets it as the background of the lottery icon in
 * one row holder. Only the holder is stored.
 */
package com.syvotia.evcharge.adpter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.Nullable;

public class LuckyDrawBackgroundTarget extends SimpleTarget {

    public final EvLuckyDrawAdapter.ViewHolder holder;

    public LuckyDrawBackgroundTarget(EvLuckyDrawAdapter adapter, EvLuckyDrawAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // The resource is cast to Drawable, so the request must load one; getCurrent gives the
        // frame a state drawable currently shows.
        holder.lotteryIcon.setBackground(((Drawable) resource).getCurrent());
    }
}
