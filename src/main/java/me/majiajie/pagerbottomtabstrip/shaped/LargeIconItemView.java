/*
 * Tab item whose icon view is a LottieAnimationView inflated from bottom_item_large_bottom,
 * showing either static drawables or a looping Lottie animation above a title. Construction may
 * resize the icon and title from FeatureConfig values. setChecked is the only place that applies
 * icon and text color. The setters, initializeDarkMode and the three-argument initialize store a
 * value and then replay the cached mChecked through setChecked, so the change shows at once. In
 * Lottie mode the icon is left to the animation and only the title color follows the checked
 * state.
 */
package me.majiajie.pagerbottomtabstrip.shaped;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.syvotia.common.utils.DensityUtils;
import com.syvotia.config.FeatureConfig;

import me.majiajie.pagerbottomtabstrip.R;
import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;

/**
 * 图标稍大的item view
 */
public class LargeIconItemView extends SpecialItemView {

    private LottieAnimationView mIcon;
    private final TextView mTitle;
    private final RoundMessageView mMessages;

    /**
     * Light and dark icons for each state; mUncheckedDrawable is shown only when unchecked in
     * light mode with a non-zero mCheckedBackgroundColor.
     */
    private Drawable mDefaultDrawable;
    private Drawable mDefaultDarkDrawable;
    private Drawable mCheckedDrawable;
    private Drawable mCheckedDarkDrawable;
    private Drawable mUncheckedDrawable;

    private int mCheckedBackgroundColor = 0;
    /**
     * Both text colors start as the same translucent black, so checked and unchecked titles match
     * until a setter changes one.
     */
    private int mDefaultTextColor = 0x56000000;
    private int mCheckedTextColor = 0x56000000;

    /**
     * Last state given to setChecked, replayed by the setters.
     */
    private boolean mChecked;
    /**
     * Set by the Lottie initialize; once true, setChecked never replaces the icon image.
     */
    private boolean mUseLottie;

    public LargeIconItemView(@NonNull Context context) {
        this(context, null);
    }

    public LargeIconItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeIconItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.bottom_item_large_bottom, this, true);
        mIcon = (LottieAnimationView) findViewById(R.id.icon);
        mTitle = (TextView) findViewById(R.id.title);
        mMessages = (RoundMessageView) findViewById(R.id.messages);

        reSetIconSize();
        reSetTitleSize();
    }

    /**
     * Only a positive config value applies; it sets both width and height after conversion through
     * DensityUtils.dip2px, and 0 or less keeps the layout's size.
     */
    protected void reSetIconSize() {
        ViewGroup.LayoutParams lp = mIcon.getLayoutParams();
        int iconSize = FeatureConfig.getFeatureConfig("LARGE_ICON_SIZE_DP", 0);
        if (iconSize > 0) {
            lp.width = lp.height = DensityUtils.dip2px(getContext(),iconSize);
            mIcon.requestLayout();
        }
    }

    /**
     * Reads the same key as SimpleItemView, so both item kinds share one title size; the size unit
     * is dp.
     */
    protected void reSetTitleSize() {
        int titleSize = FeatureConfig.getFeatureConfig("NORMAL_TITLE_SIZE_DP", 0);
        if (titleSize > 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        }
    }


    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
    }

    @Override
    public void setMessageNumber(int number) {
    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * Icon choice depends on the checked state and the inherited mDarkMode flag. For example,
     * unchecked in light mode with mCheckedBackgroundColor 0 shows mDefaultDrawable. Before
     * initializeDarkMode runs, the dark drawables are null, so dark mode sets a null image.
     */
    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            if (!mUseLottie) {
                if (mDarkMode) {
                    mIcon.setImageDrawable(mCheckedDarkDrawable);
                } else {
                    mIcon.setImageDrawable(mCheckedDrawable);
                }
            }
            mTitle.setTextColor(mCheckedTextColor);
        } else {
            if (!mUseLottie) {
                if (mDarkMode) {
                    mIcon.setImageDrawable(mDefaultDarkDrawable);
                } else {
                    if (mCheckedBackgroundColor == 0) {
                        mIcon.setImageDrawable(mDefaultDrawable);
                    } else {
                        mIcon.setImageDrawable(mUncheckedDrawable);
                    }
                }
            }
            mTitle.setTextColor(mDefaultTextColor);
        }
        this.mChecked = checked;
    }

    /**
     * Unlike the three-argument overload, this does not call setChecked, so the icon changes only
     * on the next setChecked call.
     */
    public void initialize(@DrawableRes int defaultDrawable, @DrawableRes int checkedDrawable, @DrawableRes int uncheckedDrawable,String title) {
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        mUncheckedDrawable = ContextCompat.getDrawable(getContext(), uncheckedDrawable);
        mTitle.setText(title);
    }

    public void initialize(@DrawableRes int defaultDrawable, @DrawableRes int checkedDrawable, String title) {
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        mTitle.setText(title);
        setChecked(mChecked);
    }


    public void initializeDarkMode(@DrawableRes int defaultDrawable, @DrawableRes int checkedDrawable) {
        mDefaultDarkDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        mCheckedDarkDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        setChecked(mChecked);
    }

    /**
     * 使用Lottie
     */
    public void initialize(String fileName, String title) {
        // The flag is set first so that later setChecked calls leave the animation alone. A repeat
        // count of -1 makes Lottie loop without end. The title color is not reapplied here.
        mUseLottie = true;
        mIcon.setAnimation(fileName);
        mIcon.setRepeatCount(-1);
        mIcon.playAnimation();
        mTitle.setText(title);
    }

    /**
     * Has no visible effect in Lottie mode, since setChecked skips the icon there.
     */
    @Override
    public void setDefaultDrawable(Drawable drawable) {
        this.mDefaultDrawable = drawable;
        setChecked(mChecked);
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        this.mCheckedDrawable = drawable;
        setChecked(mChecked);
    }

    public void setTextCheckedColor(@ColorInt int color) {
        this.mCheckedTextColor = color;
        setChecked(mChecked);
    }

    public void setTextDefaultColor(@ColorInt int color) {
        this.mDefaultTextColor = color;
        setChecked(mChecked);
    }
}
