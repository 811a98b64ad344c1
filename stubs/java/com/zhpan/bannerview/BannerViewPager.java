// Stand-in for the BannerViewPager library (com.zhpan.bannerview, not served): a small banner on
// androidx ViewPager that inflates each item's layout through the holder and binds it.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.b.b_2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends ViewPager {

    private b_2<T> holder;
    private final List<T> data = new ArrayList<>();

    public BannerViewPager(@NonNull Context context) {
        super(context);
    }

    public BannerViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerViewPager<T> setHolder(b_2<T> holder) {
        this.holder = holder;
        return this;
    }

    /** Shows {@code items}, one page each, inflated and bound by the holder. */
    public void create(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        setAdapter(new BannerAdapter());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return holder == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(holder.a(), container, false);
            holder.a(view, data.get(position), position, data.size());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
