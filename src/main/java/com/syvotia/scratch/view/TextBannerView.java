/*
 * Shows a list of User entries as rotating banner pages: each entry is inflated into its own child
 * of a ViewFlipper, and a self-reposting Runnable advances the flipper on a timer. Styling, flip
 * interval, animation duration and slide direction are read once from XML attributes in init,
 * which also starts the timer. Attaching to and detaching from the window restart and stop the
 * timer through the shared isStarted and isDetachedFromWindow flags, so only one Runnable is
 * queued at a time. setDatasWithDrawableIcon rebuilds the pages whenever new data arrives.
 */
package com.syvotia.scratch.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.syvotia.common.utils.BLog;
import com.syvotia.scratch.R;
import com.syvotia.scratch.StringBuilderHelper;
import com.syvotia.scratch.ScratchLog;
import com.syvotia.scratch.ScratchUtils;
import com.syvotia.scratch.DensityUtil;
import com.syvotia.scratch.bean.User;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 文字Banner
 */
public class TextBannerView extends RelativeLayout {

    /**
     * Fills this layout and holds one page per User; showNext moves back to the first page after
     * the last.
     */
    public ViewFlipper mViewFlipper;

    public static final int DIRECTION_BOTTOM_TO_TOP = 0;

    public static final int DIRECTION_TOP_TO_BOTTOM = 1;

    public static final int DIRECTION_RIGHT_TO_LEFT = 2;

    public static final int DIRECTION_LEFT_TO_RIGHT = 3;

    /**
     * Delay in milliseconds before the first flip. Later flips wait this plus animDuration, so
     * with the defaults the pages change every 3000 + 1500 = 4500 ms.
     */
    public int mInterval = 3000;

    public List<User> mDatas;

    public boolean isSingleLine = false;

    public int mTextColor = Color.BLACK;

    public int mTextSize = 16;

    public int mGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

    /**
     * True while a FlipRunnable is queued. startViewAnimator checks it, so the calls from init and
     * onAttachedToWindow do not queue a second Runnable.
     */
    public boolean isStarted;

    /**
     * Set on detach so that startViewAnimator will not queue flips while the view is off screen.
     */
    public boolean isDetachedFromWindow;

    public boolean hasSetDirection = false;
    /**
     * Read from the attribute and used to pick the animation pair in init. When the attribute is
     * absent, the pair stays right-in/left-out even though this field reads bottom-to-top.
     */
    public int direction = DIRECTION_BOTTOM_TO_TOP;

    @AnimRes
    public int inAnimResId = R.anim.scratch_anim_right_in;
    @AnimRes
    public int outAnimResId = R.anim.scratch_anim_left_out;

    public boolean hasSetAnimDuration = false;
    /**
     * Duration in milliseconds that is forced onto both the in and out animations on every flip,
     * overriding whatever the anim resources declare.
     */
    public int animDuration = 1500;

    public FlipRunnable mRunnable = new FlipRunnable();

    public static final int STRIKE = 0;
    public static final int UNDER_LINE = 1;

    /**
     * Holds the raw attribute code during init and is then replaced by Paint flag bits, which
     * setFlags applies as a whole.
     */
    public int mFlags = -1;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BOLD = 1;
    public static final int TYPE_ITALIC = 2;
    public static final int TYPE_ITALIC_BOLD = 3;

    /**
     * Starts as a TYPE_ code and, after init, holds a Typeface style value for setTypeface.
     */
    public int mTypeface = TYPE_NORMAL;

    /**
     * Codes for the setGravity attribute, which init maps to Gravity flags.
     */
    public static final int GRAVITY_LEFT = 0;
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_RIGHT = 2;


