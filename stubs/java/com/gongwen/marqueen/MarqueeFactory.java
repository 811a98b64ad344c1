// Stand-in for the Marqueen library (not served): turns a list of data into the item views that a MarqueeView flips through.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    protected List<T> mViews = new ArrayList<>();
    protected List<E> datas;
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        this.datas = datas;
        mViews = new ArrayList<>();
        if (datas != null) {
            for (E data : datas) {
                mViews.add(generateMarqueeItemView(data));
            }
        }
        if (mMarqueeView != null) {
            mMarqueeView.refreshChildViews();
        }
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
