/*
 * Callback for the setup call in SplashActivity. Its a method logs the returned code and result,
 * and when UserInfoManager has no user info loaded yet it passes a new PhoneInfoListener on to
 * a_2.b().a.
 */
package com.syvotia.ui;

import android.util.Log;

import com.syvotia.evcharge.manager.UserInfoManager;
import com.chuanglan.shanyan_sdk.a_2;
import com.chuanglan.shanyan_sdk.listener.e_2;

class InitListener implements e_2 {

    final SplashActivity activity;

    InitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int code, String result) {
        Log.e("SplashActivity", "shanyan init： code==" + code + "   result==" + result);
        if (!UserInfoManager.getInstance().isInfoLoaded()) {
            a_2.b().a(new PhoneInfoListener(this));
        }
    }
}
