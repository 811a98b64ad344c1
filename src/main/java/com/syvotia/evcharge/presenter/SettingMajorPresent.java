/*
 * Clears the signed-in user's data in two steps: first the in-memory UserInfoManager singleton,
 * then the locally stored user info through UserInfoIml.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;

import com.syvotia.evcharge.database.UserInfoIml;
import com.syvotia.evcharge.manager.UserInfoManager;

public class SettingMajorPresent {
    private Context mContext;

    public SettingMajorPresent(Context mContext) {
        this.mContext = mContext;
    }

    public void deleteDatabase(){
        UserInfoIml userInfoIml=new UserInfoIml(mContext);
        UserInfoManager.getInstance().reset();
        userInfoIml.deleteUserInfo(-1);
     }
}
