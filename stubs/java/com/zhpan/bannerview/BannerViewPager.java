// Stand-in for the BannerViewPager library (not served): the pager view the guide layout's binding names; nothing in the app drives it yet.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class BannerViewPager<T> extends ViewPager {

    public BannerViewPager(@NonNull Context context) {
        super(context);
    }

    public BannerViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
