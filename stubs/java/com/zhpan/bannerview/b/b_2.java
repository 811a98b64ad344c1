// Stand-in for the BannerViewPager library (com.zhpan.bannerview, not served): the item-holder
// interface, under the shortened name the app's code implements.
package com.zhpan.bannerview.b;

import android.view.View;

/**
 * Describes one banner item: the layout to inflate for it and how to bind data into that view.
 */
public interface b_2<T> {

    /** Layout resource inflated for every item. */
    int a();

    /** Binds {@code data}, the item at {@code position} of {@code size} items, into {@code view}. */
    void a(View view, T data, int position, int size);
}
