/*
 * Turns request beans into calls on the Retrofit EvChargeApi and hands the parsed result to a
 * callback on the Android main thread. One shared instance, built lazily by getInstance, owns the
 * OkHttp client, the Retrofit object and the api proxy that every call goes through. doRequest
 * picks the endpoint from the runtime class of the bean. It runs the call on an io thread, reads
 * the body into a code, message and payload on a new thread, and then calls onResult on the main
 * thread, or onFail for a lost network or a stream error. The public wrappers differ only in the
 * payload types they pass and in whether "00" counts as success, the NetCallBack forms adapt the
 * older callback onto them, and uploadImage follows the same thread path for one multipart image.
 */
package com.syvotia.evcharge.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvotia.base.utils.JsonUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.request.RequestAbnormalFeedbackBean;
import com.syvotia.evcharge.http.request.RequestAddCoinBean;
import com.syvotia.evcharge.http.request.RequestAfterPayBean;
import com.syvotia.evcharge.http.request.RequestAfterPayInfoBean;
import com.syvotia.evcharge.http.request.RequestAmapLocationBean;
import com.syvotia.evcharge.http.request.RequestBindEicCardBean;
import com.syvotia.evcharge.http.request.RequestBindPhoneBean;
import com.syvotia.evcharge.http.request.RequestBindWechat;
import com.syvotia.evcharge.http.request.RequestCanMigrationBean;
import com.syvotia.evcharge.http.request.RequestChargeBean;
import com.syvotia.evcharge.http.request.RequestChargeEvaluateBean;
import com.syvotia.evcharge.http.request.RequestChargeEvaluateInfoBean;
import com.syvotia.evcharge.http.request.RequestChargeRecordBean;
import com.syvotia.evcharge.http.request.RequestChargeStatusBean;
import com.syvotia.evcharge.http.request.RequestCommomProblemBean;
import com.syvotia.evcharge.http.request.RequestCommonlyUsedBean;
import com.syvotia.evcharge.http.request.RequestDiscountBuyBean;
import com.syvotia.evcharge.http.request.RequestDiscountBuyResultBean;
import com.syvotia.evcharge.http.request.RequestDiscountChargeBean;
import com.syvotia.evcharge.http.request.RequestEicCardBean;
import com.syvotia.evcharge.http.request.RequestEicChargeInfoBean;
import com.syvotia.evcharge.http.request.RequestEicRecharge;
import com.syvotia.evcharge.http.request.RequestElectcardDetailBean;
import com.syvotia.evcharge.http.request.RequestErrorListBean;
import com.syvotia.evcharge.http.request.RequestErrorReportBean;
import com.syvotia.evcharge.http.request.RequestFeedBackBean;
import com.syvotia.evcharge.http.request.RequestFeedbackRecordBean;
import com.syvotia.evcharge.http.request.RequestGetMoneyRecordBean;
import com.syvotia.evcharge.http.request.RequestGetSuggestionBean;
import com.syvotia.evcharge.http.request.RequestHomeConfig;
import com.syvotia.evcharge.http.request.RequestLoginFlash;
import com.syvotia.evcharge.http.request.RequestLoginMobile;
import com.syvotia.evcharge.http.request.RequestLoginUserInfo;
import com.syvotia.evcharge.http.request.RequestLoginVerify;
import com.syvotia.evcharge.http.request.RequestLotteryCodeBean;
import com.syvotia.evcharge.http.request.RequestLotteryHitBean;
import com.syvotia.evcharge.http.request.RequestLotteryRecordBean;
import com.syvotia.evcharge.http.request.RequestLuckDrawDataBean;
import com.syvotia.evcharge.http.request.RequestMessageInfoBean;
import com.syvotia.evcharge.http.request.RequestMigrationBean;
import com.syvotia.evcharge.http.request.RequestNoticeBean;
import com.syvotia.evcharge.http.request.RequestOperatorDetailBean;
import com.syvotia.evcharge.http.request.RequestOperatorListBean;
import com.syvotia.evcharge.http.request.RequestPayBefore;
import com.syvotia.evcharge.http.request.RequestPortsBean;
import com.syvotia.evcharge.http.request.RequestPrepaymentBean;
import com.syvotia.evcharge.http.request.RequestProblemFeedBean;
import com.syvotia.evcharge.http.request.RequestQuestionListBean;
import com.syvotia.evcharge.http.request.RequestRealUserBean;
import com.syvotia.evcharge.http.request.RequestReceiverSaleCardBean;
import com.syvotia.evcharge.http.request.RequestRechargeAgreementBean;
import com.syvotia.evcharge.http.request.RequestRotationBean;
import com.syvotia.evcharge.http.request.RequestSaleUseRecordBean;
import com.syvotia.evcharge.http.request.RequestSendUserInfo;
import com.syvotia.evcharge.http.request.RequestStationInfoBean;
import com.syvotia.evcharge.http.request.RequestStationNoBean;
import com.syvotia.evcharge.http.request.RequestStationsBean;
import com.syvotia.evcharge.http.request.RequestStopCabinetBean;
import com.syvotia.evcharge.http.request.RequestStopOrderBean;
import com.syvotia.evcharge.http.request.RequestSuggestionBean;
import com.syvotia.evcharge.http.request.RequestTopUpItemListBean;
import com.syvotia.evcharge.http.request.RequestUnBindEicCardBean;
import com.syvotia.evcharge.http.request.RequestUniPayInfoBean;
import com.syvotia.evcharge.http.request.RequestUserAgreementBean;
import com.syvotia.evcharge.http.request.RequestUserDiscountBean;
import com.syvotia.evcharge.http.request.RequestUserInfo;
import com.syvotia.evcharge.http.request.RequestUserSendImgBean;
import com.syvotia.evcharge.http.request.RequestUserWalletBean;
import com.syvotia.evcharge.http.request.RequestUserWalletBeans;
import com.syvotia.evcharge.http.request.RequestValidataBean;
import com.syvotia.evcharge.http.request.RequestWalletRecordBean;
import com.syvotia.evcharge.http.request.RequestWechatPayBean;
import com.syvotia.evcharge.http.request.RequestgetSaleCardBean;
import com.syvotia.evcharge.http.request.ServerReportRequestBean;
import com.syvotia.evcharge.http.request.refund.RequestCanRefundBean;
import com.syvotia.evcharge.http.request.refund.RequestRefundBean;
import com.syvotia.evcharge.http.request.refund.RequestRefundInfoBean;
import com.syvotia.evcharge.http.request.refund.RequestRefundRecordBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds one configured client for the whole app. The fields are public, but they are only assigned
 * in the constructor, which runs once per instance.
 */
