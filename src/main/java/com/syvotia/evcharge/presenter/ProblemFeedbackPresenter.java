/*
 * Reports a problem in two steps through HttpDataFetcher: uploadImage posts one image file and
 * passes the parsed ResultSendUserInfoBean to uploadListener, and submitProblem posts the issue
 * text, image list and the user's token, reporting to submitListener. Both callbacks show a
 * network-unavailable toast for code "-1000" and skip their listener. The constructor sets only
 * the context; listeners and disposables are assigned by callers.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestProblemFeedBean;
import com.syvotia.evcharge.http.request.RequestUserSendImgBean;
import com.syvotia.evcharge.http.result.ResultSendUserInfoBean;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;

public class ProblemFeedbackPresenter {
    public String tag = "ProblemFeedbackPresent";
    public Context context;
    public ProblemUploadListener uploadListener;
    public CompositeDisposable disposables;
    public ProblemSubmitListener submitListener;

    public ProblemFeedbackPresenter(Context context) {
        this.context = context;
    }

    public interface ProblemUploadListener {
        void onUploaded(ResultSendUserInfoBean resultSendUserInfoBean);

        void onUploadFail();
    }

    public interface ProblemSubmitListener {
        void success();

        void onSubmitFail();
    }

    /**
     * The request carries the file and upload type 1; ProblemFeedbackUserInfoType makes the
     * fetcher parse ResponseBaseBean<ResultSendUserInfoBean>.
     */
    public void uploadImage(File file) {
        RequestUserSendImgBean requestUserSendImgBean = new RequestUserSendImgBean();
        requestUserSendImgBean.setFile(file);
        requestUserSendImgBean.setUpload_type(1);
        HttpDataFetcher.getInstance().uploadImage(disposables, new ProblemUploadCallback(), requestUserSendImgBean, new ProblemFeedbackUserInfoType(this).getType());
    }

    /**
     * imageList is passed to the request unchanged; the token is read from UserInfoManager at call
     * time.
     */
    public void submitProblem(String problemInfo, ArrayList<String> imageList) {
        RequestProblemFeedBean requestProblemFeedBean = new RequestProblemFeedBean();
        requestProblemFeedBean.setIssue(problemInfo);
        requestProblemFeedBean.setImage_list(imageList);
        requestProblemFeedBean.setToken(com.syvotia.evcharge.manager.UserInfoManager.getInstance().getToken());
        // No type token is given; ProblemSubmitCallback casts the reply to ResponseBaseBean and
        // checks its code.
        HttpDataFetcher.getInstance().request(disposables, new ProblemSubmitCallback(), requestProblemFeedBean, context);
    }

    private class ProblemUploadCallback implements HttpCallback {

        @Override
        public void onSuccess(Object response) {
            Log.d(tag, "success");
            // The cast relies on the upload type token, which yields a ResultSendUserInfoBean.
            uploadListener.onUploaded((ResultSendUserInfoBean) response);
        }

        @Override
        public void onFail(String code, String msg) {
            if (code.equals("-1000")) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            } else {
                // Upload failures other than "-1000" call onUploadFail before the code and message
                // are logged.
                uploadListener.onUploadFail();
                Log.d(tag, "fail code = " + code + "msg = " + msg);
            }
        }
    }

    private class ProblemSubmitCallback implements HttpCallback {

        @Override
        public void onSuccess(Object response) {
            ResponseBaseBean responseInfoBean = (ResponseBaseBean) response;
            // A delivered reply succeeds only when its code is exactly "0"; any other code calls
            // onSubmitFail.
            if (responseInfoBean.getCode().equals("0")) {
                Log.d(tag, "listen success");
                submitListener.success();
            } else {
                Log.d(tag, "listen fail");
                submitListener.onSubmitFail();
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // For "-1000" neither submit listener method runs, only the toast.
            if (code.equals("-1000")) {
                Toast.makeText(context, context.getString(R.string.evcharge_net_unavailable), Toast.LENGTH_SHORT).show();
            } else {
                submitListener.onSubmitFail();
                Log.d(tag, "fail");
                Log.d(tag, "code = " + code + "msg = " + msg);
            }
        }
    }
}
