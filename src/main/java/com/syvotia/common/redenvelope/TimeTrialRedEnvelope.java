package com.syvotia.common.redenvelope;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.wrapper.RewardReporter;
import app.ads.wrapper.TaskListenerRegistry;

import com.syvotia.common.redenvelope.impl.RedEnvelopeTaskListener;
import com.syvotia.common.redenvelope.view.CountdownProgressBar;
import com.syvotia.common.utils.BLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time-trial red envelope: an envelope with a countdown bar that fills over the task's
 * secondsLater while the host page is in use (start/pause/resume follow the page). When it is full
 * the envelope can be opened; opening reports the task's coin (RewardReporter, encou-packet), which
 * reaches the listener registered under the envelope's task tag as "time_trial_red_envelope", and
 * starts the next round, up to circleLimit rounds (no limit when 0).
 * The task is the first entry of the config list with a countdown (secondsLater > 0).
 */
public class TimeTrialRedEnvelope extends LinearLayout implements View.OnClickListener,
        CountdownProgressBar.CountdownListener {
    private static final String TAG = "TimeTrialRedEnvelope";

    private final TextView envelopeView;
    private final CountdownProgressBar progressBar;

    private String taskTag;
    private String source;
    private int moduleId;
    private int moduleStrategyId;
    private int taskStrategyId;
    private int taskId;
    private int coin;
    private int roundSeconds;
    private int roundLimit;
    private int rounds;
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
        progressBar = new CountdownProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(envelopeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        setVisibility(GONE);
    }

    /**
     * Reads the task list; returns whether it holds a time-trial task. The other arguments name
     * the module and strategies the task belongs to, which its reward report carries.
     */
    public boolean setJsonConfig(int moduleId, int moduleStrategyId, int taskStrategyId,
                                 String source, String mid, String redEnvelopeConfigJson) {
        this.moduleId = moduleId;
        this.moduleStrategyId = moduleStrategyId;
        this.taskStrategyId = taskStrategyId;
        this.source = source;
        taskTag = "time_trial_red_envelope_" + moduleId;
        BLog.d(TAG, "setJsonConfig module=" + moduleId + ", strategy=" + moduleStrategyId + "/"
                + taskStrategyId + ", source=" + source + ", mid=" + mid + ", json=" + redEnvelopeConfigJson);
        try {
            JSONArray tasks = new JSONArray(redEnvelopeConfigJson);
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject task = tasks.optJSONObject(i);
                if (task != null && task.optInt("secondsLater") > 0) {
                    taskId = task.optInt("taskId");
                    coin = task.optInt("coin");
                    roundSeconds = task.optInt("secondsLater");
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
        if (taskTag == null) {
            return false;
        }
        TaskListenerRegistry.INSTANCE.getListeners().put(taskTag, listener);
        return true;
    }

    public boolean unregisterTaskListener() {
        if (taskTag == null) {
            return false;
        }
        TaskListenerRegistry.INSTANCE.getListeners().remove(taskTag);
        return true;
    }

    /**
     * Starts a round from the beginning.
     */
    public boolean start() {
        if (!configured || roundsDone()) {
            return false;
        }
        ready = false;
        running = true;
        setVisibility(VISIBLE);
        progressBar.setCountdown(roundSeconds, this);
        return true;
    }

    /**
     * Stops the countdown and keeps the time left.
     */
    public boolean pause() {
        if (!running) {
            return false;
        }
        progressBar.pauseTimer();
        running = false;
        return true;
    }

    public boolean resume() {
        if (running || ready || !configured || progressBar.timer == null) {
            return false;
        }
        running = true;
        progressBar.resumeTimer();
        return true;
    }

    public boolean cancel() {
        if (progressBar.timer != null) {
            progressBar.timer.cancel();
        }
        running = false;
        return true;
    }

    @Override
    public void onCountdownFinished() {
        running = false;
        ready = true;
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
        new RewardReporter(taskTag).reportRewardVideo(getContext().getApplicationContext(), source,
                moduleId, moduleStrategyId, taskStrategyId, taskId, coin);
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
}