public class HttpDataFetcher {

    /**
     * volatile makes the unlocked read in getInstance see either null or a fully built instance,
     * never a half-built one.
     */
    public static volatile HttpDataFetcher instance;

    /**
     * Set once the constructor finishes; doRequest returns without any callback while it is null.
     */
    public  Retrofit retrofit=null;

    /**
     * Keeps the timeouts and the optional logging interceptor. The constructor builds the client
     * from it once, so changing the builder later does not affect calls already routed through
     * api.
     */
    public OkHttpClient.Builder clientBuilder = null;

    /**
     * Retrofit proxy that all requests in this class go through; each method returns an Observable
     * of the raw Response because of the RxJava2 adapter.
     */
    public EvChargeApi api=null;

    /**
     * Sets connect, read and write timeouts to 30000 ms (30 s) each before the client is built;
     * they cannot be changed for this client afterwards.
     */
    public HttpDataFetcher(){
        retrofit =null;
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(30000L, TimeUnit.MILLISECONDS);

        //添加拦截器到builder中
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger(this));
        // BODY level logs request and response headers and full bodies through HttpLogger, so it
        // only runs when the marker below exists.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The interceptor is added only if an entry named evclog exists in the app's external
        // files directory, so full traffic logging can be turned on for one device by creating it,
        // with no change to the code.
        File file = new File(EasyHttp.getContext().getExternalFilesDir(null).getAbsolutePath(),"evclog");
        if(file.exists()){
            clientBuilder.addInterceptor(logging);
        }

