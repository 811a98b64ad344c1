/*
 * A vertical index bar with one TextView per newline-separated entry. Geometry comes from the
 * first row at first layout: the row height used to turn a touch Y into an index, and a circle
 * rectangle centred on row 0. onTouchEvent maps drags and releases to entries. It shows the entry
 * in a small non-touchable dialog, notifies the listener, and moves the circle: at once while
 * dragging, and through mAnimHandler after a 50 ms delay on release. Hiding the dialog is left to
 * a MESSAGE_HIDE message sent to mAnimHandler, and detaching clears every pending handler message
 * and dismisses the dialog.
 */
package com.dalrira.androidx.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.android.common.R;

/**
 * DictionaryView control, a small letter index bar.
 */

public class QkDictionaryView extends LinearLayout {

    /**
     * Interface for dictionary selection changes
     */
    public interface OnDictionaryListener {
        /**
         * monitor the letter move.
         *
         * @param letter   the select letter.
         * @param position the index position of the selected letters.
         */
        void onLetterMove(String letter, int position);

        void onLetterRelease(String letter, int position);
    }

    /**
     * Splitting on newlines yields 27 entries: the letters A to Z followed by "#".
     */
    private static final String DICTIONARY_STR = "A\nB\nC\nD\nE\nF\nG\nH\nI\nJ\nK\nL\nM\nN\nO\nP\nQ\nR\nS\nT\nU\nV\nW\nX\nY\nZ\n#";

    /**
     * What codes for mAnimHandler. MESSAGE_ANIM is removed before each smooth move is posted, and
     * MESSAGE_HIDE is sent 1500 ms after a release or cancel.
     */
    private static final int MESSAGE_ANIM = 0;
    private static final int MESSAGE_HIDE = 1;
    private int mCircleRadius;

    private String[] mDictionary;

    /**
     * Height in pixels of the first row, set once in onLayout. It divides the touch Y to get an
     * index and multiplies the index to place the circle.
     */
    private float mUnitTouchArea;
    private int mLastChoiceIndex;
    /**
     * This stays null until a layout finds a first row with nonzero width. While it is null,
     * onDraw draws no circle and onLayout keeps trying to build it.
     */
    RectF mCurPos;          // current circle background position
    int mAnimCount;
    private Paint mCirclePaint;
    Dialog mDialog;

    /**
     * Number of entries that calcAnimFraction writes into mYOffset.
     */
    private static final int CIRCLE_SPLIT_TIMES = 20;
    /**
     * Delay in milliseconds before MESSAGE_HIDE is delivered.
     */
    private static final long DIALOG_DURATION = 1500;


    public float[] mYOffset;  // circle move y offset steps array.
    private OnDictionaryListener mListener;
    private float mLastMoveY;
    private int mDictionaryLength;
    RectF mLastPos;
    long mLastShowTime;
    private TextView mDialogTextView;
    Handler mAnimHandler;
    boolean mIsOver;
    private float mTextTopPadding;
    /**
     * Set true after the first onLayout, even if mCurPos could not be built yet. Until then,
     * touches go to the LinearLayout default.
     */
    private boolean mIsInited;
    private int mLineSpaceExtra;

    public QkDictionaryView(Context context) {
        this(context, null);
    }

