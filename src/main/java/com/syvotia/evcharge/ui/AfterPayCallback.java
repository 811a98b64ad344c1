/*
 * Receives payment info for AfterPayActivity. A null result is ignored; otherwise, when the
 * activity's pay type is 4, it sets RESULT_OK and finishes the activity so the caller receives an
 * OK result.
 */
package com.syvotia.evcharge.ui;

import android.app.Activity;

import com.syvotia.evcharge.http.result.ResultWechatPayBean;
import com.syvotia.evcharge.presenter.WechatPayPresent;

public class AfterPayCallback implements WechatPayPresent.WechatPayView {
    public final AfterPayActivity activity;

    public AfterPayCallback(AfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayInfo(ResultWechatPayBean result) {
        if (result == null)
            return;
        if (AfterPayActivity.getPayType(activity) == 4) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onPayFail(String err, String msg) {
    }
}
