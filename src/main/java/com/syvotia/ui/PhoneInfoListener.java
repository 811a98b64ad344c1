/*
 * Callback that InitListener passes on; its a method only logs the code and result under the
 * SplashActivity tag.
 */
package com.syvotia.ui;

import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.d_2;

class PhoneInfoListener implements d_2 {

    final InitListener activity;

    PhoneInfoListener(InitListener activity) {
        this.activity = activity;
    }

    @Override
    public void a(int code, String result) {
        Log.e("SplashActivity", "shanyan getphoneinfo： code==" + code + "   result==" + result);
    }
}
