// Stand-in for the CmGame mini-game SDK (not served): image loader.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface d_2 {
    void a(Context context, String url, ImageView imageView, int placeholder);
}
