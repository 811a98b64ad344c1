/*
 * Submits user feedback and uploads feedback pictures, reporting each outcome to its own listener.
 * feedBack sends the question text, contact number, charge id and an optional image list, and its
 * reply is handled as a raw ResponseBaseBean. sendpicture uploads one file and passes on the
 * parsed ResultSendUserInfoBean. initFeedbackListen and initListen must be called before the
 * matching reply arrives, because both callbacks use the listeners directly.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestFeedBackBean;
import com.syvotia.evcharge.http.request.RequestUserSendImgBean;
import com.syvotia.evcharge.http.result.ResultSendUserInfoBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class UserFeedBackPresent {
    private String TAG = "UserFeedBackPresent";
    private Context mContext;

    private SendImageCallBack listen;
    private UserFeedbackCallBack listenFeedBack;
    private CompositeDisposable compositeDisposable;

    public UserFeedBackPresent(Context mContext) {
        this.mContext = mContext;
    }

    public void feedBack(String question_detail, String mobile, long charge_id, String imgList) {
        RequestFeedBackBean requestFeedBackBean = new RequestFeedBackBean();
        requestFeedBackBean.setQuestion_detail(question_detail);
        requestFeedBackBean.setMobile(mobile);
        requestFeedBackBean.setCharge_id(charge_id);
        // With a null imgList the setter is skipped, so the request keeps whatever image list it
        // starts with.
        if (imgList != null) {
            requestFeedBackBean.setImg_list(imgList);
        }
        // This string-variant request hands success the whole ResponseBaseBean. The outcome is
        // then judged from its code below rather than by the fetcher.
        HttpDataFetcher.getInstance().requesetDataString(compositeDisposable, new UserFeedBackNewCallBack(), requestFeedBackBean);
    }

    public void initFeedbackListen(UserFeedbackCallBack listenFeedBack) {
        this.listenFeedBack = listenFeedBack;
    }

    public void initListen(SendImageCallBack listen) {
        this.listen = listen;
    }

    private class UserFeedBackNewCallBack implements NetCallBack {

        @Override
        public void complete() {

        }

        @Override
        public void fail(String code, String msg) {
            // -1000: network unavailable
            if (code.equals("-1000")) {
                Toast.makeText(mContext, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            }
            listenFeedBack.fail();
            Log.d(TAG, "fail");
            Log.d(TAG, "code = " + code + "msg = " + msg);
        }

        @Override
        public void success(Object data) {
            ResponseBaseBean responseBaseBean = (ResponseBaseBean) data;
            // Only the code "0" counts as success. Any other code calls fail even when the reply
            // arrives intact, and so does a network failure.
            if (responseBaseBean.getCode().equals("0")) {
                Log.d(TAG, "listen success");
                listenFeedBack.success();
            } else {
                Log.d(TAG, "listen fail");
                listenFeedBack.fail();
            }

        }
    }

    public interface UserFeedbackCallBack {
        void success();

        void fail();
    }

    private class UserSendImageCallBack implements NetCallBack {

        @Override
        public void complete() {

        }

        @Override
        public void fail(String code, String msg) {
            // -1000: network unavailable
            if (code.equals("-1000")) {
                Toast.makeText(mContext, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            }
            listen.sendFail();
            Log.d(TAG, "fail");
            Log.d(TAG, "code = " + code + "msg = " + msg);
        }

        @Override
        public void success(Object data) {
            Log.d(TAG, "success");
            // The reply data is cast to ResultSendUserInfoBean, matching the type token passed in
            // sendpicture.
            listen.sendSuccess((ResultSendUserInfoBean) data);
        }
    }

    public void sendpicture(File file) {
        RequestUserSendImgBean requestUserSendImgBean = new RequestUserSendImgBean();
        requestUserSendImgBean.setFile(file);
        requestUserSendImgBean.setUpload_type(1);
        // upLoadImage takes only a single-object type token, with no list type.
        HttpDataFetcher.getInstance().upLoadImage(compositeDisposable, new UserSendImageCallBack(), requestUserSendImgBean
                , new TypeToken<ResponseBaseBean<ResultSendUserInfoBean>>() {
                }.getType());
    }

    public interface SendImageCallBack {
        void sendSuccess(ResultSendUserInfoBean resultSendUserInfoBean);

        void sendFail();
    }

}
