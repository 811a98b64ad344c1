// Stand-in for the CmGame mini-game SDK (not served): the game list view, which stays empty.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GameView extends FrameLayout {
    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the game list: no games are available, so it stays empty. */
    public void inflate(Activity activity) {
    }
}
