/*
 * Sends user feedback in two steps through HttpDataFetcher: uploadImage posts one image file and
 * passes the parsed ResultSendUserInfoBean to uploadListener, and submitFeedback posts the
 * question text, contact, charge id and an optional image string, reporting to submitListener.
 * Both callbacks show a network-unavailable toast for code "-1000" instead of calling their
 * listener. The constructor sets only the context; callers assign the listeners and disposables.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestFeedBackBean;
import com.syvotia.evcharge.http.request.RequestUserSendImgBean;
import com.syvotia.evcharge.http.result.ResultSendUserInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class FeedbackPresenter {
    public String tag = "UserFeedBackPresent";
    public Context context;
    public FeedbackUploadListener uploadListener;
    public CompositeDisposable disposables;
    public FeedbackSubmitListener submitListener;

    public FeedbackPresenter(Context context) {
        this.context = context;
    }

    public interface FeedbackUploadListener {
        void onUploaded(ResultSendUserInfoBean resultSendUserInfoBean);

        void onUploadFail();
    }

    public interface FeedbackSubmitListener {
        void success();

        void onSubmitFail();
    }

    /**
     * The request carries the user's token, the file and upload type 1; FeedbackSendUserInfoType
     * makes the fetcher parse ResponseBaseBean<ResultSendUserInfoBean>, and the callback casts the
     * result to ResultSendUserInfoBean.
     */
    public void uploadImage(File file) {
        RequestUserSendImgBean requestUserSendImgBean = new RequestUserSendImgBean();
        requestUserSendImgBean.setToken(UserInfoManager.getInstance().getToken());
        requestUserSendImgBean.setFile(file);
        requestUserSendImgBean.setUpload_type(1);
        HttpDataFetcher.getInstance().uploadImage(disposables,new FeedbackUploadCallback(),requestUserSendImgBean,new FeedbackSendUserInfoType(this).getType());
    }

    /**
     * orderId is sent as charge_id, productInfo as question_detail and contactInfo as mobile.
     */
    public void submitFeedback(String productInfo, String contactInfo, long orderId,String images) {
        RequestFeedBackBean requestFeedBackBean = new RequestFeedBackBean();
        requestFeedBackBean.setQuestion_detail(productInfo);
        requestFeedBackBean.setMobile(contactInfo);
        requestFeedBackBean.setCharge_id(orderId);
        if(images!=null){
            requestFeedBackBean.setImg_list(images);
        }

        // No type token is given; FeedbackSubmitCallback casts the reply to ResponseBaseBean and
        // checks its code itself.
        HttpDataFetcher.getInstance().request(disposables,new FeedbackSubmitCallback(),requestFeedBackBean,context);

    }

        /**
         * Upload failures other than "-1000" call onUploadFail before the code and message are
         * logged.
         */
        private class FeedbackUploadCallback implements HttpCallback{

            @Override
            public void onSuccess(Object response) {
                Log.d(tag,"success");
                uploadListener.onUploaded((ResultSendUserInfoBean)response);

            }

            @Override
            public void onFail(String code, String msg) {
                // For "-1000" neither upload listener method runs, so the UI gets only the toast.
                if(code.equals("-1000")){
                    Toast.makeText(context,R.string.evcharge_net_unavailable,Toast.LENGTH_SHORT).show();
                }else {
                    uploadListener.onUploadFail();
                    Log.d(tag,"fail");
                    Log.d(tag,"code = " + code +"msg = "+msg);
                }
            }
        }

        private class FeedbackSubmitCallback implements HttpCallback {

            @Override
            public void onSuccess(Object response) {
                ResponseBaseBean responseBaseBean = (ResponseBaseBean) response;
                // A delivered reply still counts as failure unless its code is exactly "0"; any
                // other code calls onSubmitFail.
                if(responseBaseBean.getCode().equals("0")) {
                    Log.d(tag,"listen success");
                    submitListener.success();
                }else{
                    Log.d(tag,"listen fail");
                    submitListener.onSubmitFail();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                if (code.equals("-1000")) {
                    Toast.makeText(context,context.getString(R.string.evcharge_net_unavailable),Toast.LENGTH_SHORT).show();
                } else {
                    submitListener.onSubmitFail();
                    Log.d(tag,"fail");
                    Log.d(tag,"code = " + code +"msg = "+msg);
                }
            }
        }
}
