package com.syvotia.evcharge.database;

import android.content.Context;

/**
 * The stored-user access that login and the repository name UserInfoDao. It is the user_info
 * table of EvchargeProvider as UserInfoIml reads and writes it, so it adds nothing of its own.
 */
public class UserInfoDao extends UserInfoIml {

    public UserInfoDao(Context context) {
        super(context);
    }
}
