/*
 * Implements a draggable floating reward box. The box stays hidden until setParams gets a positive
 * waiting time and coin count, and then it shows either an open-box prompt or a minutes:seconds
 * countdown while the box image keeps shaking. The remaining seconds live in a static field shared
 * by every instance, and setParams only overwrites that field while it is zero. Dragging keeps the
 * view between a third of the computed screen height and the bottom. A tap reaches
 * showRewardTipDialog, which requires login and then either reports the box claim or opens
 * GameHoverBoxActivity.
 */
package com.syvotia.game.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.BLog;
import com.syvotia.game.GameFragment;
import com.syvotia.game.R;
import com.syvotia.game.activity.GameHoverBoxActivity;
import com.syvotia.game.config.response.GameTask;
import com.syvotia.report.BReport;
import com.syvotia.evcharge.utils.ViewUtil;

import app.game.GameManager;
import app.game.util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GameHoverBoxView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    public static final String TAG = "HoverBoxView";
    public ImageView mRedBoxView;
    public TextView mTimeView;
    public CountDownTimer mCountDownTimer;
    public Animation mAnimation;
    public Fragment mFragment;

    /**
     * Set in init to the display height minus twice the status bar height. The drag code clamps
     * the box's bottom edge to this value and its top edge to a third of it.
     */
    public int screenHeight;//屏幕的高
    public int screenWidth;//屏幕的宽
    /**
     * Holds the raw screen coordinates of the previous touch event. They are refreshed on every
     * move, so each move applies only the delta since the last one.
     */
    public int lastX;//手指的x坐标
    public int lastY;//手指的y坐标
    /**
     * startX and endX hold the raw X at down and at up. A difference under 6 px marks the gesture
     * as a tap.
     */
    public int startX;//手指的x坐标
    public int endX;//手指的x坐标
    public boolean isMoved = false; //是否移动过
    public int statusHeight;//系统状态栏的高度
    public ViewGroup.MarginLayoutParams layoutParams;
    //移动后的位置
    public int left;
    /**
     * left and top keep the last clamped position from a move event. The up handler reuses them to
     * write the top margin and to pick the snap direction.
     */
    public int top;
    public int mCoinNumber;
    public String mAd;
    public GameHoverBoxView(@NonNull Context context) {
        super(context);

        init();
    }

    public GameHoverBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GameHoverBoxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    public long mWaittingTime;
    /**
     * Remaining countdown in seconds, static so every instance shares it. reset and setParams
     * write it, and displays multiply it by 1000 to get milliseconds.
     */
    public static long mRemainTime;

    /**
     * Runs from every constructor. The view starts GONE, and only setParams makes it visible. post
     * defers HoverBoxInitRunnable to the view's message queue, after construction has finished.
     */
    private void init() {
        this.setOnTouchListener(this);
        statusHeight = getStatusBarHeight();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels - statusHeight*2;

        inflate(getContext(), R.layout.game_hover_box_layout, this);

        mRedBoxView = (ImageView) findViewById(R.id.red_box_view);
        mTimeView = (TextView) findViewById(R.id.box_time_view);

        setVisibility(GONE);

        post(new HoverBoxInitRunnable(this));
    }

    /**
     * Restarts the countdown from task 10's cd value, treated as seconds, so cd 30 gives a 30000
     * ms timer. Nothing changes when the task is absent.
     */
    final void reset() {

        GameTask task = GameManager.getGameTask(10);
        if(task != null) {
            int cd = task.getCd();
            mRemainTime = cd;
            BLog.d(TAG,"mRemainTime:"+mRemainTime);
            updateCountDownTimer(cd*1000);
        }
    }

    /**
     * Builds an endlessly repeating wobble around the view's center. CycleInterpolator makes the
     * rotation swing between -20 and +20 degrees counts times per 3 s run, so counts 3 gives three
     * swings every 3 s, after a 2 s delay.
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation;
        translateAnimation = new RotateAnimation(0, 20, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setDuration(3 * 1000);
        translateAnimation.setStartOffset(2 * 1000);
        return translateAnimation;
    }

    /**
     * Returns true only when it reaches a reward path. It returns false on a fast repeat click,
     * when no fragment is set, or when the user is not logged in; in that last case a GameFragment
     * is asked to start login. With zero remaining time and task 10 present, the claim is reported
     * and the prepared intent goes to the callback. Otherwise the activity opens at once with
     * isTimeEnd false.
     */
    private boolean showRewardTipDialog(){
        boolean isShowDialog = false;
        if(ViewUtil.isFastDoubleClick()) {
            return isShowDialog;
        }
        if(mFragment == null) {
            return isShowDialog;
        }
        FragmentActivity activity = mFragment.getActivity();
        boolean  hasLogin = LoginProxy.hasLogin(activity);
        if(!hasLogin) {
            if(mFragment instanceof GameFragment) {
                ((GameFragment) mFragment).startLogin(false);
            }
            return isShowDialog;
        }
        BReport.get().onEvent(activity, 10, "Game_boxClick");
        final Context context = getContext();
        GameTask task = GameManager.getGameTask(10);
        if(mRemainTime == 0 && task != null) {
            final Intent intent = new Intent(context, GameHoverBoxActivity.class);
            intent.putExtra("rewardCoinNumber",mCoinNumber);
            intent.putExtra("coinNumber",mCoinNumber);
            intent.putExtra("adId",mAd);

            GameManager.reportGameBox(context, task.getTaskId(), task.getCoin(), false, new RewardRequestCallback(this,intent,context,activity));
        }else{
            final Intent intent = new Intent(context, GameHoverBoxActivity.class);
            intent.putExtra("rewardCoinNumber",mCoinNumber);
            intent.putExtra("coinNumber",mCoinNumber);
            intent.putExtra("adId",mAd);
            intent.putExtra("isTimeEnd",false);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // the platform throws.
            if(!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//增加标记位
            }
            context.startActivity(intent);
        }
        isShowDialog = true;
        return isShowDialog;
    }


    public void setFragmentManager(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * remainTime is copied into the static field only while that field is zero, so a countdown
     * that is already running survives a new call. The box appears only when both waittingTime and
     * coinNumber are positive. Otherwise no text, timer or animation is set.
     */
    public void setParams(long waittingTime, long remainTime, int coinNumber,String ad) {
        BLog.d(TAG,"setParams the time  is" + waittingTime + " the remainTime is  " + remainTime + " the coin is " + coinNumber);
        this.mWaittingTime = waittingTime;
        if(mRemainTime == 0) {
            mRemainTime = remainTime;
        }
        this.mCoinNumber = coinNumber;
        this.mAd = ad;
        if (mWaittingTime > 0 && mCoinNumber > 0) {
            setVisibility(VISIBLE);
            if (mRemainTime == 0) {
                mTimeView.setText(getContext().getString(R.string.game_box_get_coin_open_box, DisplayUtils.getRewardUnit(getContext())));
            } else {
                mTimeView.setText(getNowTime(mRemainTime*1000));//("mm分:ss秒")
                updateCountDownTimer(mRemainTime*1000);
            }

            mAnimation = shakeAnimation(3);
            mRedBoxView.setAnimation(mAnimation);
            mAnimation.start();
        }
    }

    /**
     * Formats a millisecond duration as minutes and seconds. UTC keeps the local offset out of the
     * epoch-based Date, so 125000 gives 02分:05秒. Only minutes within the hour appear, so 3725000
     * also gives 02分:05秒.
     */
    public static String getNowTime(long time){
        SimpleDateFormat format=new SimpleDateFormat("mm分:ss秒");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = new Date(time);
        return format.format(d);
    }

    /**
     * Looks up the system status bar dimension by name and returns 0 when the resource is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        BLog.d(TAG, "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        BLog.d(TAG, "onDetachedFromWindow");
    }

    /**
     * Reattaches and restarts the stored shake animation. It does nothing until setParams has
     * created one.
     */
    public void resume() {
        if (mAnimation != null) {
            mRedBoxView.setAnimation(mAnimation);
            mAnimation.start();
        }
    }

    @Override
    public void onClick(View v) {
        showRewardTipDialog();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int ea = event.getAction();
        switch (ea) {
            case MotionEvent.ACTION_DOWN: //按下
                lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                lastY = (int) event.getRawY();
                startX = lastX;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE: //移动
                isMoved = true;
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                // The new bounds are the current layout shifted by the delta, then clamped
                // horizontally to 0..screenWidth and vertically to screenHeight/3..screenHeight.
                // For example, with screenHeight 1800 the top cannot rise above 600.
                left = view.getLeft() + dx;
                top = view.getTop() + dy;
                int right = view.getRight() + dx;
                int bottom = view.getBottom() + dy;

                if (left < 0) {
                    left = 0;
                    right = left + view.getWidth();
                }

                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - view.getWidth();
                }
                if (top < screenHeight/3) {
                    top = screenHeight/3;
                    bottom = top + view.getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - view.getHeight();
                }
                // layout() places the view only until the next layout pass. The up handler
                // therefore writes the top into the layout margin.
                view.layout(left, top, right, bottom);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP: //停止移动
                endX = (int) event.getRawX();
                if (Math.abs(startX - endX) < 6) {
                    return false;
                }
                if(isMoved) {
                    layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
                    // The dragged top, less a third of the view's height, becomes the top margin,
                    // so the vertical position outlasts the next layout pass.
                    layoutParams.topMargin = top - this.getHeight()/3;
                    this.setLayoutParams(layoutParams);
                }
                //控制边界移动
                int cuLeft = left + view.getWidth() / 2;
                int center = screenWidth / 2;
                if (cuLeft < center) {
                    startScroll(left, center, true);
                } else {
                    startScroll(left, center, false);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent (MotionEvent event){

        showRewardTipDialog();
        return super.onTouchEvent(event);
    }

    //边界滑动
    public void startScroll(int start, int end, final boolean dir) {
        // Animates a float from start to end over 500 ms, and ScrollUpdateListener receives each
        // frame along with dir and start.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(500);
        animator.addUpdateListener(new ScrollUpdateListener(this,dir,start));
        animator.start();
    }

    /**
     * Cancels any earlier timer first so only one ticks, then starts a new one with a 1 s
     * interval. On an exception it logs and returns whatever the field then holds, which may be
     * the cancelled timer.
     */
    private CountDownTimer updateCountDownTimer(long millisInFuture) {
        try {
            if(mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer = new HoverBoxCountDownTimer(this, millisInFuture, 1000);
            mCountDownTimer.start();
        } catch (Exception e) {
            BLog.e(TAG, "updateCountDownTimer error is " + e.getMessage());
        }
        return mCountDownTimer;
    }

}
