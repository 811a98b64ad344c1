// Stand-in for the PagerBottomTabStrip library's navigation controller (not served): selects items, notifies listeners, follows a ViewPager.
package me.majiajie.pagerbottomtabstrip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.ItemCheckedListener;
import me.majiajie.pagerbottomtabstrip.listener.TabSelectionListener;
import me.majiajie.pagerbottomtabstrip.shaped.SpecialItemLayout;

public class NavigationController {

    private final ViewGroup mItemLayout;
    private final List<BaseTabItem> mItems = new ArrayList<>();
    private final List<TabSelectionListener> mListeners = new ArrayList<>();

    /**
     * The first item starts selected, as in the library (without telling the listeners); -1 only
     * while there are no items.
     */
    private int mSelected = -1;
    private boolean mDarkMode;
    private ViewPager mViewPager;

    NavigationController(ViewGroup itemLayout, List<BaseTabItem> items) {
        mItemLayout = itemLayout;
        setItems(items);
    }

    /**
     * Replaces the tab items; the selected index is kept and shown on the new item at that index.
     */
    void setItems(List<BaseTabItem> items) {
        mItemLayout.removeAllViews();
        mItems.clear();
        mItems.addAll(items);
        for (int i = 0; i < mItems.size(); i++) {
            final int index = i;
            BaseTabItem item = mItems.get(i);
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            if (mItemLayout instanceof LinearLayout) {
                mItemLayout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            } else {
                mItemLayout.addView(item);
            }
            item.setDarkMode(mDarkMode);
            item.setChecked(false);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index);
                }
            });
        }
        if (mSelected >= mItems.size()) {
            mSelected = -1;
        }
        if (mSelected < 0 && !mItems.isEmpty()) {
            mSelected = 0;
        }
        if (mSelected >= 0) {
            mItems.get(mSelected).setChecked(true);
        }
    }

    private void onItemClick(int index) {
        BaseTabItem item = mItems.get(index);
        if (!item.isUniqueEntrance()) {
            setSelect(index, true);
        }
        ItemCheckedListener listener = item.getItemSelectedListener();
        if (listener != null) {
            listener.onCheckedChanged(true);
        }
    }

    /**
     * Selects the item at index; fromUser is passed on to the listeners. Selecting the selected
     * item again reports a repeat, and only when it comes from the user.
     */
    public void setSelect(int index, boolean fromUser) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        if (index == mSelected) {
            if (fromUser) {
                for (TabSelectionListener listener : new ArrayList<>(mListeners)) {
                    listener.onRepeat(index);
                }
            }
            return;
        }
        int old = mSelected;
        mSelected = index;
        if (old >= 0) {
            mItems.get(old).setChecked(false);
        }
        mItems.get(index).setChecked(true);
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
        for (TabSelectionListener listener : new ArrayList<>(mListeners)) {
            listener.onSelected(index, old, fromUser);
        }
    }

    /**
     * Selects the item at index as a user selection would.
     */
    public void setSelect(int index) {
        setSelect(index, true);
    }

    public int getItemCount() {
        return mItems.size();
    }

    public int getSelected() {
        return mSelected;
    }

    public void addTabItemSelectedListener(TabSelectionListener listener) {
        mListeners.add(listener);
    }

    /**
     * Tab selection moves the pager to the same index, and a page change selects its tab.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mSelected) {
                    setSelect(position, false);
                }
            }
        });
    }

    public void setMessageNumber(int index, int number) {
        mItems.get(index).setMessageNumber(number);
    }

    public void setHasMessage(int index, boolean hasMessage) {
        mItems.get(index).setHasMessage(hasMessage);
    }

    /**
     * Switches every item (and a shaped bar's background) between its light and dark drawables.
     */
    public void setDarkModeDrawable(boolean darkMode) {
        mDarkMode = darkMode;
        for (int i = 0; i < mItems.size(); i++) {
            BaseTabItem item = mItems.get(i);
            item.setDarkMode(darkMode);
            item.setChecked(i == mSelected);
        }
        if (mItemLayout instanceof SpecialItemLayout) {
            ((SpecialItemLayout) mItemLayout).setDarkMode(darkMode);
        }
    }
}
