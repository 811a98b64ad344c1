/*
 * Receives the X5 core startup results requested by EvchargeModuleInit.initX5Environment. Only the
 * view-init result is used, and it is logged under the tag "app".
 */
package com.syvotia.evcharge;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class X5InitCallback implements QbSdk.PreInitCallback  {


    public X5InitCallback(EvchargeModuleInit module){
    }

    @Override
    public void onViewInitFinished(boolean arg0) {
        Log.d("app", " onViewInitFinished is " + arg0);
    }

    @Override
    public void onCoreInitFinished() {
    }

}