    public QkDictionaryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QkDictionaryView);
        // Defaults to 1.8 dp. Each row gets half of it as top padding and half as bottom padding.
        mLineSpaceExtra = typedArray.getDimensionPixelOffset(R.styleable.QkDictionaryView_lineSpacingExtra, dp2px(getContext(), 1.8f));
        typedArray.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(255);
        initSpannableString(DICTIONARY_STR);
        initDialog();
        initCircleBkg();
    }

    /**
     * Maps 20 steps to eased fractions of the argument. With fraction 10, index 0 gives about
     * (0.7343 - 0.7071) / 0.2929 * 10 ≈ 0.93, and index 19 reaches sin 90° and gives exactly 10.
     * The array is allocated on first use and overwritten on every later call.
     */
    final void calcAnimFraction(float fraction) {
        double start = Math.sin(Math.PI / 4);
        double range = Math.sin(Math.PI / 2) - start;
        if (mYOffset == null) mYOffset = new float[CIRCLE_SPLIT_TIMES];
        int idx = 0;
        while (idx != CIRCLE_SPLIT_TIMES) {
            int step = idx + 1;
            // sine easing between 45 and 90 degrees, 2.25 degrees per step
            mYOffset[idx] = (float) ((Math.sin((45.0 + step * 2.25) * Math.PI / 180.0) - start) / range * fraction);
            idx = step;
        }
    }

    /**
     * Rounds to the nearest pixel: 1.8 dp at density 2.0 gives 3.6 + 0.5 = 4.1, truncated to 4.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initCircleBkg() {
        mIsOver = true;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(0xFFD8D8D8);
        // Diameter is 16 dp; onMeasure keeps the content width at least this wide.
        mCircleRadius = dp2px(getContext(), 8);
        mAnimHandler = new Handler(new DictionaryAnimCallback(this));
    }

    private void initDialog() {

        mDialogTextView = new TextView(getContext());
        final int dialogSize = dp2px(getContext(), 60);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dialogSize, dialogSize);
        mDialogTextView.setLayoutParams(layoutParams);

        mDialogTextView.setBackground(getResources().getDrawable(R.drawable.qkwidget_dictionary_toast));
        mDialogTextView.setTextColor(0xFFFFFFFF);
        mDialogTextView.setTextSize(28f);
        mDialogTextView.setGravity(Gravity.CENTER);

        mDialog = new Dialog(getContext(), R.style.qkwidget_Dictionary_Dialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        // With these flags, the letter dialog takes neither focus nor touches, so the drag keeps
        // reaching this view.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        lp.width = dialogSize;
        lp.height = dialogSize;
        lp.windowAnimations = R.style.qkwidget_Dictionary_DialogAnim;

        mDialog.getWindow().setAttributes(lp);
        mDialog.setContentView(mDialogTextView, layoutParams);
    }

    /**
     * Removes any previous rows and builds one centred row per line. The padding uses the current
     * mLineSpaceExtra. Row height and the circle are not recomputed: onLayout builds them only
     * while mCurPos is null.
     */
    private void initSpannableString(String dictionary) {
        mDictionary = dictionary.split("\n");
        mDictionaryLength = mDictionary.length;
        removeAllViews();

        int idx = 0;
        while (idx != mDictionary.length) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(0xFF007AFF);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            textView.setText(mDictionary[idx++]);
            textView.setPadding(0, mLineSpaceExtra / 2, 0, mLineSpaceExtra / 2);
            textView.setGravity(Gravity.CENTER);
            textView.setOnTouchListener(null);
            addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void showDialog(String letter) {
        mLastShowTime = System.currentTimeMillis();
        mDialogTextView.setText(letter);
        mDialog.show();
    }

    /**
     * Target top is the row height times the index plus the top padding. For example, 40 px rows,
     * index 3 and padding 4 give 124. Without smoothing, the rectangle shifts and keeps its
     * height. With smoothing, a DictionaryAnimStarter for that top is posted 50 ms later.
     */
    private void updateCirclePosition(boolean smooth) {
        float top = mUnitTouchArea * mLastChoiceIndex + mTextTopPadding;
        if (top == mCurPos.top) return;

        if (smooth) {
            mIsOver = true;
            mAnimHandler.removeMessages(MESSAGE_ANIM);
            mAnimHandler.postDelayed(new DictionaryAnimStarter(this, top), 50);
        } else {
            float height = mCurPos.bottom - mCurPos.top;
            mCurPos.top = top;
            mCurPos.bottom = top + height;
            invalidate();
        }
    }

    /**
     * Clearing every handler message and callback means no delayed hide or animation step runs
     * after detaching.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsOver = true;
        mAnimHandler.removeCallbacksAndMessages(null);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurPos != null) {
            canvas.drawOval(mCurPos, mCirclePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Geometry is computed only once; later layouts keep the first row height and the first
        // circle position.
        if (mCurPos != null) {
            return;
        }

        View textView = getChildAt(0);
        if (textView != null && textView.getWidth() > 0) {
            mUnitTouchArea = textView.getHeight();  // text height.
            float cx = textView.getX() + textView.getWidth() / 2;
            float cy = textView.getY() + textView.getHeight() / 2;  // text center
            mCurPos = new RectF(cx - mCircleRadius, cy - mCircleRadius, cx + mCircleRadius, cy + mCircleRadius);
            // This equals the circle top at index 0, so updateCirclePosition's formula gives back
            // the starting position there. For example, a row at y 0 and 40 px tall with a 16 px
            // radius gives 20 - 16 = 4.
            mTextTopPadding = cy - mCircleRadius;  // 文字第一个的top padding
        }

        mIsInited = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For example: measured width 30, padding 5 and 5, and radius 16. The content is 20, less
        // than the diameter 32, so the width becomes 32 + 10 = 42. Otherwise the measured width is
        // kept.
        int controlWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (controlWidth < (mCircleRadius * 2)) controlWidth = mCircleRadius * 2 + getPaddingLeft() + getPaddingRight();
        else controlWidth = getMeasuredWidth();

        setMeasuredDimension(controlWidth, getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsInited) {
            return super.onTouchEvent(event);
        }  // init over

        // Y is measured from the top of the first row and clamped at 0. The index is y / row height, capped
        // at the last entry. For example, y 130 with 40 px rows gives index 3.
        float eventY = event.getY() - getChildAt(0).getTop();
        if (eventY < 0) {
            eventY = 0;
        }
        int choiceIndex = (int) (eventY / mUnitTouchArea);
        if (choiceIndex > mDictionaryLength - 1) {
            choiceIndex = mDictionaryLength - 1;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMoveY = eventY;
                break;

            case MotionEvent.ACTION_MOVE: {
                // A move counts only if Y changed more than 1.5 px since the previous move event
                // and the index changed. mLastMoveY is updated on every move either way.
                if (Math.abs(mLastMoveY - eventY) > 1.5f && mLastChoiceIndex != choiceIndex) {
                    mLastChoiceIndex = choiceIndex;
                    // show dialog with the move text instead.
                    showDialog(mDictionary[mLastChoiceIndex]);
                    if (mListener != null) {
                        mListener.onLetterMove(mDictionary[mLastChoiceIndex], mLastChoiceIndex);
                    }
                    // While dragging, the circle jumps straight to the row with no animation.
                    updateCirclePosition(false);
                }
                mLastMoveY = eventY;
                break;
            }

            case MotionEvent.ACTION_UP: {
                // On release, the final index is used even if the finger never moved. The dialog
                // is shown and hidden 1500 ms later, and the listener gets the release.
                if (mLastChoiceIndex != choiceIndex) {
                    mLastChoiceIndex = choiceIndex;
                }

                showDialog(mDictionary[choiceIndex]);

                mAnimHandler.sendEmptyMessageDelayed(MESSAGE_HIDE, DIALOG_DURATION);
                if (mListener != null) {
                    mListener.onLetterRelease(mDictionary[mLastChoiceIndex], mLastChoiceIndex);
                }

                updateCirclePosition(true);
                break;
            }

            // A cancel only schedules the hide; no listener call is made and the circle stays
            // where it is.
            case MotionEvent.ACTION_CANCEL:
                mAnimHandler.sendEmptyMessageDelayed(MESSAGE_HIDE, DIALOG_DURATION);
                break;
        }
        // Returning true for every action, including down, keeps the whole gesture coming to this
        // view.
        return true;
    }

    public void setDictionaryListener(OnDictionaryListener onDictionaryListener) {
        this.mListener = onDictionaryListener;
    }

    /**
     * Only stored; it affects rows built by the next setText.
     */
    public void setLineSpaceExtra(int lineSpacingExtra) {
        mLineSpaceExtra = lineSpacingExtra;
    }

    /**
     * Each newline-separated line of the text becomes one entry and one row.
     */
    public void setText(CharSequence text) {
        initSpannableString(text.toString());
    }
}
