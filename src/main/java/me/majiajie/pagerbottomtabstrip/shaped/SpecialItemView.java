/*
 * Abstract tab item that keeps one ItemCheckedListener, which the superclass's getter and setter
 * return and replace. Subclasses such as LargeIconItemView supply the views and the checked-state
 * drawing. SpecialItemLayout looks for this type in child tags to place its hump.
 */
package me.majiajie.pagerbottomtabstrip.shaped;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.majiajie.pagerbottomtabstrip.listener.ItemCheckedListener;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public abstract class SpecialItemView extends BaseTabItem {

    /**
     * Null until setItemSelectedListener is called; a new call replaces the stored listener.
     */
    private ItemCheckedListener mListener;

    public SpecialItemView(@NonNull Context context) {
        super(context);
    }

    public SpecialItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ItemCheckedListener getItemSelectedListener() {
        return mListener;
    }

    @Override
    public void setItemSelectedListener(ItemCheckedListener listener) {
        this.mListener = listener;
    }
}
