package com.syvotia.common.redenvelope;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvotia.common.redenvelope.impl.RedEnvelopeTaskListener;
import com.syvotia.common.utils.BLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time-trial red envelope: an envelope with a progress bar that fills over the task's
 * secondsLater while the host page is in use (start/pause/resume follow the page). When it is full
 * the envelope can be opened; opening gives the task's coin to the registered listener as
 * "time_trial_red_envelope" and starts the next round, up to circleLimit rounds (no limit when 0).
 * The task is the first entry of the config list with a countdown (secondsLater > 0).
 */
public class TimeTrialRedEnvelope extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "TimeTrialRedEnvelope";

    private final TextView envelopeView;
    private final ProgressBar progressBar;

    private RedEnvelopeTaskListener listener;
    private CountDownTimer timer;
    private int coin;
    private long roundMillis;
    private int roundLimit;
    private int rounds;
    private long remainingMillis;
    private boolean configured;
    private boolean running;
    private boolean ready;

    public TimeTrialRedEnvelope(Context context) {
        this(context, null);
    }

    public TimeTrialRedEnvelope(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        envelopeView = new TextView(context);
        envelopeView.setBackgroundColor(Color.RED);
        envelopeView.setTextColor(Color.YELLOW);
        envelopeView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(envelopeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        setVisibility(GONE);
    }

    /**
     * Reads the task list; returns whether it holds a time-trial task. The other arguments name
     * the module and strategies the task belongs to and are only logged.
     */
    public boolean setJsonConfig(int moduleId, int moduleStrategyId, int taskStrategyId,
                                 String source, String mid, String redEnvelopeConfigJson) {
        BLog.d(TAG, "setJsonConfig module=" + moduleId + ", strategy=" + moduleStrategyId + "/"
                + taskStrategyId + ", source=" + source + ", mid=" + mid + ", json=" + redEnvelopeConfigJson);
        try {
            JSONArray tasks = new JSONArray(redEnvelopeConfigJson);
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject task = tasks.optJSONObject(i);
                if (task != null && task.optInt("secondsLater") > 0) {
                    coin = task.optInt("coin");
                    roundMillis = task.optInt("secondsLater") * 1000L;
                    roundLimit = task.optInt("circleLimit");
                    envelopeView.setText("+" + coin);
                    configured = true;
                    return true;
                }
            }
        } catch (JSONException e) {
            BLog.e(TAG, "setJsonConfig: " + e);
        }
        return false;
    }

    public boolean registerTaskListener(RedEnvelopeTaskListener listener) {
        this.listener = listener;
        return true;
    }

    public boolean unregisterTaskListener() {
        listener = null;
        return true;
    }

    /**
     * Starts a round from the beginning.
     */
    public boolean start() {
        if (!configured || roundsDone()) {
            return false;
        }
        cancel();
        ready = false;
        setVisibility(VISIBLE);
        runCountdown(roundMillis);
        return true;
    }

    /**
     * Stops the countdown and keeps the time left.
     */
    public boolean pause() {
        if (!running) {
            return false;
        }
        timer.cancel();
        running = false;
        return true;
    }

    public boolean resume() {
        if (running || ready || !configured || remainingMillis <= 0) {
            return false;
        }
        runCountdown(remainingMillis);
        return true;
    }

    public boolean cancel() {
        if (timer != null) {
            timer.cancel();
        }
        running = false;
        remainingMillis = 0;
        return true;
    }

    /**
     * Gives the reward of a full envelope; returns false while the round still runs.
     */
    public boolean open() {
        if (!ready) {
            return false;
        }
        ready = false;
        rounds++;
        BLog.d(TAG, "open: coin=" + coin + ", rounds=" + rounds);
        if (listener != null) {
            listener.onRedEnvelopeReward("time_trial_red_envelope", coin);
        }
        if (roundsDone()) {
            setVisibility(GONE);
        } else {
            start();
        }
        return true;
    }

    public boolean open(View clickView) {
        return open();
    }

    @Override
    public void onClick(View v) {
        open();
    }

    private boolean roundsDone() {
        return roundLimit > 0 && rounds >= roundLimit;
    }

    private void runCountdown(long millis) {
        remainingMillis = millis;
        running = true;
        timer = new CountDownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                progressBar.setProgress((int) (100 * (roundMillis - millisUntilFinished) / roundMillis));
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                running = false;
                ready = true;
                progressBar.setProgress(100);
            }
        };
        timer.start();
    }
}
