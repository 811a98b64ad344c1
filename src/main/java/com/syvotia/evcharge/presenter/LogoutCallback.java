/*
 * Runs the local sign-out after LoginProxy reports that logout succeeded. It clears
 * UserInfoManager state and wallet preferences, then deletes the stored user rows through the
 * content resolver. After that it stops the message service, cancels the locker view, closes the
 * activity and opens the /evcharge/main module path. A failed logout is only logged. All of this
 * uses the activity held by the LogoutPresent given at construction.
 */
package com.syvotia.evcharge.presenter;

import android.content.ContentResolver;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.Log;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.database.UserInfoUri;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.LockerViewUtils;

public class LogoutCallback implements LoginProxy.ILoginInCallBack {
    /**
     * Supplies the activity used as context for every cleanup step in success().
     */
    public final LogoutPresent settingView;

    public LogoutCallback(LogoutPresent settingView) {
        this.settingView = settingView;
    }

    @Override
    public void failed(String s, int i) {
        Log.d("SettingMajorPresent", "log out bx error");
        Log.d("SettingMajorPresent", "s = " + s + "\n" + "i = " + i);
    }

    @Override
    public void success() {
        // A new PhoneInfoListener is passed to an SDK call before anything local is cleared. That
        // listener only logs what it receives.
        com.chuanglan.shanyan_sdk.a_2.b().a(new PhoneInfoListener(this));
        UserInfoManager.getInstance().reset();
        UserInfoManager.getInstance().clearWalletPrefs(settingView.activity);

        // Remove the locally stored user records
        ContextWrapper activity = this.settingView.activity;
        Uri userInfoUri = UserInfoUri.CONTENT_URI;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            // The selection "_id>= ?" with the argument "1" matches every row whose id is 1 or
            // more. If the delete throws, it is logged and sign-out carries on.
            contentResolver.delete(userInfoUri, "_id>= ?", new String[]{"" + 1});
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("UserInfoIml", "userinfo delete fail:" + e.getLocalizedMessage());
        }

        // The service and the locker view are stopped while the activity is still alive, because
        // both calls take it as context.
        LogoutPresent.stopMessageService(this.settingView, this.settingView.activity);
        LockerViewUtils.cancelCustomLockerView(this.settingView.activity);

        // The activity is finished before navigation, so the main path opens in place of this
        // screen.
        this.settingView.activity.finish();
        ModuleNavigation.getInstance().openModulePath("/evcharge/main");
    }
}
