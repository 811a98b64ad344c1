/*
 * Reacts to the rewarded video started by GameTaskDialogActivity.showVideoAd. The success callback
 * marks the activity's adSuccess. The close callback then claims the reward once through
 * requestRewardFrom and finishes the dialog.
 */
package com.syvotia.game.activity;

import android.text.TextUtils;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;

import com.syvotia.base.utils.ToastUtils;
import app.game.ad.AdActions.AdCallback;

public class GameTaskAdListener implements AdCallback {
    public final GameTaskDialogActivity activity;

    public GameTaskAdListener(GameTaskDialogActivity gameTaskDialogActivity) {
        this.activity = gameTaskDialogActivity;
    }

    @Override
    public void onSuccess() {
        BLog.d("GameTaskDialogActivity", "requestVoidAd: ,onSuccess");
        activity.adSuccess = true;
    }

    @Override
    public void onClose() {
        BLog.d("GameTaskDialogActivity", "requestVoidAd: ,onClose isSuccess=" + activity.adSuccess + ",isGain=" + activity.gained);
        // Every path here finishes the dialog. The gained flag makes a second close after a
        // success skip the reward request, so the report is sent once.
        if (activity.adSuccess) {
            if (!activity.gained) {
                activity.gained = true;
                GameTaskDialogActivity.requestRewardFrom(activity);
            } else {
                activity.finish();
                return;
            }
        }
        activity.finish();
    }

    @Override
    public void onFail(String msg) {
        BLog.d("GameTaskDialogActivity", "requestVoidAd: ,onFinish");
        // A failure only shows a toast, and only when a message is given. The dialog stays open,
        // and its button is made clickable again in onResume.
        if (!TextUtils.isEmpty(msg)) ToastUtils.show(GameTaskDialogActivity.getActivity(activity), activity.getString(R.string.game_video_error_tip));
    }
}
