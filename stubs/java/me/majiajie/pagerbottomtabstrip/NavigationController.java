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
            selectItem(index, true);
        }
        ItemCheckedListener listener = item.getItemSelectedListener();
        if (listener != null) {
            listener.onCheckedChanged(true);
        }
    }

    /**
     * Selects the item that shows page index; fromUser is passed on to the listeners. Selecting the selected
     * item again reports a repeat, and only when it comes from the user.
     */
    public void setSelect(int index, boolean fromUser) {
        selectItem(itemOf(index), fromUser);
    }

    /** Indexes given to and reported by the controller are page indexes: unique-entrance items have no page. */
    private void selectItem(int item, boolean fromUser) {
        if (item < 0 || item >= mItems.size()) {
            return;
        }
        if (item == mSelected) {
            if (fromUser) {
                for (TabSelectionListener listener : new ArrayList<>(mListeners)) {
                    listener.onRepeat(pageOf(item));
                }
            }
            return;
        }
        int old = mSelected;
        mSelected = item;
        if (old >= 0) {
            mItems.get(old).setChecked(false);
        }
        mItems.get(item).setChecked(true);
        if (mViewPager != null && mViewPager.getCurrentItem() != pageOf(item)) {
            mViewPager.setCurrentItem(pageOf(item), false);
        }
        for (TabSelectionListener listener : new ArrayList<>(mListeners)) {
            listener.onSelected(pageOf(item), pageOf(old), fromUser);
        }
    }

    private int itemOf(int page) {
        for (int i = 0, p = 0; i < mItems.size(); i++) {
            if (!mItems.get(i).isUniqueEntrance() && p++ == page) {
                return i;
            }
        }
        return -1;
    }

    private int pageOf(int item) {
        if (item < 0) {
            return -1;
        }
        int page = 0;
        for (int i = 0; i < item; i++) {
            if (!mItems.get(i).isUniqueEntrance()) {
                page++;
            }
        }
        return page;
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
        return pageOf(mSelected);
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
                if (position != pageOf(mSelected)) {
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
