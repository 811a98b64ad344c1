/*
 * Logs the SDK init result. When UserInfoManager reports its info as not loaded, it passes a new
 * ShanyanPhoneInfoCallback to a_2.b().a.
 */
package com.syvotia.evcharge;

import android.util.Log;

import com.syvotia.evcharge.manager.UserInfoManager;
import com.chuanglan.shanyan_sdk.a_2;
import com.chuanglan.shanyan_sdk.listener.e_2;

public class ShanyanInitCallback implements e_2{

    public ShanyanInitCallback(EvchargeModuleInit module){

    }

    @Override
    public void a(int code, String result) {
        Log.e("EvchargeModuleInit", "shanyan init code=="+code+"   result=="+result);
        // The follow-up call is made whatever the init code was.
        if (!UserInfoManager.getInstance().isInfoLoaded()){
            a_2.b().a(new ShanyanPhoneInfoCallback(this));
        }
    }
}
