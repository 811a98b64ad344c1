/*
 * Shows a full-screen, non-cancelable slider-captcha dialog and reports the outcome to the host
 * activity through CaptchaResultListener. Glide loads the background image into SwipeCaptchaView,
 * and the puzzle is generated only once that image is ready. The SeekBar drives the swipe
 * position, and releasing it triggers a match. The captcha view then calls back with success or
 * failure. On success a main-looper Handler dismisses the dialog after 1000 ms and then notifies
 * the listener. On failure the slider resets and the listener is notified at once. The handler is
 * shared by showResult, onClick and onDetach, which cancel each other's pending work.
 */
package com.syvotia.welfare;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.view.captcha.SwipeCaptchaView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 显示图片验证码Dialog的Fragment。
 */
public class CaptchaDialogFragment extends DialogFragment implements View.OnClickListener{

    public static final String TAG = "CaptchaFragment";

    private SwipeCaptchaView captchaView;
    private SeekBar dragBar;
    private LinearLayout checkResultLayout;
    private TextView checkResultView;
    private TextView seekTipView;
    private ImageView changeButton;
    private View closeLayout;
    /**
     * Taken from the host activity in onAttach and cleared in onDetach; every call site
     * null-checks it, so callbacks after detach are dropped.
     */
    private CaptchaResultListener listener;
    /**
     * Null until the first successful match; each success replaces it with a new main-looper
     * Handler that holds the delayed dismiss.
     */
    private Handler handler;
    /**
     * Captured in onCreate and passed to every analytics anchor call.
     */
    private Activity activity;

    public interface CaptchaResultListener {
        void onCaptchaFailed(String error);
        void onCaptchaPassed();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement CaptchaResultListener; otherwise this cast throws
        // ClassCastException during attach.
        listener = (CaptchaResultListener) getActivity();
    }

    @Override
    public void onDetach() {
        if (handler != null) {
            // Drops a pending delayed dismiss so it cannot call dismiss() or the listener after
            // the fragment has left its activity.
            handler.removeCallbacksAndMessages(null);
        }
        listener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Welfare_DialogFullScreen);
        // The fragment-level flag is what blocks the back key; the block below only applies when a
        // dialog object already exists.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }

        activity = getActivity();
        Action.WELFARE_CAPTCHA_SHOW.anchor(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welfare_captcha_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void bindViews(View view) {
        captchaView = view.findViewById(R.id.swipeCaptchaView);
        dragBar = view.findViewById(R.id.dragBar);
        seekTipView = view.findViewById(R.id.seekbar_tip);
        changeButton = view.findViewById(R.id.btnChange);
        changeButton.setOnClickListener(this);
        checkResultLayout = view.findViewById(R.id.check_result_layout);
        checkResultView = view.findViewById(R.id.check_result);
        checkResultLayout.setVisibility(View.GONE);
        closeLayout = view.findViewById(R.id.close_layout_content);
        closeLayout.setOnClickListener(this);
        // Loading is asynchronous, so createCaptcha runs in onResourceReady only after the
        // drawable is set, never before the image exists.
        Glide.with(this)
                .load(R.drawable.welfare_captcha_bg)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        captchaView.setImageDrawable(resource);
                        captchaView.createCaptcha();
                    }
        });
        captchaView.setSwipeCaptchaListener(new SwipeCaptchaView.SwipeCaptchaListener() {
            @Override
            public void onSuccess(SwipeCaptchaView swipeCaptchaView) {
                // Disabling the bar stops further attempts until the change button re-enables it.
                dragBar.setEnabled(false);
                showResult(true);
            }

            @Override
            public void onFail(SwipeCaptchaView swipeCaptchaView) {
                // Resetting progress to 0 also drives setCurrentSwipeValue(0) through
                // onProgressChanged, moving the piece back to the start.
                dragBar.setProgress(0);
                swipeCaptchaView.resetCaptcha();
                showResult(false);
                if (listener != null) {
                    listener.onCaptchaFailed("验证失败");
                }
            }
        });

        dragBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps one-to-one onto the swipe value because the bar's max is synced to
                // getMaxSwipeValue when each drag starts.
                captchaView.setCurrentSwipeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Syncing the range on every drag start keeps full right equal to the captcha's
                // max swipe, e.g. max 600 puts progress 300 at the midpoint; the previous
                // attempt's banner and tip are hidden too.
                dragBar.setMax(captchaView.getMaxSwipeValue());

                if (checkResultLayout != null) {
                    checkResultLayout.setVisibility(View.GONE);
                }

                if (seekTipView != null) {
                    seekTipView.setVisibility(View.GONE);
                }

                Action.WELFARE_CAPTCHA_START.anchor(activity);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // matchCaptcha compares the released position and answers through onSuccess or
                // onFail above.
                captchaView.matchCaptcha();
            }
        });
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Adding to the back stack lets Back pop the dialog; commitAllowingStateLoss avoids
        // IllegalStateException after state is saved, and the commit id is returned.
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }

    /**
     * Both branches show the result banner with a colour and text for the outcome; only success
     * schedules dismissal.
     */
    private void showResult(boolean success) {
        if (success) {
            checkResultLayout.setVisibility(View.VISIBLE);
            checkResultLayout.setBackgroundResource(R.color.welfare_captcha_success_bg_color);
            checkResultView.setText(R.string.welfare_captcha_success);
            Action.WELFARE_CAPTCHA_CHECK_SUCCESS.anchor(activity);
            handler = new Handler(Looper.getMainLooper());
            // The success banner stays for 1000 ms; dismiss() runs before onCaptchaPassed, so the
            // listener sees the dialog already closing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    if (listener != null) {
                        listener.onCaptchaPassed();
                    }
                }
            }, 1000);

        } else {
            checkResultLayout.setVisibility(View.VISIBLE);
            checkResultLayout.setBackgroundResource(R.color.welfare_captcha_fail_bg_color);
            checkResultView.setText(R.string.welfare_captcha_fail);
            if (seekTipView != null) {
                seekTipView.setVisibility(View.VISIBLE);
            }
            Action.WELFARE_CAPTCHA_CHECK_FAIL.anchor(activity);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.btnChange == viewId) {
            // Cancelling the pending dismiss means a success still waiting out its 1000 ms is
            // abandoned when the user asks for a new puzzle.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            captchaView.createCaptcha();
            // Re-enables the bar that onSuccess disabled.
            dragBar.setEnabled(true);
        } else if (R.id.close_layout_content == viewId) {
            // Closing dismisses without calling the listener, so the host gets neither a pass nor
            // a fail.
            getDialog().dismiss();
            Action.WELFARE_CAPTCHA_CLOSE.anchor(activity);
        }
    }

    private boolean isActivityAlive() {
        // False when no activity was captured or it is destroyed or finishing.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        return true;
    }
}
