/*
 * Shows welfare cards in a RecyclerView. Each card has an icon image or a random background color,
 * a title, a wave animation on the first card only, and a click handler. Unlock timers sit in
 * countDownTimers, keyed by item id. Each timer writes an HH:MM:SS string into every TextView it
 * holds, and onViewRecycled drops a recycled row's text from its timer. Clicks go through
 * WelfareClickListener.
 */
package com.syvotia.scratch;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.scratch.bean.Welfare;
import com.syvotia.scratch.view.ScratchWaveView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WelfareAdapter extends RecyclerView.Adapter {
    public WelfareItemListener itemListener;
    public WelfareBannerListener bannerListener;
    public List<Welfare> welfares;
    /**
     * When true, the card at position 0 shows its wave view and starts it on bind.
     */
    public boolean autoPlay = true;
    /**
     * Holds the wave view of the most recently bound first card, or null until one is bound.
     */
    public ScratchWaveView waveView = null;
    public Context context;
    /**
     * Maps an item id to its unlock timer, so recycled rows can detach their countdown text.
     */
    public HashMap<Long, UnlockCountDownTimer> countDownTimers;

    public WelfareAdapter(Context context) {
        this.context = context;
        countDownTimers = new HashMap<>();
        String dateString = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
        ScratchUtils.parseDuration(dateString).longValue();
    }


    /**
     * A tick updates all registered text views together, so several rows for the same item share
     * one timer.
     */
    public static class UnlockCountDownTimer extends CountDownTimer {
        protected UnlockCountDownTimer() {
            super(0, 0);
        }

        public ArrayList<TextView> countdownTexts;
        public Context context;

        @Override
        public void onTick(long millisUntilFinished) {
            if (countdownTexts != null) {
                for (TextView tvCountdown : countdownTexts) {
                    if (tvCountdown != null) {
                        // Example: 3725500 ms is 3725 s, giving hour 1. The 125 s left give minute
                        // 2 and second 5, formatted as "01:02:05". Hours are not capped at two
                        // digits.
                        long secs = millisUntilFinished / 1000;
                        StringBuffer buffer = new StringBuffer();
                        long hour = secs / 3600;
                        if (String.valueOf(hour).length() == 1) {
                            buffer.append(0);
                        }
                        buffer.append(hour);
                        buffer.append(":");
                        secs = secs - hour * 3600;
                        long min = secs / 60;
                        if (String.valueOf(min).length() == 1) {
                            buffer.append(0);
                        }
                        buffer.append(min);
                        buffer.append(":");
                        secs = secs % 60;
                        if (String.valueOf(secs).length() == 1) {
                            buffer.append(0);
                        }
                        buffer.append(secs);
                        // Wraps the time in a localized template using the timer's own context,
                        // which must be set before the first tick.
                        String btnTxt = context.getString(R.string.scratch_unlock_countdown_text, buffer.toString());
                        tvCountdown.setText(btnTxt);
                    }

                }
            }


        }

        @Override
        public void onFinish() {

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scratch_layout_welfare_item, parent, false);
        return new WelfareViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        WelfareViewHolder viewHolder = (WelfareViewHolder) holder;
        // Only rows whose lock layout is showing are handled here. The layout is hidden only for
        // positive item ids, and the row's countdown text is removed from the timer keyed by that
        // id.
        if (viewHolder != null && viewHolder.lockLayout.getVisibility() == View.VISIBLE) {
            if (viewHolder.itemId > 0) {
                viewHolder.lockLayout.setVisibility(View.GONE);
            }
            long itemId = viewHolder.itemId;
            TextView tvCountdown = viewHolder.lockCountdownText;
            if (countDownTimers != null && !countDownTimers.isEmpty()) {
                UnlockCountDownTimer countDownTimer = countDownTimers.get(itemId);
                if (countDownTimer != null) {
                    // Without this removal the timer would keep writing into a TextView that is
                    // now bound to another item.
                    countDownTimer.countdownTexts.remove(tvCountdown);
                    ScratchLog.logInfo("morgan", "remove " + countDownTimer.countdownTexts.size());
                }
            }
        }
        super.onViewRecycled(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WelfareViewHolder vh = (WelfareViewHolder) holder;
        if (welfares == null || welfares.size() <= 0) {
            return;
        }
        Welfare data = welfares.get(position);
        ScratchLog.logChunked("ScratchListAdapter", "onBindViewHolder " + data.toString());
        int rewardType = data.getRewardType();
        String icon = data.icon;
        if (!TextUtils.isEmpty(icon)) {
            vh.cardBgView.setVisibility(View.VISIBLE);
            Glide.with(context).load(icon).into(vh.cardBgView);
        } else {
            vh.cardBgView.setVisibility(View.GONE);
            int[] colors = context.getResources().getIntArray(R.array.scratch_welfare_bg);
            // Math.random()*10 gives 0 to 9, which is then taken modulo the palette size. With 4
            // colors a roll of 7 picks index 3; with more than 10 colors, only the first 10 can be
            // chosen.
            int index = (int) (Math.random() * 10) % colors.length;
            vh.cardView.setCardBackgroundColor(colors[index]);
        }
        String title = data.getTitle();
        if (rewardType == 1) {
            // For every reward type numText is hidden and the title goes to numText1.
            vh.numText.setVisibility(View.GONE);
            vh.numText1.setText(title);
        } else {
            vh.numText.setVisibility(View.GONE);
            vh.numText1.setText(title);
        }
        // waveView is overwritten each time position 0 is bound, so it refers to the latest one.
        if (position == 0 && autoPlay) {
            vh.waveView.setVisibility(View.VISIBLE);
            waveView = vh.waveView;
            waveView.start();
        } else {
            vh.waveView.setVisibility(View.GONE);
        }
        // Reset on every bind, so a reused row does not keep a previous item's lock layout.
        vh.lockLayout.setVisibility(View.GONE);

            vh.itemView.setClickable(true);
            // The position is captured at bind time, and the listener reports the position the row
            // had when it was bound.
            vh.itemView.setOnClickListener(new WelfareClickListener(this, data, position));



    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView requests no positions from the methods
        // below.
        return welfares != null ? welfares.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The welfare type is used as the view type, but every type inflates the same layout.
        return welfares.get(position).type;
    }

    @Override
    public long getItemId(int position) {
        // The welfare id serves as the RecyclerView item id.
        return welfares.get(position).getId();
    }

    public class WelfareViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public CardView cardView;
        public ImageView cardBgView;
        public TextView numText;
        public TextView numText1;
        public ScratchWaveView waveView;
        public ViewGroup lockLayout;
        public TextView lockCountdownText;
        /**
         * Key into countDownTimers, read when the row is recycled.
         */
        public long itemId;

        public WelfareViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
            cardView = view.findViewById(R.id.card_view);
            cardBgView = view.findViewById(R.id.iv_card_bg);
            numText = view.findViewById(R.id.tv_num);
            numText1 = view.findViewById(R.id.tv_num_1);
            waveView = view.findViewById(R.id.wave_view);
            lockLayout = view.findViewById(R.id.lock_layout);
            lockCountdownText = view.findViewById(R.id.tv_lock_countdown);
        }
    }


    public interface WelfareItemListener {
    }

    public interface WelfareBannerListener {
    }
}
