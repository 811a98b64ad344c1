/*
 * Drives the floating box from two inputs. updateData sets the wait, the coins and the opening
 * time, and refresh turns that time into either a running countdown or the open-box label. mOpenAt
 * is the shared state: a future elapsed-realtime value while counting, and 0 once the box can be
 * claimed. A tap on an open box reports the claim; on success it shows a toast and the
 * interstitial, then restarts the countdown for a full wait. Elapsed realtime keeps wall-clock
 * changes from shifting the countdown.
 */
package com.syvotia.welfare.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.R;
import com.syvotia.welfare.TaskBasicPresenter;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.WelfareMainFragment;
import com.syvotia.welfare.ads.WelfareInteractionAds;
import com.syvotia.welfare.listener.OnUploadListener;
import com.syvotia.welfare.sign.bean.SignResult;


/**
 * Floating coin box of the welfare page. It counts down the task config's box cd; once it reaches
 * zero a tap claims the box coins, shows the hover box interstitial and starts the next round.
 */
public class HoverBoxView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = "HoverBoxView";

    public ImageView mRedBoxView;
    public TextView mTimeView;
    /**
     * At most one timer runs, because refresh cancels the previous one before creating another.
     */
    public CountDownTimer mCountDownTimer;
    public FragmentManager mFragmentManager;
    public WelfareMainFragment mFragment;

    /**
     * Full wait between two boxes, in seconds.
     */
    public int mWaitingTime;
    /**
     * Coins granted per box; they are sent with the claim report and shown in the success toast.
     */
    public int mCoinNumber;
    public String mAd;
    /**
     * Elapsed-realtime at which the current box opens; 0 once it is open.
     */
    public long mOpenAt;
    /**
     * Set while a claim report is outstanding, so further taps are ignored until its result
     * arrives.
     */
    public boolean mClaiming;

    public HoverBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.game_hover_box_layout, this);
        mRedBoxView = (ImageView) findViewById(R.id.red_box_view);
        mTimeView = (TextView) findViewById(R.id.box_time_view);
        setOnClickListener(this);
        // Hidden until updateData gives a box with a wait and coins.
        setVisibility(GONE);
    }

    /**
     * Must be called before taps can claim anything, since onClick needs the fragment's activity.
     */
    public void bindFragment(FragmentManager fragmentManager, WelfareMainFragment fragment) {
        this.mFragmentManager = fragmentManager;
        this.mFragment = fragment;
    }

    /**
     * countDown is the full wait and remainCountDown what is left of it now, both in seconds.
     */
    public void updateData(int countDown, int remainCountDown, int coin, String ad) {
        WelfareLog.logDebugWithTag(TAG, "updateData cd = " + countDown + ", remain = " + remainCountDown + ", coin = " + coin);
        mWaitingTime = countDown;
        mCoinNumber = coin;
        mAd = ad;
        // A non-positive wait or coin count hides the box; the values above are stored even then.
        if (countDown <= 0 || coin <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Seconds are widened to long before multiplying. A remain of 125 opens the box 125000 ms
        // from now, while 0 or less sets 0 and the box is open at once.
        mOpenAt = remainCountDown > 0 ? SystemClock.elapsedRealtime() + remainCountDown * 1000L : 0;
        refresh();
    }

    /**
     * Shows the state at this moment: the time left, or the open box.
     */
    public void refresh() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // left is the time until opening; it is zero or negative if that moment has already
        // passed.
        long left = mOpenAt - SystemClock.elapsedRealtime();
        if (mOpenAt == 0 || left <= 0) {
            // Reset to 0 so that onClick treats the box as open even when its time ran out rather
            // than arriving as a zero remain.
            mOpenAt = 0;
            mTimeView.setText(getContext().getString(R.string.game_box_get_coin_open_box, DisplayUtils.getRewardUnit(getContext())));
            return;
        }
        mTimeView.setText(formatTime(left));
        mCountDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeView.setText(formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Cleared before refresh so there is nothing left to cancel. refresh then finds
                // left at or below zero and shows the open label.
                mCountDownTimer = null;
                refresh();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Minutes and seconds only, e.g. 125000 ms gives "02分:05秒".
     */
    public static String formatTime(long millis) {
        // Integer division drops the partial second, so 125999 ms also gives 02分:05秒. Minutes are
        // not wrapped into hours, so a full hour shows 60分.
        long seconds = millis / 1000;
        return String.format("%02d分:%02d秒", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while counting down, while a claim is in flight, or when no fragment or
        // activity is bound.
        if (mOpenAt != 0 || mClaiming || mFragment == null || mFragment.getActivity() == null) {
            return;
        }
        mClaiming = true;
        final FragmentActivity activity = mFragment.getActivity();
        new TaskBasicPresenter(activity).uploadHoverBoxReport(mCoinNumber, 0, new OnUploadListener() {
            @Override
            public void onUploadResult(final boolean success, SignResult signResult) {
                // post runs the result handling on the view's UI thread, where the toast, the
                // label and the timer are touched.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first on both outcomes, so after a failed claim the user can tap
                        // again to retry.
                        mClaiming = false;
                        if (!success) {
                            Toast.makeText(getContext(), getContext().getString(R.string.welfare_receiver_coin_timeout), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getContext(), "+" + mCoinNumber + DisplayUtils.getRewardUnit(getContext()), Toast.LENGTH_SHORT).show();
                        WelfareInteractionAds.getInstance().showHoverBoxAd(activity);
                        // Restarts the full wait; with mWaitingTime 600 the next box opens 600000
                        // ms from now.
                        mOpenAt = SystemClock.elapsedRealtime() + mWaitingTime * 1000L;
                        refresh();
                    }
                });
            }
        }, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it no longer updates a detached view; refresh has to run again to
        // resume the countdown.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
