/*
 * Indeterminate spinner that code shows and hides: startLoading makes it visible, and stopLoading
 * removes it from the layout.
 */
package com.syvotia.videofeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinner shown while the feed loads its first video.
 */
public class DYLoadingView extends ProgressBar {

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        // Passing progressBarStyle makes a view built in code take the theme's default progress
        // bar style.
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }

    public void startLoading() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        // GONE is used rather than INVISIBLE, so the hidden spinner takes no layout space.
        setVisibility(GONE);
    }
}
