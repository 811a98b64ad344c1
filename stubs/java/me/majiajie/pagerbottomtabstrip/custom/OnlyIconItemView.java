// Stand-in for the PagerBottomTabStrip library's icon-only tab item (not served): views built in code.
package me.majiajie.pagerbottomtabstrip.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class OnlyIconItemView extends BaseTabItem {

    private final ImageView mIcon;
    private final RoundMessageView mMessages;

    private Drawable mDefaultDrawable;
    private Drawable mCheckedDrawable;
    private Drawable mDefaultDarkDrawable;
    private Drawable mCheckedDarkDrawable;

    private boolean mChecked;

    public OnlyIconItemView(Context context) {
        this(context, null);
    }

    public OnlyIconItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlyIconItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mIcon = new ImageView(context);
        int iconSize = (int) (32 * density);
        addView(mIcon, new LayoutParams(iconSize, iconSize, Gravity.CENTER));
        mMessages = new RoundMessageView(context);
        LayoutParams badge = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        badge.leftMargin = (int) (18 * density);
        badge.topMargin = (int) (2 * density);
        addView(mMessages, badge);
    }

    public void initialize(int drawableRes, int checkedDrawableRes) {
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawableRes);
        setChecked(mChecked);
    }

    public void initializeDarkMode(int drawableRes, int checkedDrawableRes) {
        mDefaultDarkDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        mCheckedDarkDrawable = ContextCompat.getDrawable(getContext(), checkedDrawableRes);
        setChecked(mChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        if (mDarkMode) {
            mIcon.setImageDrawable(checked ? mCheckedDarkDrawable : mDefaultDarkDrawable);
        } else {
            mIcon.setImageDrawable(checked ? mCheckedDrawable : mDefaultDrawable);
        }
        mChecked = checked;
    }

    @Override
    public void setMessageNumber(int number) {
        mMessages.setMessageNumber(number);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        mMessages.setHasMessage(hasMessage);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        setChecked(mChecked);
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        mCheckedDrawable = drawable;
        setChecked(mChecked);
    }

    @Override
    public String getTitle() {
        return "";
    }
}
