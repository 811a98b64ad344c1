/*
 * Receives an int code and a result string through an SDK listener method and writes both to the
 * error log. LogoutCallback creates it during sign-out.
 */
package com.syvotia.evcharge.presenter;

import android.util.Log;

public class PhoneInfoListener implements com.chuanglan.shanyan_sdk.listener.d_2 {

    public PhoneInfoListener(LogoutCallback logoutCallback) {
    }

    @Override
    public void a(int code, String result) {
        Log.e("SettingMajorPresent", "getPhoneInfo: code==" + code + "   result==" + result);
    }

}
