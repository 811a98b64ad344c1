/*
 * RecyclerView adapter for a grid of gifts with two row layouts: an icon-only row for gifts of
 * Gift.TYPE_NORMAL and an icon-plus-amount row for all others. The list, the ScratchTag listener
 * and the animateBigAward flag are set through public fields; context and the scale animation are
 * filled in by onCreateViewHolder, which RecyclerView runs before a new holder is bound. Icons
 * come from a remote URL through Glide when one is given and from a local resource otherwise, and
 * big-award icons can pulse with the scale animation whose start and end are forwarded to the
 * listener.
 */
package com.syvotia.scratch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.scratch.R;
import com.syvotia.scratch.ScratchTag;
import com.syvotia.scratch.StringBuilderHelper;
import com.syvotia.scratch.bean.Gift;
import com.bumptech.glide.Glide;

import java.util.List;

public class GiftGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each constant's ordinal is the integer view type passed between getItemViewType and
     * onCreateViewHolder, so the two methods stay in step as long as both use ordinal().
     */
    public enum ITEM_TYPE {ICON_ONLY, ICON_AMOUNT}

    public List<Gift> gifts;
    public Context context;
    public ScaleAnimation scaleAnim;
    public ScratchTag listener;
    public boolean animateBigAward = false;

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE type = ITEM_TYPE.ICON_AMOUNT;
        if (gifts != null) {
            // Gift.TYPE_NORMAL maps to ICON_ONLY (ordinal 0); any other type maps to ICON_AMOUNT
            // (ordinal 1).
            type = gifts.get(position).getType() == Gift.TYPE_NORMAL ? ITEM_TYPE.ICON_ONLY : ITEM_TYPE.ICON_AMOUNT;
        }
        return type.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Gift gift = gifts.get(position);
        String remoteIcon = gift.getRemoteResIcon();
        if (holder instanceof IconViewHolder) {
            // A non-empty remote URL takes priority over the bundled resource; an empty or null
            // one falls back to getResIcon().
            if (TextUtils.isEmpty(remoteIcon)) {
                ((IconViewHolder) holder).icon.setImageResource(gift.getResIcon());
            } else {
                Glide.with(context).load(remoteIcon).into(((IconViewHolder) holder).icon);
            }
            // The pulse plays only when the gift is marked as a big award and animateBigAward is
            // true.
            if (gift.isBigAwardIcon() && animateBigAward) {
                ((IconViewHolder) holder).icon.startAnimation(scaleAnim);
            }
        } else if (holder instanceof TokenViewHolder) {
            ((TokenViewHolder) holder).amountText.setText(StringBuilderHelper.newStringBuilder("+").append((int) gift.getAcount()).toString());
            if (TextUtils.isEmpty(remoteIcon)) {
                ((TokenViewHolder) holder).icon.setImageResource(gift.getResIcon());
            } else {
                Glide.with(context).load(remoteIcon).into(((TokenViewHolder) holder).icon);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both fields are replaced on every holder creation, so all later binds start the most
        // recently loaded animation instance.
        context = parent.getContext();
        scaleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.scratch_anim_scale);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onEnd();
                }
                // Cancelling after the listener's onEnd resets the animation so it can be started
                // again on the next bind.
                scaleAnim.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        View view;
        // Any view type other than ICON_ONLY's ordinal gets the token layout with the amount text.
        if (viewType == ITEM_TYPE.ICON_ONLY.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scratch_layout_gift_item_normal, null, false);
            return new IconViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scratch_layout_gift_item_token, null, false);
            return new TokenViewHolder(view);
        }
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public class TokenViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView amountText;

        public TokenViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            amountText = itemView.findViewById(R.id.tv_win_amount);
        }
    }
}
