package com.syvotia.task.common;

import android.content.Context;

import com.syvotia.task.model.dao.LoginInfoDao;

/**
 * Login state of the account module.
 */
public class TaskManager {

    /**
     * True while a stored login is marked current.
     */
    public static boolean isLogin(Context context) {
        return LoginInfoDao.getCurrentLoginInfo(context) != null;
    }
}
