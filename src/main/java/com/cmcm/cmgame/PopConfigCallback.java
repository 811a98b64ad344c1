/*
 * Shows the magic dialog in the given activity once a pop config has arrived, and ignores pop
 * errors.
 */
package com.cmcm.cmgame;

import android.app.Activity;

import com.cmcm.cmgame.dialog.MagicDialogManager;
import com.cmcm.cmgame.magicdialog.bean.PopConfig;

class PopConfigCallback implements MagicDialogManager.DialogCallback<PopConfig> {
    final GameView view;
    final Activity activity;

    PopConfigCallback(GameView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onPopConfig(PopConfig config) {
        // The received config is not read, and the dialog manager is only asked to show entry "1".
        MagicDialogManager.getInstance().show(activity, "1");
    }

    @Override
    public void onPopError(String error) {
        // no-op
    }
}
