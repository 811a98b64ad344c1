package com.syvotia.welfare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.syvotia.welfare.BannerAdHelper;
import com.syvotia.welfare.WelfareNavigator;

/**
 * The banner of the welfare page (welfare_scroll_view): once the page hands it its context, it
 * shows the module banners BannerAdHelper builds (scratch, share), one under the other.
 */
public class WelfareBannerView extends LinearLayout implements WelfareNavigator {

    public WelfareBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onContextReady(Context context) {
        if (getChildCount() > 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (View banner : BannerAdHelper.getInstance().createBannerViews(context)) {
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * density)));
        }
    }

    @Override
    public void onContextFragmentReady(Context context, Fragment fragment) {
        onContextReady(context);
    }
}
