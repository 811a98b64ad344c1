// Stand-in for the PagerBottomTabStrip library's bottom bar view (not served): builds a row of tab items and its NavigationController.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.shaped.SpecialItemLayout;

public class PageNavigationView extends FrameLayout {

    private NavigationController mNavigationController;

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A builder for a plain row of items, each with an equal share of the width.
     */
    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    /**
     * A builder for the shaped bar (SpecialItemLayout), whose style is set on the builder.
     */
    public CustomBuilder specialCustom() {
        return new SpecialCustomBuilder();
    }

    public class CustomBuilder {

        final List<BaseTabItem> items = new ArrayList<>();

        CustomBuilder() {
        }

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        ViewGroup createItemLayout() {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            return layout;
        }

        public NavigationController build() {
            ViewGroup itemLayout = createItemLayout();
            int height = getResources().getDimensionPixelSize(R.dimen.bottom_tab_normal_style_height);
            removeAllViews();
            addView(itemLayout, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            mNavigationController = new NavigationController(itemLayout, items);
            return mNavigationController;
        }

        /**
         * Puts a new list of items into the bar that build() made.
         */
        public void updateItems(List<BaseTabItem> newItems) {
            items.clear();
            items.addAll(newItems);
            mNavigationController.setItems(items);
        }
    }

    public class SpecialCustomBuilder extends CustomBuilder {

        private int mStyle;

        SpecialCustomBuilder() {
        }

        public SpecialCustomBuilder setStyle(int style) {
            mStyle = style;
            return this;
        }

        @Override
        ViewGroup createItemLayout() {
            SpecialItemLayout layout = new SpecialItemLayout(getContext());
            layout.setStyle(mStyle);
            return layout;
        }
    }
}
