/*
 * Reads and writes user rows through the ContentResolver at the user_info content Uri. The user
 * bean is stored as JSON passed through EncryptUtils.encode and read back through
 * EncryptUtils.decode. insertUserInfo adds a row stamped with the current time, getUserInfo
 * gathers the rows into one UserInfoResult, updateUserInfo rewrites the data and the time, and
 * deleteUserInfo removes rows by _id. Exceptions in each method are caught and printed rather than
 * thrown.
 */
package com.syvotia.evcharge.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.utils.EncryptUtils;
import com.syvotia.evcharge.utils.JsonUtil;

public class UserInfoIml {

    private final String TAG = "UserInfoIml";
    private ContentResolver contentResolver;
    private Context mContext;
    private final Uri CONTENT_URI = EvchargeDataBase.CONTENT_URI_USER_INFO;


    public UserInfoIml(Context context) {

        mContext = context;
        contentResolver = mContext.getContentResolver();

    }

    /**
     * The argument is compared against _id, not modifyDate. A value of 0 or more deletes the row
     * with that _id, while a negative value switches to _id >= 1, so -1 deletes every row with a
     * positive _id.
     */
    public void deleteUserInfo(int modifyDate) {
        try {
            String where = "";
            String[] selectionArgs;
            if (modifyDate >= 0) {

                where = UserInfoEntity.ID + "= ?";

            } else {

                where = UserInfoEntity.ID + ">= ?";
                modifyDate = 1;
            }


            selectionArgs = new String[]{modifyDate + ""};

            contentResolver.delete(CONTENT_URI, where, selectionArgs);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "userinfo delete fail:" + e.getLocalizedMessage());

        }


    }

    public UserInfoResult getUserInfo() {
        Cursor cursor = null;
        UserInfoResult userInfoResult = null;

        try {

            cursor = contentResolver.query(CONTENT_URI, null, null, null, null);
            // An empty or null cursor returns null, so callers get null both when there are no
            // rows and after any failure.
            if (cursor != null && cursor.getCount() != 0) {
                int modifyDateIndex = cursor.getColumnIndexOrThrow(UserInfoEntity.MODIFY_DATE);
                int dataIndex = cursor.getColumnIndexOrThrow(UserInfoEntity.DATA);
                int uId = cursor.getColumnIndexOrThrow(UserInfoEntity.USERID);
                int status = cursor.getColumnIndexOrThrow(UserInfoEntity.STATUS);
                userInfoResult = new UserInfoResult();

                // Each pass overwrites the same result object, so with several rows it ends up
                // holding the values of the last row the cursor returns.
                while (cursor.moveToNext()) {

                    UserInfoBean userInfoBean = JsonUtil.fromJson(EncryptUtils.decode(cursor.getString(dataIndex)), UserInfoBean.class);
                    String userId = cursor.getString(uId);
                    int loginStatus = cursor.getInt(status);
                    userInfoResult.setModifyDate(cursor.getLong(modifyDateIndex));
                    userInfoResult.setUserInfoBean(userInfoBean);
                    userInfoResult.setUserId(userId);
                    userInfoResult.setLoginStatus(loginStatus);
                }

            } else {

                return null;
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Closing in finally also runs on the early null returns.
            if (cursor != null) {
                cursor.close();
            }
        }

        return userInfoResult;

    }


    public void insertUserInfo(UserInfoResult user) {

        Log.d(TAG, "insert userinfo");

        try {

            ContentValues cv = new ContentValues();
            // The bean is serialized to JSON and then passed through EncryptUtils.encode;
            // getUserInfo reverses this with decode before parsing.
            cv.put(UserInfoEntity.DATA, EncryptUtils.encode(JsonUtil.toJson(user.getUserInfoBean())));
            cv.put(UserInfoEntity.USERID, user.getUserId());
            cv.put(UserInfoEntity.STATUS, user.getLoginStatus());
            cv.put(UserInfoEntity.MODIFY_DATE, System.currentTimeMillis());
            contentResolver.insert(CONTENT_URI, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateUserInfo(int modifyDate, UserInfoResult user) {

        try {
            String[] para = {modifyDate + ""};

            ContentValues cv = new ContentValues();
            cv.put(UserInfoEntity.MODIFY_DATE, System.currentTimeMillis());
            cv.put(UserInfoEntity.DATA, EncryptUtils.encode(JsonUtil.toJson(user.getUserInfoBean())));
            contentResolver.update(CONTENT_URI, cv, null, null);
        } catch (Exception e) {

            e.printStackTrace();

        }


    }


}
