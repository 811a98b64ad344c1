// Stand-in for the Reaper ad SDK (not served): a loaded native ad; the stand-in never loads one.
package com.fighter.loader.listener;

import android.content.Context;

import com.fighter.loader.NativeViewBinder;

public interface NativeAdCallBack extends AdCallBack {
    void renderAdView(Context context, NativeViewBinder viewBinder, NativeAdRenderListener listener);

    void resumeVideo();
}
