/*
 * Receives an ad's callbacks for GameDialogActivity. Only in mode 4 does a close or a failure
 * finish the dialog. In any other mode, every callback just logs and the dialog stays open.
 */
package com.syvotia.game.activity;

import com.syvotia.common.utils.BLog;

import app.game.ad.AdActions.AdCallback;

public class RedClickListener implements AdCallback {

    public final GameDialogActivity activity;
    public final int mode;

    public RedClickListener(GameDialogActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess() {
        BLog.d("GameDialogActivity", "onRedClick: onSuccess");
    }

    @Override
    public void onClose() {
        BLog.d("GameDialogActivity", "onRedClick: onClose");
        if (mode == 4) activity.finish();
    }

    @Override
    public void onFail(String msg) {
        BLog.d("GameDialogActivity", "onRedClick: onFinish");
        if (mode == 4) activity.finish();
    }
}
