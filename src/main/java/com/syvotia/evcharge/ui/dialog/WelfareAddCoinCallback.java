/*
 * Network result view for the welfare coin-add request that only logs the outcome under the tag
 * "addCoin": debug level on success, error level on failure.
 */
package com.syvotia.evcharge.ui.dialog;

import android.util.Log;

import com.syvotia.evcharge.presenter.NetCallbackHolder;

public class WelfareAddCoinCallback implements NetCallbackHolder.NetResultView {
    public WelfareAddCoinCallback(GuideWelfareDialog guideWelfareDialog) {
    }

    @Override
    public void onSuccess() {
        Log.d("addCoin", "welfare addCoinSuccess");
    }

    @Override
    public void onFailure() {
        Log.e("addCoin", "welfare addCoinFail");
    }
}
