/*
 * Basic tab item with an ImageView icon, a title and a RoundMessageView badge, inflated from
 * bottom_item_normal_bottom. Construction may resize the icon and title from FeatureConfig. The
 * initialize overloads and initializeDarkMode only load drawables and set the title; icons and
 * colors appear when setChecked runs. setChecked is also what the drawable and color setters call
 * to reapply the stored mChecked. Title and badge calls pass straight through to the inner views.
 */
package me.majiajie.pagerbottomtabstrip.shaped;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.syvotia.common.utils.DensityUtils;
import com.syvotia.config.FeatureConfig;

import me.majiajie.pagerbottomtabstrip.R;
import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.internal.StringUtils2;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * 简单的图标+文字Item，适用于普通场景
 * 如果需要更复杂的布局，请继承 {@link BaseTabItem} 自定义
 */
public class SimpleItemView extends BaseTabItem {

    private ImageView mIcon;
    private final TextView mTitle;
    private final RoundMessageView mMessages;

    /**
     * Light and dark icons for each state; mUncheckedDrawable is used only when unchecked in light
     * mode with a non-zero mCheckedBackgroundColor.
     */
    private Drawable mDefaultDrawable;
    private Drawable mDefaultDarkDrawable;
    private Drawable mCheckedDrawable;
    private Drawable mCheckedDarkDrawable;
    private Drawable mUncheckedDrawable;

    private int mCheckedBackgroundColor = 0;
    /**
     * Same translucent black for both states until setTextCheckedColor or setTextDefaultColor
     * changes one.
     */
    private int mDefaultTextColor = 0x56000000;
    private int mCheckedTextColor = 0x56000000;

    /**
     * Starts false, so a setter called before any setChecked shows the unchecked look.
     */
    private boolean mChecked;

    public SimpleItemView(Context context) {
        this(context, null);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.bottom_item_normal_bottom, this, true);
        mIcon = (ImageView) findViewById(R.id.icon);
        mTitle = (TextView) findViewById(R.id.title);
        mMessages = (RoundMessageView) findViewById(R.id.messages);

        reSetIconSize();
        reSetTitleSize();
    }

    /**
     * Uses NORMAL_ICON_SIZE_DP, where LargeIconItemView reads LARGE_ICON_SIZE_DP. A positive value
     * becomes both width and height through DensityUtils.dip2px; 0 or less keeps the layout's
     * size.
     */
    protected void reSetIconSize() {
        ViewGroup.LayoutParams lp = mIcon.getLayoutParams();
        int iconSize = FeatureConfig.getFeatureConfig("NORMAL_ICON_SIZE_DP", 0);
        if (iconSize > 0) {
            lp.width = lp.height = DensityUtils.dip2px(getContext(), iconSize);
            mIcon.requestLayout();
        }
    }

    /**
     * Only a positive value replaces the title size, read as dp.
     */
    protected void reSetTitleSize() {
        int titleSize = FeatureConfig.getFeatureConfig("NORMAL_TITLE_SIZE_DP", 0);
        if (titleSize > 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        }
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        mMessages.setHasMessage(hasMessage);
    }

    @Override
    public void setMessageNumber(int number) {
        mMessages.setMessageNumber(number);
    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * Icon choice depends on the checked state and the inherited mDarkMode flag. For example,
     * checked in dark mode shows mCheckedDarkDrawable, which stays null until initializeDarkMode
     * is called.
     */
    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            if (mDarkMode) {
                mIcon.setImageDrawable(mCheckedDarkDrawable);
            } else {
                mIcon.setImageDrawable(mCheckedDrawable);
            }
            mTitle.setTextColor(mCheckedTextColor);
        } else {
            if (mDarkMode) {
                mIcon.setImageDrawable(mDefaultDarkDrawable);
            } else {
                if (mCheckedBackgroundColor == 0) {
                    mIcon.setImageDrawable(mDefaultDrawable);
                } else {
                    mIcon.setImageDrawable(mUncheckedDrawable);
                }
            }
            mTitle.setTextColor(mDefaultTextColor);
        }
        this.mChecked = checked;
    }

    /**
     * Does not call setChecked, so the new drawables show only after the next setChecked.
     */
    public void initialize(@DrawableRes int defaultDrawable, @DrawableRes int checkedDrawable, String title) {
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        mTitle.setText(title);
    }

    /**
     * When tint is true, the checked drawable is replaced by the result of StringUtils2.tint with
     * colorId. The default drawable is never tinted.
     */
    public void initialize(@DrawableRes int defaultDrawable, @DrawableRes int checkedDrawable, String title, @ColorInt int colorId, boolean tint) {
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        if (tint) {
            mCheckedDrawable = StringUtils2.tint(mCheckedDrawable, colorId);
        }
        mTitle.setText(title);
    }

    /**
     * Unlike LargeIconItemView's version, this does not reapply the current state; call setChecked
     * afterwards.
     */
    public void initializeDarkMode(@DrawableRes int defaultDrawable, @DrawableRes int checkedDrawable) {
        mDefaultDarkDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        mCheckedDarkDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
    }


    /**
     * The third resource id, colorId, is loaded with ContextCompat.getDrawable into
     * mUncheckedDrawable.
     */
    public void initialize(@DrawableRes int defaultDrawable, @DrawableRes int checkedDrawable, @DrawableRes int colorId, String title) {
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        mUncheckedDrawable = ContextCompat.getDrawable(getContext(), colorId);
        mTitle.setText(title);
    }

    /**
     * Both drawable setters and both color setters reapply mChecked, so the item redraws without a
     * state change.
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

    /**
     * Reports this class's name to accessibility services in place of the superclass's.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return SimpleItemView.class.getName();
    }

}
