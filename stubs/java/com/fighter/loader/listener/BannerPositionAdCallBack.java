// Stand-in for the Reaper ad SDK (not served): a loaded banner ad; the stand-in never loads one.
package com.fighter.loader.listener;

import android.app.Activity;
import android.view.View;

public interface BannerPositionAdCallBack extends AdCallBack {
    void render();

    View getExpressAdView();

    void setDislikeContext(Activity activity);

    void resumeVideo();
}
