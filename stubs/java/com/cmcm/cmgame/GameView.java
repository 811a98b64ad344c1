// Stand-in for the CmGame mini-game SDK (not served): the game list view; once the SDK is
// initialised it lists the stand-in catalogue, and a tap starts that game.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class GameView extends LinearLayout {
    public GameView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Fills the game list; before init the SDK has no games to show. */
    public void inflate(Activity activity) {
        if (CmGameSdk.c() == null) {
            throw new IllegalStateException("CmGameSdk not initialised");
        }
        if (getChildCount() > 0) {
            return;
        }
        for (GameInfo game : CmGameSdk.games()) {
            TextView item = new TextView(activity);
            item.setText(game.getName());
            item.setOnClickListener(v -> CmGameSdk.click(game.getGameId(), game.getName()));
            addView(item);
        }
    }
}