        // Gson converts the bean arguments of api methods, and the RxJava2 adapter lets those
        // methods return Observable; all paths resolve against Constants.BASE_URL.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(clientBuilder.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        api = retrofit.create(EvChargeApi.class);
    }

    /**
     * Double-checked locking: the first null check avoids the lock on every call, and the second,
     * inside the lock, stops two threads that both saw null from each building an instance.
     */
    public static HttpDataFetcher getInstance(){
        if (null == instance) {
            synchronized (HttpDataFetcher.class) {
                if (null == instance) {
                    instance = new HttpDataFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * Carries code, message and payload from the parsing step to the main-thread subscriber. It is
     * also the shape the raw body is first read into, so that only its top-level code and message
     * are taken from that parse.
     */
    private class Holder{
        public String code;
        public String message;
        public Object payload;
    }


    /**
     * Sends one request and reports back through httpCallback. payloadType and payloadInnerType
     * tell the payload parser what to build. determinSuccess true accepts "0" or "00" as success
     * and false accepts only "0". relativeCardId is read only for charge-record beans. The
     * disposable is added to compositeDisposable when one is given, so the caller can cancel the
     * request.
     */
    public final <T> void doRequest(CompositeDisposable compositeDisposable, final HttpCallback httpCallback, final Object paraBean, final Type payloadType, final Type payloadInnerType, final boolean determinSuccess,
                               final Context context,
                               long[] relativeCardId) {

        // Quiet exit: no callback runs, so a caller waiting on one would wait forever.
        if(null==retrofit){
            return ;
        }

        try {
            // Fails fast with code "-1000" and the localized no-network text, before any bean is
            // looked at. When httpCallback is null the check is skipped and the request goes
            // ahead.
            if(!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())&&httpCallback!=null){
                httpCallback.onFail("-1000", EasyHttp.getContext().getString(R.string.evcharge_net_unavailable));
                return;
            }
        }catch (Exception exception){
            exception.printStackTrace();
            // Reached when the network check or the string lookup throws; it reports "-1000" with
            // the fixed text "exception_occur" and sends nothing.
            httpCallback.onFail("-1000", "exception_occur");
            return;
        }

        // Used only in the debug log below; the real path comes from the EvChargeApi method that
        // is chosen.
        String operation = "null";
        Observable<Response<ResponseBody>> observable = null;
        // The first instanceof match wins. A bean that matches no branch leaves observable null,
        // and the method then returns without calling the callback.
        if (paraBean instanceof RequestStationInfoBean) {
            operation = "/evcharge/e/v1/evcharge_info";
            observable = api.fetchEvchargeInfo(((RequestStationInfoBean) paraBean).toMap());
        } else if (paraBean instanceof RequestPortsBean) {
            operation = "/evcharge/e/v1/dev_port_sts";
            observable = api.fetchDevPortSts(((RequestPortsBean) paraBean).toMap());
        } else if (paraBean instanceof RequestChargeBean) {
            operation = "/evcharge/e/v1/oncharge";
            // The only branch that writes the bean itself into a JSON body with toExposeJson. The
            // track id and token come from the bean rather than from UserInfoManager.
            RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=UTF-8"), JsonUtils.toExposeJson(paraBean));
            RequestChargeBean tempPara = (RequestChargeBean) paraBean;
            observable = api.submitOnCharge(requestBody, tempPara.getTrackId(), tempPara.getToken());
        } else if (paraBean instanceof RequestStationsBean) {
            operation = "/evcharge/e/v1/charge_stations";
            observable = api.fetchChargeStations(((RequestStationsBean) paraBean).toMap());
        } else if (paraBean instanceof RequestLoginUserInfo) {
            operation = "/evcharge/e/v1/login";
            observable = api.login((RequestLoginUserInfo) paraBean);
        } else if (paraBean instanceof RequestCommomProblemBean) {
            operation = "/evcharge/e/v1/common_problem";
            // Token-only endpoints read nothing from the bean; its class only selects the
            // endpoint, and the token is read from UserInfoManager at the moment of the call.
            observable = api.fetchCommonProblem(UserInfoManager.getInstance().getToken());
        } else if (paraBean instanceof RequestUserWalletBean) {
            operation = "/evcharge/e/v1/user_wallet ";
            observable = api.fetchUserWallet(UserInfoManager.getInstance().getToken());
        } else if (paraBean instanceof RequestUserWalletBeans) {
            operation = "/evcharge/e/v1/user_wallets ";
            observable = api.fetchUserWallets(UserInfoManager.getInstance().getToken());
        } else if (paraBean instanceof RequestChargeRecordBean) {
            operation = "/evcharge/e/v1/charge_record ";
            // A null or empty id array calls the plain record endpoint. Any ids, for example {12,
            // 15}, go to fetchChargeRecordByIds next to the toMap() parameters.
            if(null==relativeCardId||relativeCardId.length<=0) {
                observable = api.fetchChargeRecord(((RequestChargeRecordBean) paraBean).toMap());
            }else{
                observable = api.fetchChargeRecordByIds(((RequestChargeRecordBean) paraBean).toMap(),relativeCardId);
            }
        } else if (paraBean instanceof RequestWalletRecordBean) {
            operation = "/evcharge/e/v1/wallet_record ";
            observable = api.fetchWalletRecord(((RequestWalletRecordBean) paraBean).toMap());
        } else if (paraBean instanceof RequestTopUpItemListBean) {
            operation = "/evcharge/e/v1/recharge_info ";
            observable = api.fetchRechargeInfo(((RequestTopUpItemListBean) paraBean).toMap());
        } else if (paraBean instanceof RequestEicChargeInfoBean) {
            operation = "/evcharge/e/v1/ic_card_recharge_info ";
            observable = api.fetchIcCardRechargeInfo(((RequestEicChargeInfoBean) paraBean).toMap());
        } else if (paraBean instanceof RequestPayBefore) {
            operation = "/evcharge/e/v1/pre_recharge";
            // Beans passed whole, as here, go to the api method as objects together with the
            // current user token. The branches that use toMap() pass a parameter map and, in most
            // cases, no token.
            observable = api.submitPreRecharge((RequestPayBefore) paraBean, UserInfoManager.getInstance().getToken());
        } else if (paraBean instanceof RequestEicRecharge) {
            operation = "/evcharge/e/v1/ic_card_recharge";
            observable = api.submitEicRecharge((RequestEicRecharge) paraBean, UserInfoManager.getInstance().getToken());
        } else if (paraBean instanceof RequestStationNoBean) {
            operation = "/evcharge/e/v1/qrcode_no";
            observable = api.fetchQrcodeNo(((RequestStationNoBean) paraBean).toMap());
        } else if (paraBean instanceof RequestUserInfo) {
            operation = "/evcharge/e/v1/userinfo";
            observable = api.fetchUserInfo(UserInfoManager.getInstance().getToken());
        } else if (paraBean instanceof RequestSendUserInfo) {
            operation = "/evcharge/e/v1/upd_userinfo";
            observable = api.updateUserInfo(UserInfoManager.getInstance().getToken(), (RequestSendUserInfo) paraBean);
        } else if (paraBean instanceof RequestValidataBean) {
            operation = "/evcharge/e/v1/verify_code";
            observable = api.verifyCode(UserInfoManager.getInstance().getToken(), (RequestValidataBean) paraBean);
        } else if (paraBean instanceof RequestWechatPayBean) {
            operation = "/evcharge/e/v1/pay/result";
            observable = api.fetchPayResult(UserInfoManager.getInstance().getToken(), ((RequestWechatPayBean) paraBean).toMap());
        } else if (paraBean instanceof RequestBindPhoneBean) {
            operation = "/evcharge/e/v1/bind_mobile";
            observable = api.bindMobile(UserInfoManager.getInstance().getToken(), (RequestBindPhoneBean) paraBean);
        } else if (paraBean instanceof RequestChargeStatusBean) {
            operation = "/evcharge/e/v1/user_charge_status";
            observable = api.fetchUserChargeStatus(UserInfoManager.getInstance().getToken(), ((RequestChargeStatusBean) paraBean).toMap());
        } else if (paraBean instanceof RequestMessageInfoBean) {
            operation = "/evcharge/e/v1/msg_info";
            observable = api.fetchMsgInfo(((RequestMessageInfoBean) paraBean).toMap());
        } else if (paraBean instanceof RequestUserAgreementBean) {
            operation = "/evcharge/e/v1/user_agreement";
            observable = api.fetchUserAgreement(UserInfoManager.getInstance().getToken());
        } else if (paraBean instanceof RequestRechargeAgreementBean) {
            operation = "/evcharge/e/v1/recharge_agreement";
            observable = api.fetchRechargeAgreement(UserInfoManager.getInstance().getToken());
        } else if (paraBean instanceof RequestFeedBackBean) {
            operation = "/evcharge/e/v1/question_feedback";
            observable = api.submitQuestionFeedback(UserInfoManager.getInstance().getToken(), (RequestFeedBackBean) paraBean);
        } else if (paraBean instanceof RequestCanMigrationBean) {
            operation = "/evcharge/e/v1/find_migrate_user";
            observable = api.findMigrateUser(UserInfoManager.getInstance().getToken(), (RequestCanMigrationBean) paraBean);
        } else if (paraBean instanceof RequestMigrationBean) {
            operation = "/evcharge/e/v1/migrate_user";
            observable = api.migrateUser(UserInfoManager.getInstance().getToken(), (RequestMigrationBean) paraBean);
        } else if (paraBean instanceof RequestRealUserBean) {
            operation = "/evcharge/e/v1/real_user";
            observable = api.fetchRealUser(UserInfoManager.getInstance().getToken());
        } else if (paraBean instanceof RequestChargeEvaluateBean) {
            operation = "/evcharge/e/v1/charge_evaluate";
            observable = api.fetchChargeEvaluate(((RequestChargeEvaluateBean) paraBean).toMap());
        } else if (paraBean instanceof ServerReportRequestBean) {
            operation = "/evcharge/r/v1/w/user";
            observable = api.fetchWebUser(((ServerReportRequestBean) paraBean).toMap());
        } else if (paraBean instanceof RequestChargeEvaluateInfoBean) {
            operation = "/evcharge/e/v1/record_detail ";
            observable = api.fetchRecordDetail(((RequestChargeEvaluateInfoBean) paraBean).toMap());
        } else if (paraBean instanceof RequestStopOrderBean) {
            operation = "/evcharge/e/v1/stop_charge ";
            observable = api.stopCharge(((RequestStopOrderBean) paraBean).toMap());
        } else if (paraBean instanceof RequestAmapLocationBean) {
            operation = "/evcharge/e/v1/report_location";
            observable = api.reportLocation(UserInfoManager.getInstance().getToken(), (RequestAmapLocationBean) paraBean);
        } else if (paraBean instanceof RequestCommonlyUsedBean) {
            operation = "/evcharge/e/v1/used_charge_pile ";
            observable = api.fetchUsedChargePile(((RequestCommonlyUsedBean) paraBean).toMap());
        } else if (paraBean instanceof RequestStopCabinetBean) {
            operation = "/evcharge/e/v1/open_device ";
            observable = api.fetchOpenDevice(((RequestStopCabinetBean) paraBean).toMap());
        } else if (paraBean instanceof RequestGetSuggestionBean) {
            operation = "/evcharge/e/v1/help/suggest_category";
            observable = api.fetchSuggestCategory(UserInfoManager.getInstance().getToken());
        } else if (paraBean instanceof RequestSuggestionBean) {
            operation = "/evcharge/e/v1/help/save_suggest";
            observable = api.saveSuggestion(UserInfoManager.getInstance().getToken(), (RequestSuggestionBean) paraBean);
        } else if (paraBean instanceof RequestProblemFeedBean) {
            operation = "/evcharge/e/v1/help/save_issue_feedback";
            observable = api.saveIssueFeedback(UserInfoManager.getInstance().getToken(), (RequestProblemFeedBean) paraBean);
        } else if (paraBean instanceof RequestErrorListBean) {
            operation = "/evcharge/e/v1/fault_type ";
            observable = api.fetchFaultType(UserInfoManager.getInstance().getToken(), ((RequestErrorListBean) paraBean).toMap());
        } else if (paraBean instanceof RequestErrorReportBean) {
            operation = "/evcharge/e/v1/fault_report ";
            observable = api.reportFault(UserInfoManager.getInstance().getToken(), (RequestErrorReportBean) paraBean);
        } else if (paraBean instanceof RequestQuestionListBean) {
            operation = "/evcharge/e/v1/help/question_answer ";
            observable = api.fetchQuestionAnswer(((RequestQuestionListBean) paraBean).toMap());
        } else if (paraBean instanceof RequestOperatorListBean) {
            operation = "/evcharge/e/v1/operations";
            observable = api.fetchOperations(((RequestOperatorListBean) paraBean).toMap());
        } else if (paraBean instanceof RequestOperatorDetailBean) {
            operation = "/evcharge/e/v1/operationDetail";
            observable = api.fetchOperationDetail(((RequestOperatorDetailBean) paraBean).toMap());
        } else if (paraBean instanceof RequestLuckDrawDataBean) {
            operation = "/evcharge/e/v1/lotteryConfig";
            observable = api.fetchLotteryConfig(((RequestLuckDrawDataBean) paraBean).toMap());
        } else if (paraBean instanceof RequestLotteryCodeBean) {
            operation = "/evcharge/e/v1/lottery";
            observable = api.drawLottery(UserInfoManager.getInstance().getToken(), (RequestLotteryCodeBean) paraBean);
        } else if (paraBean instanceof RequestLotteryHitBean) {
            operation = "/evcharge/e/v1/lotteryHit";
            observable = api.reportLotteryHit(UserInfoManager.getInstance().getToken(), (RequestLotteryHitBean) paraBean);
        } else if (paraBean instanceof RequestHomeConfig) {
            operation = "/evcharge/e/v1/homeConfig";
            observable = api.fetchHomeConfig(((RequestHomeConfig) paraBean).toMap());
        } else if (paraBean instanceof RequestLotteryRecordBean) {
            operation = "/evcharge/e/v1/lotteryRecord";
            observable = api.fetchLotteryRecord(((RequestLotteryRecordBean) paraBean).toMap());
        } else if (paraBean instanceof RequestAddCoinBean) {
            operation = "/evcharge/e/v1/addCoin";
            observable = api.addCoin(UserInfoManager.getInstance().getToken(), (RequestAddCoinBean) paraBean);
        } else if (paraBean instanceof RequestFeedbackRecordBean) {
            operation = "/evcharge/e/v1/abnormal_feedback_info";
            observable = api.fetchAbnormalFeedbackInfo(((RequestFeedbackRecordBean) paraBean).toMap());
        } else if (paraBean instanceof RequestAbnormalFeedbackBean) {
            operation = "/evcharge/e/v1/abnormal_feedback";
            observable = api.submitAbnormalFeedback(UserInfoManager.getInstance().getToken(), (RequestAbnormalFeedbackBean) paraBean);
        } else if (paraBean instanceof RequestEicCardBean) {
            operation = "/evcharge/e/v1/ic_card_info";
            observable = api.fetchIcCardInfo(((RequestEicCardBean) paraBean).toMap());
        } else if (paraBean instanceof RequestBindEicCardBean) {
            operation = "/evcharge/e/v1/ic_card_bind";
            observable = api.bindEicCard(UserInfoManager.getInstance().getToken(), (RequestBindEicCardBean) paraBean);
        } else if (paraBean instanceof RequestUnBindEicCardBean) {
            operation = "/evcharge/e/v1/ic_card_unbound";
            observable = api.unbindEicCard(UserInfoManager.getInstance().getToken(), (RequestUnBindEicCardBean) paraBean);
        } else if (paraBean instanceof RequestElectcardDetailBean) {
            operation = "/evcharge/e/v1/ic_card_recharge_record";
            observable = api.fetchEicRechargeRecord(UserInfoManager.getInstance().getToken(), (RequestElectcardDetailBean) paraBean);
        }else if (paraBean instanceof RequestPrepaymentBean) {
            operation = "/evcharge/e/v1/prepayment";
            observable = api.submitPrepayment(UserInfoManager.getInstance().getToken(), (RequestPrepaymentBean) paraBean);
        } else if (paraBean instanceof RequestLoginMobile) {
            operation = "/evcharge/e/v1/login_mobile";
            observable = api.loginWithMobile((RequestLoginMobile) paraBean);
        } else if (paraBean instanceof RequestLoginFlash) {
            operation = "/evcharge/e/v1/login_flash";
            observable = api.loginFlash(UserInfoManager.getInstance().getToken(), "2", (RequestLoginFlash) paraBean);
        } else if (paraBean instanceof RequestLoginVerify) {
            operation = "/evcharge/e/v1/verify_code_login";
            observable = api.loginWithVerifyCode((RequestLoginVerify) paraBean);
        } else if (paraBean instanceof RequestBindWechat) {
            operation = "/evcharge/e/v1/login_bind";
            observable = api.bindWechatLogin(UserInfoManager.getInstance().getToken(), (RequestBindWechat) paraBean);
        } else if (paraBean instanceof RequestAfterPayInfoBean) {
            operation = "/evcharge/e/v1/discount_payment_info";
            observable = api.fetchDiscountPaymentInfo(((RequestAfterPayInfoBean) paraBean).toMap());
        } else if (paraBean instanceof RequestAfterPayBean) {
            operation = "/evcharge/e/v1/discount_payment";
            observable = api.submitDiscountPayment(UserInfoManager.getInstance().getToken(), (RequestAfterPayBean) paraBean);
        }else if (paraBean instanceof RequestReceiverSaleCardBean) {
            operation = "/evcharge/e/v1/obtainCouponByCode";
            observable = api.obtainCouponByCode(UserInfoManager.getInstance().getToken(), (RequestReceiverSaleCardBean) paraBean);
        }else if (paraBean instanceof RequestgetSaleCardBean) {
            operation = "/evcharge/e/v1/getCouponByCode";
            observable = api.fetchCouponByCode(((RequestgetSaleCardBean) paraBean).toMap());
        }else if (paraBean instanceof RequestDiscountChargeBean) {
            operation = "/evcharge/e/v1/discount_charge";
            observable = api.fetchDiscountCharge(((RequestDiscountChargeBean) paraBean).toMap());
        }else if (paraBean instanceof RequestUserDiscountBean) {
            operation = "/evcharge/e/v1/discount_charge/my_discount";
            observable = api.fetchMyDiscount(((RequestUserDiscountBean) paraBean).toMap());
        }else if (paraBean instanceof RequestDiscountBuyBean) {
            operation = "/evcharge/e/v1/discount_buy";
            observable = api.buyDiscount(UserInfoManager.getInstance().getToken(), (RequestDiscountBuyBean) paraBean);
        }else if (paraBean instanceof RequestDiscountBuyResultBean) {
            operation = "/evcharge/e/v1/discount_buy/result";
            observable = api.submitDiscountBuyResult(UserInfoManager.getInstance().getToken(), (RequestDiscountBuyResultBean) paraBean);
        }else if (paraBean instanceof RequestSaleUseRecordBean) {
            operation = "/evcharge/e/v1discount_charge/use_discount";
            observable = api.fetchUseDiscount(((RequestSaleUseRecordBean) paraBean).toMap());
        }else if (paraBean instanceof RequestGetMoneyRecordBean) {
            operation = "/evcharge/e/v1/lottery/wechar-transfer-records";
            observable = api.fetchLotteryWechatTransferRecords(UserInfoManager.getInstance().getToken(), ((RequestGetMoneyRecordBean) paraBean).toMap());
        }else if (paraBean instanceof RequestCanRefundBean) {
            operation = "/evcharge/e/v1refund/module-switch";
            observable = api.fetchRefundModuleSwitch(((RequestCanRefundBean) paraBean).toMap());
        }else if (paraBean instanceof RequestRefundInfoBean) {
            operation = "/evcharge/e/v1refund/info";
            observable = api.fetchRefundInfo(((RequestRefundInfoBean) paraBean).toMap());
        }else if (paraBean instanceof RequestRefundBean) {
            operation = "/evcharge/e/v1refund/do";
            observable = api.submitRefund(UserInfoManager.getInstance().getToken(), (RequestRefundBean) paraBean);
        }else if (paraBean instanceof RequestRefundRecordBean) {
            operation = "/evcharge/e/v1refund/detail";
            observable = api.fetchRefundDetail(((RequestRefundRecordBean) paraBean).toMap());
        }else if (paraBean instanceof RequestNoticeBean) {
            operation = "/evcharge/e/v1/get_bulletin";
            observable = api.fetchBulletin(((RequestNoticeBean) paraBean).toMap());
        }else if (paraBean instanceof RequestUniPayInfoBean) {
            operation = "/evcharge/e/v1/unionpay_discount/inform";
            observable = api.fetchUnionpayDiscountInform(((RequestUniPayInfoBean) paraBean).toMap());
        }else if (paraBean instanceof RequestRotationBean) {
            operation = "/evcharge/e/v1/lottery/rotation_records";
            observable = api.fetchLotteryRotationRecords(((RequestRotationBean) paraBean).toMap());
        }
        // Covers the unmatched-bean case from the chain above.
        if (null==observable){
            return ;
        }
        Log.d("HttpDataFetcher", " requesetData api:" + operation);
        // subscribeOn puts the HTTP call on an io thread, and the first observeOn runs the body
        // parsing in map on a new thread so it stays off the main thread. The second observeOn
        // delivers the result, or the error, on the Android main thread.
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(new Function<Response<ResponseBody>, Object>() {
                    @Override
                    public Object apply(Response<ResponseBody> responseBodyE) throws Exception {
                        // Starts as failure; it is set only by the success rule below.
                        boolean successFlag = false;
                        String msg = "";
                        // Retrofit's Response.body() is null for non-2xx statuses. Such a response
                        // therefore reaches onResult as code "-1" with an empty message, not
                        // onFail.
                        if (null == responseBodyE || null == responseBodyE.body()) {
                            Holder emptyHolder = new Holder();
                            emptyHolder.code = "-1";
                            emptyHolder.message = "";
                            return emptyHolder;
                        }
                        // string() reads the whole body and can be called only once, so the text
                        // is kept and used for both the Holder parse and the payload parse.
                        String responseData = responseBodyE.body().string();
                        // Reads only the top-level code and message. A body that is not JSON or
                        // has no code leaves resp or resp.code null, and that counts as failure
                        // below.
                        Holder resp = JsonUtils.fromJson(responseData, Holder.class);
                        if (null != resp) {
                            msg = resp.message;
                            Log.d("HttpDataFetcher", "get_result:" + (null == msg ? "msg is null" : msg));
                        }
                        // Lenient mode, used by request and requestTyped, treats both "0" and "00"
                        // as success.
                        if (determinSuccess) {
                            if (null != resp && (TextUtils.equals(resp.code, "0") || TextUtils.equals(resp.code, "00"))) {
                                successFlag = true;

                            }
                        } else {
                            // Strict mode, used by requestWithTypes, accepts only "0", so a "00"
                            // reply keeps "00" as its code.
                            successFlag = null != resp && TextUtils.equals(resp.code, "0");
                        }
                        Holder holder = new Holder();
                        // Success is always reported as "0". For example, "00" in lenient mode
                        // becomes "0", a failed code such as "101" passes through unchanged, and
                        // an unparsable body gives "-1".
                        holder.code = successFlag ? "0" : (null == resp ? "-1" : resp.code);
                        // msg stays "" when the body could not be parsed, and is null when the
                        // JSON had no message.
                        holder.message = msg;
                        Type rType = new ResponseTypeToken(HttpDataFetcher.this).getType();
                        // The payload is built from the full body text even when the call failed,
                        // using the caller's types together with the type from ResponseTypeToken.
                        holder.payload = com.syvotia.evcharge.utils.JsonUtils.getPayload(responseData, payloadType, payloadInnerType, rType);
                        return holder;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object responseDataE) throws Exception {
                                   // The parsing step returns a Holder on every path, so this
                                   // branch is the one that runs; the callback also receives the
                                   // context the caller passed in.
                                   if (null != responseDataE) {
                                       Holder resp = (Holder) responseDataE;
                                       httpCallback.onResult(resp.code, resp.message, context, resp.payload);
                                   } else {

                                       httpCallback.onResult("-1", "", context, null);
                                   }
                               }
                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable responseThrowable) throws Exception {
                                // Errors from the call itself and exceptions thrown in map, such
                                // as a failed body read or a payload parse error, end up here.
                                // ExceptionHandler turns them into a code and a display message
                                // for onFail.
                                Log.e("HttpDataFetcher", "Throwable = " + responseThrowable.getMessage());
                                ApiException apiException = ExceptionHandler.handleException(responseThrowable);
                                httpCallback.onFail(apiException.code, apiException.displayMessage);
                            }
                        });
        // Without a CompositeDisposable the request cannot be cancelled from outside, and its
        // callback runs even after the caller has gone away.
        if(null!=compositeDisposable) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Lenient success rule, with the payload type taken from ResponseTypeToken and no inner type.
     */
    public <T> void requestTyped(CompositeDisposable compositeDisposable, final HttpCallback httpCallback, final Object paraBean, final Context context) {
        Type payloadType = new ResponseTypeToken(this).getType();
        doRequest(compositeDisposable, httpCallback, paraBean, payloadType, null, true, context,null);
    }

    /**
     * Lenient success rule with no payload types, so the payload parser is given only the
     * ResponseTypeToken type.
     */
    public <T> void request(CompositeDisposable compositeDisposable, final HttpCallback httpCallback, final Object paraBean, final Context context) {
        doRequest(compositeDisposable, httpCallback, paraBean, null, null, true, context,null);
    }

    /**
     * Strict success rule: only "0" is success. The caller supplies both payload types.
     */
    public void requestWithTypes(CompositeDisposable compositeDisposable, final HttpCallback httpCallback, final Object paraBean, final Type payloadType, final Type payloadInnerType, final Context context) {
        doRequest(compositeDisposable, httpCallback, paraBean, payloadType, payloadInnerType, false, context,null);
    }

    /**
     * The NetCallBack form of requestWithTypes used by the older presenters: success and fail
     * stand in for onSuccess and onFail, and no context is passed.
     */
    public void requesetData(CompositeDisposable compositeDisposable, final NetCallBack netCallBack, final Object paraBean, final Type payloadType, final Type payloadInnerType) {
        // The context is null, so the result reaches the adapter without one.
        requestWithTypes(compositeDisposable, new NetCallBackAdapter(netCallBack), paraBean, payloadType, payloadInnerType, null);
    }

    /**
     * The NetCallBack form of request: success receives the whole ResponseBaseBean.
     */
    public void requesetDataString(CompositeDisposable compositeDisposable, final NetCallBack netCallBack, final Object paraBean) {
        // Context null; lenient success rule with no payload types.
        request(compositeDisposable, new NetCallBackAdapter(netCallBack), paraBean, null);
    }

    /**
     * The NetCallBack form of uploadImage.
     */
    public void upLoadImage(CompositeDisposable compositeDisposable, final NetCallBack netCallBack, Object paraBean, final Type payloadType) {
        // Same network check and upload path, with NetCallBack in place of HttpCallback.
        uploadImage(compositeDisposable, new NetCallBackAdapter(netCallBack), paraBean, payloadType);
    }

    /**
     * Passes HttpCallback results on to a NetCallBack. complete is never called.
     */
    private static class NetCallBackAdapter implements HttpCallback {
        /**
         * Gets every result that HttpCallback routes to onSuccess or onFail.
         */
        private final NetCallBack netCallBack;

        NetCallBackAdapter(NetCallBack netCallBack) {
            this.netCallBack = netCallBack;
        }

        /**
         * The adapter overrides only onSuccess and onFail. onResult, which doRequest and
         * uploadImage call, is therefore HttpCallback's own default method, and that method
         * decides which of these two runs.
         */
        @Override
        public void onSuccess(Object data) {
            netCallBack.success(data);
        }

        /**
         * Forwards the code and message unchanged, including "-1000" from the network check.
         */
        @Override
        public void onFail(String code, String msg) {
            netCallBack.fail(code, msg);
        }
    }

    /**
     * Uploads the image in a RequestUserSendImgBean as a multipart form and reports through
     * httpCallback. Any other bean type gets no request and no callback. payloadType is the type
     * used to read the whole reply body.
     */
    public void uploadImage(CompositeDisposable compositeDisposable, final HttpCallback httpCallback, Object paraBean, final Type payloadType) {

        try {
            // Same fast failure as doRequest: "-1000" with the no-network text, or
            // "exception_occur" if the check throws.
            if(!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())&&httpCallback!=null){
                httpCallback.onFail("-1000", EasyHttp.getContext().getString(R.string.evcharge_net_unavailable));
                return;
            }
        }catch (Exception exception){
            exception.printStackTrace();
            httpCallback.onFail("-1000", "exception_occur");
            return;
        }

        // Only the image bean is handled; this is the whole body of the method after the network
        // check.
        if (paraBean instanceof RequestUserSendImgBean) {
            RequestUserSendImgBean tempBean = (RequestUserSendImgBean) paraBean;

            // The form is built only so that its parts can be taken back out by index, in the
            // order they were added.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // HTTP 请求参数/Request Parameters
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), tempBean.getFile());
            // MultipartBody.Part  and  RequestBody
            builder.addFormDataPart("file", tempBean.getFile().getName(), requestBody);
            // The form field "upload_type" is sent with the fixed value "1".
            builder.addFormDataPart("upload_type", "1");
            MultipartBody multipartBody = builder.build();
            // Index 0 is the image part and index 1 is upload_type; reordering the addFormDataPart
            // calls would swap them. The api call below takes them as two separate parts, and
            // RetryHandler decides when a failed upload is resubscribed.
            MultipartBody.Part fileMultipartBodyPart = multipartBody.part(0);
            MultipartBody.Part filedMultipartBodyPart = multipartBody.part(1);
            // 执行请求
            Disposable disposable = api.uploadFile(UserInfoManager.getInstance().getToken(), fileMultipartBodyPart, filedMultipartBodyPart)
                    .retryWhen(new RetryHandler("/file_upload"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .map(new Function<Response<ResponseBody>, Object>() {
                        // Unlike doRequest, this step parses the whole reply straight into a
                        // ResponseBaseBean with the caller's payloadType, with no Holder pass
                        // first.
                        @Override
                        public Object apply(Response<ResponseBody> responseDataE) throws Exception {
                            String msg = "";
                            // A missing body returns a plain Object rather than a Holder, which
                            // the subscriber reports as onFail("-1", "exception_occur").
                            if (null == responseDataE || null == responseDataE.body()) {
                                return new Object();
                            }
                            String responseData = responseDataE.body().string();

                            // payloadType must describe ResponseBaseBean or a subtype. If it does
                            // not, the assignment fails with a cast error, which goes to the error
                            // consumer.
                            ResponseBaseBean uploadResp = JsonUtils.fromJson(responseData, payloadType);
                            if (null != uploadResp) {
                                msg = uploadResp.message;
                                Log.d("HttpDataFetcher", "get_result:" + (null == msg ? "msg is null" : msg));
                            }

                            Holder holder;
                            // Success needs code "0" and a non-null payload. Only then are the
                            // parsed payload and message passed on.
                            if (null != uploadResp && (TextUtils.equals(uploadResp.code, "0") && null != uploadResp.payload)) {
                                holder = new Holder();
                                holder.code = uploadResp.code;
                                holder.message = msg;
                                holder.payload = uploadResp.payload;

                            } else {
                                holder = new Holder();
                                ApiException apiException = ExceptionHandler
                                        .handleResponseException(uploadResp);
                                // The chained assignment writes the same code into both
                                // apiException and holder. For example, a reply with code "2"
                                // gives "2" with the handler's display message, and an unparsable
                                // body gives "-1".
                                holder.code = apiException.code = (null == uploadResp ? "-1" : uploadResp.code);
                                holder.message = apiException.displayMessage;
                            }

                            return holder;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object responseDataE) throws Exception {
                                       // Only a Holder comes from the success path; the plain
                                       // Object from a missing body fails here.
                                       if (responseDataE instanceof Holder) {
                                           Holder resp = (Holder) responseDataE;
                                           // The context is always null for uploads.
                                           httpCallback.onResult(resp.code, resp.message, null, resp.payload);
                                       } else {

                                           httpCallback.onFail("-1", "exception_occur");
                                       }
                                   }
                               },

                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable responseThrowable) throws Exception {
                                    // Network errors, a failed body read and cast errors from map
                                    // all end here, and ExceptionHandler turns them into the code
                                    // and message passed to onFail.
                                    Log.e("HttpDataFetcher", "Throwable = " + responseThrowable.getMessage());
                                    ApiException apiException = ExceptionHandler.handleException(responseThrowable);
                                    httpCallback.onFail(apiException.code, apiException.displayMessage);
                                }
                            });
            // As in doRequest, the upload can be cancelled only when a CompositeDisposable was
            // supplied.
            if(null!=compositeDisposable) {
                compositeDisposable.add(disposable);
            }
        }
    }


}
