/*
 * Fetches the logged-in user's profile from the server and keeps it in two places: the local
 * user-info database and the UserInfoManager singleton. getHttp builds the request from values
 * UserInfoManager already holds and hands a UserInfoCallBack to HttpDataFetcher. On success the
 * callback copies the result into a UserInfoBean, writes it to the database through addDataToDb,
 * updates the token and profile in UserInfoManager, and records the request time in shared
 * preferences. getData reads the stored bean back from the database without any network call.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.database.UserInfoIml;
import com.syvotia.evcharge.database.UserInfoResult;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestLoginUserInfo;
import com.syvotia.evcharge.http.request.UserInfoBean;
import com.syvotia.evcharge.http.result.ResultLoginUserInfo;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.SharedPrefUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;

public class UserFragmentPresent {

    private Context mContext;

    private String TAG = "UserFragmentPresent";

    /**
     * Holds the record read by the most recent getData call; only getData reads or writes it.
     */
    private UserInfoResult mUserInfoResult;
    CompositeDisposable compositeDisposable;

    public interface Login{
        void LoginRequest();
    }

    public UserFragmentPresent(Context context){
        this.mContext = context;
    }

    /**
     * Receives the outcome of the request started by getHttp. Neither path reports back to the
     * caller of getHttp: failures are only logged, and success only updates storage.
     */
    private class UserInfoCallBack implements NetCallBack {

        @Override
        public void success(Object response) {
            // The cast assumes the fetcher passes in the data part of the response rather than the
            // ResponseBaseBean wrapper named in getHttp's type token.
            ResultLoginUserInfo result = (ResultLoginUserInfo) response;
            Log.d(TAG,
                    "\nname = " + result.getNick_name() +
                            "\nhead_url = " +result.getHead_url() +
                            "\nsex = " + result.getSex()+
                            "\nuserid = " + result.getUser_id()+
                            "\nage = " + result.getAge());

            UserInfoBean mUserinfoBean = new UserInfoBean();
            mUserinfoBean.setAnoToken(result.getToken());
            mUserinfoBean.setHeaderImg(result.getHead_url());
            mUserinfoBean.setSex(result.getSex());
            mUserinfoBean.setUserId(result.getUser_id());
            mUserinfoBean.setAge(result.getAge());
            mUserinfoBean.setNickName(result.getNick_name());
            // The database is written before UserInfoManager is updated. Both take the same token,
            // user id, avatar, nick name, age and sex from this result.
            addDataToDb(mUserinfoBean);
            UserInfoManager.getInstance().setToken(result.getToken());
            UserInfoManager.getInstance().updateProfile(null,-2,result.getUser_id(),result.getHead_url(),result.getNick_name(),result.getAge(),result.getSex(),null, null);

            //存储请求时间
            SharedPrefUtils.get(mContext).putPreferences("evcharge_periods",System.currentTimeMillis());
        }

        @Override
        public void fail(String status, String msg) {
            Log.d(TAG,"fail");
            Log.d(TAG,"code = "+status +"msg = " +msg);
        }

        @Override
        public void complete() {

        }
    }

    /**
     * Keeps a single stored user record. If a record exists, only its bean is swapped and the
     * record is updated. Otherwise a new record is built around the bean and inserted.
     */
    private void addDataToDb(UserInfoBean mUserinfoBean){

        UserInfoIml userInfoIml = new UserInfoIml(mContext);
        UserInfoResult mResult = userInfoIml.getUserInfo();
        if(mResult != null){
            mResult.setUserInfoBean(mUserinfoBean);
            // Only the bean changes in this branch; the stored modify date and login status keep
            // their earlier values.
            userInfoIml.updateUserInfo(1,mResult);
        }else{
            UserInfoResult mResultinsert = new UserInfoResult();
            mResultinsert.setUserInfoBean(mUserinfoBean);
            mResultinsert.setModifyDate(System.currentTimeMillis());
            // The numeric user id is stored as a string on the record.
            mResultinsert.setUserId(String.valueOf(mUserinfoBean.getUserId()));
            mResultinsert.setLoginStatus(1);
            userInfoIml.insertUserInfo(mResultinsert);
        }
    }

    /**
     * Returns null when the database holds no user record, so callers must check before using the
     * result.
     */
    public UserInfoBean getData(){
        UserInfoIml userInfoIml = new UserInfoIml(mContext);
        mUserInfoResult = userInfoIml.getUserInfo();
        if(mUserInfoResult == null){
            Log.d(TAG,"no database");
            return null;

        }else{
            UserInfoBean bean = mUserInfoResult.getUserInfoBean();
            Log.d(TAG,
                    "\topenId = " + bean.getOpenId() +
                            "\tplatform = " +bean.getPlatform() +
                            "\theaderImg = " + bean.getHeaderImg() +
                            "\tnickName = "+bean.getNickName() +
                            "\tage = "+bean.getAge()+
                            "\tsex = "+bean.getSex()+
                            "\tchangeAccount = "+bean.getChangeAccount() +
                            "\tconstellation = "+bean.getConstellation());

            return bean;
        }
    }

    /**
     * Fills the request from the profile fields currently held by UserInfoManager. The address
     * field is taken from its union id.
     */
    public void getHttp(){
        RequestLoginUserInfo mRequestLoginUserInfo = new RequestLoginUserInfo();
        mRequestLoginUserInfo.setOpen_id(UserInfoManager.getInstance().getOpenId());
        mRequestLoginUserInfo.setPlatform(1);
        mRequestLoginUserInfo.setUser_id(0);
        mRequestLoginUserInfo.setAddress(UserInfoManager.getInstance().getUnionId());
        mRequestLoginUserInfo.setNick_name(UserInfoManager.getInstance().getNickName());
        mRequestLoginUserInfo.setHead_img(UserInfoManager.getInstance().getAvatarUrl());
        mRequestLoginUserInfo.setAge(UserInfoManager.getInstance().getAge());
        mRequestLoginUserInfo.setSex(UserInfoManager.getInstance().getSex());
        UserInfoCallBack callBack = new UserInfoCallBack();
        // The TypeToken keeps the generic type ResponseBaseBean of ResultLoginUserInfo at runtime
        // so the response can be parsed into it.
        Type type = new TypeToken<ResponseBaseBean<ResultLoginUserInfo>>(){}.getType();
        HttpDataFetcher.getInstance().requesetData(compositeDisposable,callBack, mRequestLoginUserInfo,type,null);
    }
}
