package com.syvotia.task.util;

import android.content.Context;

import com.syvotia.task.model.dao.ProfileInfoDao;
import com.syvotia.task.model.entity.ProfileInfo;

/**
 * Access to the profile of the current login.
 */
public class ProfileUtil {

    private static volatile ProfileUtil instance;

    private final Context context;

    private ProfileUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ProfileUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ProfileUtil.class) {
                if (instance == null) {
                    instance = new ProfileUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Never null: an empty profile when nobody is logged in or nothing is stored.
     */
    public ProfileInfo getCurrentProfile() {
        ProfileInfo profileInfo = ProfileInfoDao.getCurrentLoginProfileInfo(context);
        return profileInfo != null ? profileInfo : new ProfileInfo();
    }
}
