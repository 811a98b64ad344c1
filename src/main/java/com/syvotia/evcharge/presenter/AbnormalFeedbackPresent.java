/*
 * Sends a charging-abnormality report and routes the server's answer back to the reporting screen.
 * submitAbnormalFeedback packs the device flag, charge id, question codes, detail text, image
 * list, contact phone and the current user token into one request bean. It hands that bean to
 * HttpDataFetcher with a new AbnormalFeedbackCallback. The callback reads view as an
 * ErrorReportFeedbackCallback, so view must hold one before a reply arrives.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestAbnormalFeedbackBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.ErrorReportActivity;
import com.syvotia.evcharge.ui.ErrorReportFeedbackCallback;
import com.syvotia.evcharge.ui.help.FeedbackSuccessActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 *  充电异常反馈present层
 */
public class AbnormalFeedbackPresent {

    public String tag = "AbnormalFeedbackPresent";
    public Context context;
    public CompositeDisposable disposables;

    public AbnormalFeedbackView view;

    public interface AbnormalFeedbackView {

    }

    /**
     * Inner (non-static) class, so it reads the outer view, context and tag at the time the reply
     * comes in, not when the request was sent.
     */
    private class AbnormalFeedbackCallback implements HttpCallback {

        @Override
        public void onSuccess(Object result) {
            ResponseBaseBean abnormalFeedbackResult = (ResponseBaseBean) result;
            // Code "0" opens FeedbackSuccessActivity with the report type and finishes the
            // reporting screen, so Back does not return to it. Any other code goes to
            // feedbackFail.
            if (abnormalFeedbackResult.getCode().equals("0")) {
                //调用失败反馈之后的操作
                Log.d(tag, "listen success");
                // The cast gives access to the callback's activity. That activity supplies the log
                // tag and the report-type view, starts the success screen and is then finished.
                ErrorReportFeedbackCallback callback = (ErrorReportFeedbackCallback) view;
                Log.d(ErrorReportActivity.getTag(callback.activity), "feedbackSuccess");
                Intent intent = new Intent();
                // The report-type text is read from the screen when the reply arrives and passed
                // under the extra key "reportType".
                intent.putExtra("reportType", ErrorReportActivity.getReportTypeText(callback.activity).getText());
                intent.setClass(callback.activity, FeedbackSuccessActivity.class);
                callback.activity.startActivity(intent);
                callback.activity.finish();
            } else {
                Log.d(tag, "listen fail");
                ((ErrorReportFeedbackCallback) view).feedbackFail(abnormalFeedbackResult.getCode(), abnormalFeedbackResult.getMsg());
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // Code "-1000" only shows a short network-unavailable toast and returns, so
            // feedbackFail is not called and nothing is logged for it. Every other code goes to
            // feedbackFail, and the code and message are then logged.
            if (code.equals("-1000")) {
                Toast.makeText(context, context.getString(R.string.evcharge_net_unavailable), Toast.LENGTH_SHORT).show();
                return;
            }
            ((ErrorReportFeedbackCallback) view).feedbackFail(code, msg);
            Log.d(tag, "fail");
            Log.d(tag, "code = " + code + "msg = " + msg);
        }
    }

    /**
     * Stores only the context; view and disposables are public fields the caller assigns after
     * construction.
     */
    public AbnormalFeedbackPresent(Context context) {
        this.context = context;
    }


    public void submitAbnormalFeedback(String device_flag, long charge_id, String qulstion_codes, String question_detail,
                                       ArrayList<String> image_list, String contact_phone) {

        RequestAbnormalFeedbackBean abnormalFeedbackBean = new RequestAbnormalFeedbackBean();

        abnormalFeedbackBean.setDevice_flag(device_flag);
        abnormalFeedbackBean.setCharge_id(charge_id);
        abnormalFeedbackBean.setMobile(contact_phone);
        abnormalFeedbackBean.setQuestion_codes(qulstion_codes);
        abnormalFeedbackBean.setQuestion_detail(question_detail);
        abnormalFeedbackBean.setImage_list(image_list);
        // The token is read from UserInfoManager at submit time, so each report carries whatever
        // token is current when it is sent.
        abnormalFeedbackBean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().request(disposables, new AbnormalFeedbackCallback(),
                abnormalFeedbackBean, context);
    }

}