    public TextBannerView(Context context) {
        // Delegates with null attributes, so no layout XML values are read and the fields keep
        // their declared defaults.
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The TypedArray must be recycled after use; the finally block does this even if a read
        // throws.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScratchTextBannerViewStyle, defStyle, 0);
        try {
            mInterval = array.getInteger(R.styleable.ScratchTextBannerViewStyle_setInterval, mInterval);
            isSingleLine = array.getBoolean(R.styleable.ScratchTextBannerViewStyle_setSingleLine, false);
            mTextColor = array.getColor(R.styleable.ScratchTextBannerViewStyle_setTextColor, mTextColor);
            if (array.hasValue(R.styleable.ScratchTextBannerViewStyle_setTextSize)) {
                mTextSize = (int) array.getDimension(R.styleable.ScratchTextBannerViewStyle_setTextSize, mTextSize);
                // px 转 sp
                DisplayMetrics displayMetrics = DensityUtil.getInstance().displayMetrics;
                // Adding 0.5 before the int cast rounds to the nearest value: 48 px at
                // scaledDensity 3.0 gives 16.5, which is stored as 16. Without metrics, a density
                // of 2.0 is assumed. TextView.setTextSize(float) treats the stored number as sp.
                mTextSize = (int) (mTextSize / (displayMetrics != null ? displayMetrics.scaledDensity : 2.0F) + 0.5F);
            }
            // An absent attribute reads as 0, which is GRAVITY_LEFT. Values outside 0 to 2 match
            // no case and keep the field default, which is also left.
            int gravity = array.getInt(R.styleable.ScratchTextBannerViewStyle_setGravity, 0);
            switch (gravity) {
                case GRAVITY_LEFT:
                    mGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    break;
                case GRAVITY_CENTER:
                    mGravity = Gravity.CENTER;
                    break;
                case GRAVITY_RIGHT:
                    mGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            }
            // hasValue is checked separately because getInt cannot tell a missing attribute from
            // one that equals the default.
            hasSetAnimDuration = array.hasValue(R.styleable.ScratchTextBannerViewStyle_setAnimDuration);
            animDuration = array.getInt(R.styleable.ScratchTextBannerViewStyle_setAnimDuration, animDuration);
            hasSetDirection = array.hasValue(R.styleable.ScratchTextBannerViewStyle_setDirection);
            direction = array.getInt(R.styleable.ScratchTextBannerViewStyle_setDirection, direction);
            // Only an explicit direction changes the pair. An out-of-range value matches no case
            // and keeps the right-in/left-out field defaults.
            if (hasSetDirection) {
                switch (direction) {
                    case DIRECTION_BOTTOM_TO_TOP:
                        inAnimResId = R.anim.scratch_anim_bottom_in;
                        outAnimResId = R.anim.scratch_anim_top_out;
                        break;
                    case DIRECTION_TOP_TO_BOTTOM:
                        inAnimResId = R.anim.scratch_anim_top_in;
                        outAnimResId = R.anim.scratch_anim_bottom_out;
                        break;
                    case DIRECTION_RIGHT_TO_LEFT:
                        inAnimResId = R.anim.scratch_anim_right_in;
                        outAnimResId = R.anim.scratch_anim_left_out;
                        break;
                    case DIRECTION_LEFT_TO_RIGHT:
                        inAnimResId = R.anim.scratch_anim_left_in;
                        outAnimResId = R.anim.scratch_anim_right_out;
                        break;
                }
            } else {
                inAnimResId = R.anim.scratch_anim_right_in;
                outAnimResId = R.anim.scratch_anim_left_out;
            }

            // The attribute code is mapped to Paint flags: 0 adds strike-through, 1 adds
            // underline, and anything else, including the -1 used when the attribute is absent,
            // gives anti-aliasing only. Anti-aliasing is included in every case because
            // Paint.setFlags replaces the whole flag set.
            mFlags = array.getInt(R.styleable.ScratchTextBannerViewStyle_setFlags, mFlags);
            switch (mFlags) {
                case STRIKE:
                    mFlags = Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                    break;
                case UNDER_LINE:
                    mFlags = Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                    break;
                default:
                    mFlags = Paint.ANTI_ALIAS_FLAG;
            }

            // Codes 1 to 3 map to BOLD, ITALIC and BOLD_ITALIC. Code 0 and unknown values pass
            // through unchanged, and 0 equals Typeface.NORMAL.
            mTypeface = array.getInt(R.styleable.ScratchTextBannerViewStyle_setTypeface, mTypeface);
            switch (mTypeface) {
                case TYPE_BOLD:
                    mTypeface = Typeface.BOLD;
                    break;
                case TYPE_ITALIC:
                    mTypeface = Typeface.ITALIC;
                    break;
                case TYPE_ITALIC_BOLD:
                    mTypeface = Typeface.BOLD_ITALIC;
                    break;
            }
        } finally {
            array.recycle();
        }
        // The flipper is built in code and added as a child that fills this layout, so every page
        // lives inside it.
        mViewFlipper = new ViewFlipper(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mViewFlipper.setLayoutParams(params);
        addView(mViewFlipper);
        // Queues the first flip now. onAttachedToWindow later finds isStarted already true and
        // does not queue another.
        startViewAnimator();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BLog.d("Scratch", "TextBanner onAttachedToWindow");
        // Cleared before restarting so that an earlier detach does not block startViewAnimator.
        isDetachedFromWindow = false;
        startViewAnimator();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BLog.d("Scratch", "TextBanner onDetachedFromWindow");
        isDetachedFromWindow = true;
        // Removing the queued Runnable stops flips and reposts on a view that is no longer shown.
        stopViewAnimator();
    }

    /**
     * Reloads both animations from their resources on every flip and applies animDuration to each,
     * so a change to animDuration or to the resource ids takes effect on the next page change.
     */
    private void setInAndOutAnimation(@AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        inAnim.setDuration(animDuration);
        mViewFlipper.setInAnimation(inAnim);

        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        outAnim.setDuration(animDuration);
        mViewFlipper.setOutAnimation(outAnim);
    }

    private void setTextView(TextView textView, CharSequence content) {
        textView.setText(content);
        textView.setSingleLine(isSingleLine);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        textView.setTextColor(mTextColor);
        textView.setTextSize(mTextSize);
        textView.setGravity(mGravity);
        textView.getPaint().setFlags(mFlags);
        textView.setTypeface(null, mTypeface);
    }

    public void startViewAnimator() {
        // Either flag blocks the start: a Runnable is already queued, or the view is detached and
        // would flip off screen.
        if (isStarted || isDetachedFromWindow) {
            return;
        }
        isStarted = true;
        // The first flip waits only mInterval; FlipRunnable then reschedules itself with the
        // animation time added.
        postDelayed(mRunnable, mInterval);
    }

    public void stopViewAnimator() {
        // State is only cleared when a Runnable was queued, so calling this twice does nothing the
        // second time.
        if (isStarted) {
            removeCallbacks(mRunnable);
            isStarted = false;
        }
    }

    public void setDatasWithDrawableIcon(List<User> data, int defaultIconId,int numberTextColor,String moneyTextColor,int locTextColor) {
        // The list is stored before the checks, so even null or empty input replaces mDatas; in
        // that case the existing pages stay in the flipper.
        mDatas = data;
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }

        Context context = getContext();
        // Returns early when the hosting Activity is already destroyed, because pages built for
        // that screen would never be shown.
        if (context instanceof  Activity){
            Activity activity = (Activity) context;
            if (activity != null && activity.isDestroyed()){
                ScratchLog.logError("Scratch", "setDatasWithDrawableIcon activity had destory");
                return;
            }
        }

        // Old pages are dropped so that repeated calls replace the banner instead of appending to
        // it.
        mViewFlipper.removeAllViews();

        for (int i = 0; i < mDatas.size(); i++) {
            User user  = mDatas.get(i);
            // Inflated without a parent. The page is attached to the flipper at index i at the end
            // of the loop, which keeps the list order.
            View inflaterView = LayoutInflater.from(context).inflate(R.layout.scratch_layout_banner_info, null);
            ImageView iconView = inflaterView.findViewById(R.id.scratch_banner_top_icon);
            TextView  numberView = inflaterView.findViewById(R.id.scratch_banner_top_info_number);
            TextView  locView = inflaterView.findViewById(R.id.scratch_banner_top_info_loc);
            TextView  moneyView = inflaterView.findViewById(R.id.scratch_banner_top_info_money);

            // -1 keeps the layout's colors. Any other value is treated as a color resource id and
            // applied to all three text views, including the money text whose amount is recolored
            // below.
            if (numberTextColor != -1){
                numberView.setTextColor(getResources().getColor(numberTextColor));
                moneyView.setTextColor(getResources().getColor(numberTextColor));
                locView.setTextColor(getResources().getColor(numberTextColor));
            }


            String iconUrl = user.getAvatarUrl();
            String name = user.getName();
            String loc  = user.getLocal();
            // An empty avatar URL, name or location leaves the layout's own image or text in
            // place.
            if (!TextUtils.isEmpty(iconUrl)){
                Glide.with(getContext())
                        .load(iconUrl)
                        .into(iconView);
            }
            if (!TextUtils.isEmpty(name)){
                numberView.setText(name);
            }
            if (!TextUtils.isEmpty(loc)){
                locView.setText(loc);
            }
            // The reward amount plus a unit string is formatted into the banner template, and then
            // the first occurrence of the bare amount in the result is colored. Example: an amount
            // of 50 with unit U puts 50U into the template, and the span covers only the two
            // characters of 50.
            String rwardNum = String.valueOf(user.getAddToken());
            String sb = StringBuilderHelper.newStringBuilder(rwardNum)
                    .append(ScratchUtils.getRewardUnit(context))
                    .toString();
            String string = getResources().getString(R.string.scratch_banner_text);
            String text = String.format(string, sb);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            int indexOfProductName = text.indexOf(rwardNum);
            int count = indexOfProductName + rwardNum.length();
            // moneyTextColor must be a string that Color.parseColor accepts, such as #RRGGBB.
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the amount take the same
            // color.
            spannableStringBuilder.setSpan(new ForegroundColorSpan
                    (Color.parseColor(moneyTextColor)), indexOfProductName, count, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            moneyView.setText(spannableStringBuilder);
            mViewFlipper.addView(inflaterView,i);
        }
    }

    /**
     * Each run reapplies the animations, advances one page and reposts itself for mInterval plus
     * animDuration, so the wait covers the running animation. If isStarted has been cleared, it
     * calls stopViewAnimator instead of reposting.
     */
    public class FlipRunnable implements Runnable {
        @Override
        public void run() {
            if (isStarted) {
                setInAndOutAnimation(inAnimResId, outAnimResId);
                mViewFlipper.showNext();
                postDelayed(this, mInterval + animDuration);
            } else {
                stopViewAnimator();
            }
        }
    }

}
