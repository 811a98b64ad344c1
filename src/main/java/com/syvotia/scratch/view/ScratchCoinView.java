/*
 * Spawns a shower of coin images that fly along random cubic Bézier curves from around the screen
 * centre to a caller-given end point inside a parent container. startCoinAnimator stores the
 * parent and end point, arms a timer for the show length, and posts the first message. The handler
 * then adds two coins per message and reposts itself after a random 0–399 ms delay until the timer
 * sets isShowEnd. Each coin is a 20dp ImageView added to the parent, moved by a one-second linear
 * ValueAnimator through PathMeasure, and removed when its animation ends. width and height hold
 * the display size read at construction.
 */
package com.syvotia.scratch.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.syvotia.scratch.DensityUtil;
import com.syvotia.scratch.R;

import java.util.Random;

public class ScratchCoinView extends View {

    public Context mContext;
    /**
     * Target x,y in the parent's coordinates. Every coin reads it, so it must be set before the
     * first MSG_ADD_COIN is handled.
     */
    public int[] mEndPosition; //控件内的结束坐标位置
    /**
     * Set to true by the countdown's onFinish. Once it is true the handler stops rescheduling,
     * while coins already in flight still finish.
     */
    public boolean isShowEnd = false;

    public static final int SHOW_TIME = 1000;
    public static final int MSG_ADD_COIN = 101;
    public ViewGroup mRl_parent;
    public int width;
    public int height;
    public int mConinTextWidth;

    public CountDownTimer taskTimer;

    public ScratchCoinView(Context context) {
        super(context);
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();

    }

    public ScratchCoinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();

    }

    private void addCoinAnimator(final int type) {
        int[] startPosition = {width / 2, height / 2};
        final float[] currentPosition = {startPosition[0], startPosition[1]};

        final ImageView iv_coin = new ImageView(mContext);
        iv_coin.setBackground(mContext.getDrawable(R.drawable.scratch_ic_coin_rain));
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.getInstance().dpToPx(20.0F), DensityUtil.getInstance().dpToPx(20.0F));
        mRl_parent.addView(iv_coin, params);

        iv_coin.getLocationInWindow(new int[2]);
        Random random = new Random();
        // Start x lands between 200 px right of centre and 199 px left of it: on a 1080 px wide
        // display, with the coin's current width at 0, 540 + 200 - nextInt(400) gives 341 to 740.
        // Start y lands 1 to 400 px below centre.
        float pointX = startPosition[0] + iv_coin.getWidth() / 2 + 200 - random.nextInt(400);//金币出现的位置
        float pointY = startPosition[1] + iv_coin.getHeight() / 2 + 400 - random.nextInt(400);
        final float endPointX = mEndPosition[0];//要往哪里移动
        final float endPointY = mEndPosition[1];

        Path path = new Path();
        path.moveTo(pointX, pointY);
        //随机生成贝塞尔曲线的两个坐标
        Point pointOne = null;
        Point pointTwo = null;
        // Type 1 puts both control points at fraction 2, with x at the full width and y in the
        // middle third of the rise. Other types use fraction 1, with x at width / 4 and y in the
        // first third. This makes the two coins of each message bow differently.
        switch (type) {
            case 1:
                pointOne = getPoint(pointY, endPointY, 2);
                pointTwo = getPoint(pointY, endPointY, 2);
                break;
            default:
                pointOne = getPoint(pointY, endPointY, 1);
                pointTwo = getPoint(pointY, endPointY, 1);
                break;
        }
        //绘制贝塞尔曲线
        path.cubicTo(pointOne.x, pointOne.y, pointTwo.x, pointTwo.y, endPointX, endPointY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        //属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(SHOW_TIME);


        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, currentPosition, null);//获取当前点坐标封装到currentPosition
                // The coin is added without layout rules, so it sits at the parent's top-left, and
                // the translation equals the absolute path position.
                iv_coin.setTranslationX(currentPosition[0]);
                iv_coin.setTranslationY(currentPosition[1]);

            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing each coin when its flight ends keeps the parent from filling up with
                // finished coin views.
                iv_coin.setVisibility(GONE);
                mRl_parent.removeView(iv_coin);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {

            }
        });

        valueAnimator.start();
    }

    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * 生成随机贝塞尔曲线坐标点
     *
     * @param startY    起点纵坐标
     * @param endY      终点纵坐标
     * @param fraction  总高度平均分成三等份，取第几份（1 或 2）
     * @return 随机坐标点
     */
    private Point getPoint(float startY, float endY, int fraction) {
        Point point = new Point();
        // Example: startY 1000 and endY 100 give pointY -300. Because Math.random is in [0,1),
        // fraction 1 yields y between 700 and 1000, and fraction 2 yields y between 400 and 700.
        int pointY = (int) ((endY - startY) / 3f);
        point.x = (fraction == 1) ? width / 4 : width;
        point.y = (int) ((Math.random() + (fraction - 1)) * pointY + startY);
        return point;
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the view, normally the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ADD_COIN:
                    if (!isShowEnd) {
                        addCoinAnimator(0);
                        addCoinAnimator(1);
                        // A random 0–399 ms gap separates each pair of coins.
                        int time = new Random().nextInt(400);
                        mHandler.sendEmptyMessageDelayed(MSG_ADD_COIN, time);
                    }
                    break;
            }
        }
    };

    /**
     * 设置动态金币的父容器
     *
     * @param viewGroup 父容器
     * @param endPoints  结束点位置数组
     */
    public void startCoinAnimator(ViewGroup viewGroup, int[] endPoints, int coinWidth, int showTime) {
        mRl_parent = viewGroup;
        mEndPosition = endPoints;
        mConinTextWidth = coinWidth;
        isShowEnd = false;

        // Only onFinish matters here: after showTime ms it sets isShowEnd. The 1000 ms ticks do
        // nothing.
        taskTimer = new CountDownTimer(showTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isShowEnd = true;
            }
        };
        taskTimer.start();

        // Sent last, after the fields are set, so the first handled message already sees the
        // parent and the end point.
        mHandler.sendEmptyMessage(MSG_ADD_COIN);
    }

}
