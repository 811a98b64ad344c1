/*
 * Declares the charging backend's HTTP endpoints as a Retrofit service interface; Retrofit
 * generates the implementation, and each method builds one request from its annotations and
 * arguments. Every method returns an RxJava Observable of the raw Retrofit Response wrapping an
 * OkHttp ResponseBody, so callers check the status code and parse the body themselves. HTTP error
 * statuses arrive as normal emissions, while transport failures arrive through onError. A token
 * travels as a query parameter, passed either as its own argument or inside a query map. Payloads
 * are serialized beans, a prebuilt RequestBody or multipart parts.
 */
package com.syvotia.evcharge.http;

import com.syvotia.evcharge.http.request.RequestAbnormalFeedbackBean;
import com.syvotia.evcharge.http.request.RequestAddCoinBean;
import com.syvotia.evcharge.http.request.RequestAfterPayBean;
import com.syvotia.evcharge.http.request.RequestAmapLocationBean;
import com.syvotia.evcharge.http.request.RequestBindEicCardBean;
import com.syvotia.evcharge.http.request.RequestBindPhoneBean;
import com.syvotia.evcharge.http.request.RequestBindWechat;
import com.syvotia.evcharge.http.request.RequestCanMigrationBean;
import com.syvotia.evcharge.http.request.RequestDiscountBuyBean;
import com.syvotia.evcharge.http.request.RequestDiscountBuyResultBean;
import com.syvotia.evcharge.http.request.RequestEicRecharge;
import com.syvotia.evcharge.http.request.RequestElectcardDetailBean;
import com.syvotia.evcharge.http.request.RequestErrorReportBean;
import com.syvotia.evcharge.http.request.RequestFeedBackBean;
import com.syvotia.evcharge.http.request.RequestLoginFlash;
import com.syvotia.evcharge.http.request.RequestLoginMobile;
import com.syvotia.evcharge.http.request.RequestLoginUserInfo;
import com.syvotia.evcharge.http.request.RequestLoginVerify;
import com.syvotia.evcharge.http.request.RequestLotteryCodeBean;
import com.syvotia.evcharge.http.request.RequestLotteryHitBean;
import com.syvotia.evcharge.http.request.RequestMigrationBean;
import com.syvotia.evcharge.http.request.RequestPayBefore;
import com.syvotia.evcharge.http.request.RequestPrepaymentBean;
import com.syvotia.evcharge.http.request.RequestProblemFeedBean;
import com.syvotia.evcharge.http.request.RequestReceiverSaleCardBean;
import com.syvotia.evcharge.http.request.RequestSendUserInfo;
import com.syvotia.evcharge.http.request.RequestSuggestionBean;
import com.syvotia.evcharge.http.request.RequestUnBindEicCardBean;
import com.syvotia.evcharge.http.request.RequestValidataBean;
import com.syvotia.evcharge.http.request.refund.RequestRefundBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL has; with a base path of api/, login still goes to
 * /evcharge/e/v1/login on that host. The returned Observables are cold: nothing is sent until
 * subscription, and each new subscription sends the request again.
 */
public interface EvChargeApi {

    /**
     * Query-map methods like this one take no token argument of their own, so any token or filter
     * must already be an entry in the map. Retrofit throws IllegalArgumentException for a null
     * map, or for a null key or value inside it, when the request is built.
     */
    @GET("/evcharge/e/v1/ic_card_info")
    Observable<Response<ResponseBody>> fetchIcCardInfo(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/stop_charge")
    Observable<Response<ResponseBody>> stopCharge(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/discount_payment_info")
    Observable<Response<ResponseBody>> fetchDiscountPaymentInfo(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/operations")
    Observable<Response<ResponseBody>> fetchOperations(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/qrcode_no")
    Observable<Response<ResponseBody>> fetchQrcodeNo(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/lotteryConfig")
    Observable<Response<ResponseBody>> fetchLotteryConfig(@QueryMap Map<String, String> param);

    /**
     * Shares its path with fetchChargeRecordByIds; this variant sends only the map entries, while
     * the other also appends repeated charge_ids parameters.
     */
    @GET("/evcharge/e/v1/charge_record")
    Observable<Response<ResponseBody>> fetchChargeRecord(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/discount_charge/my_discount")
    Observable<Response<ResponseBody>> fetchMyDiscount(@QueryMap Map<String, String> param);

    /**
     * The bean is serialized into the body by the converter registered with Retrofit, and the
     * token goes into the URL. A null token leaves the parameter out entirely rather than sending
     * an empty value.
     */
    @POST("/evcharge/e/v1/ic_card_recharge")
    Observable<Response<ResponseBody>> submitEicRecharge(@Body RequestEicRecharge body, @Query("token") String token);

    /**
     * Login calls here carry no token argument; the whole request is the serialized bean, so
     * anything the server needs must be a field of it.
     */
    @POST("/evcharge/e/v1/login_mobile")
    Observable<Response<ResponseBody>> loginWithMobile(@Body RequestLoginMobile body);

    @POST("/evcharge/e/v1/login")
    Observable<Response<ResponseBody>> login(@Body RequestLoginUserInfo body);

    @POST("/evcharge/e/v1/verify_code_login")
    Observable<Response<ResponseBody>> loginWithVerifyCode(@Body RequestLoginVerify body);

    /**
     * Like submitEicRecharge, this puts the body first and the token second; argument order only
     * matters to Java callers, since each annotation fixes where the value goes.
     */
    @POST("/evcharge/e/v1/pre_recharge")
    Observable<Response<ResponseBody>> submitPreRecharge(@Body RequestPayBefore body, @Query("token") String token);

    @GET("/evcharge/e/v1/user_wallet ")
    Observable<Response<ResponseBody>> fetchUserWallet(@Query("token") String token);

    /**
     * From here the POST methods take the token first and the bean second; the token always lands
     * in the query string and the bean in the body.
     */
    @POST("/evcharge/e/v1/abnormal_feedback")
    Observable<Response<ResponseBody>> submitAbnormalFeedback(@Query("token") String token, @Body RequestAbnormalFeedbackBean body);

    @POST("/evcharge/e/v1/addCoin")
    Observable<Response<ResponseBody>> addCoin(@Query("token") String token, @Body RequestAddCoinBean body);

    @POST("/evcharge/e/v1/discount_payment")
    Observable<Response<ResponseBody>> submitDiscountPayment(@Query("token") String token, @Body RequestAfterPayBean body);

    @POST("/evcharge/e/v1/report_location")
    Observable<Response<ResponseBody>> reportLocation(@Query("token") String token, @Body RequestAmapLocationBean body);

    @POST("/evcharge/e/v1/ic_card_bind")
    Observable<Response<ResponseBody>> bindEicCard(@Query("token") String token, @Body RequestBindEicCardBean body);

    @POST("/evcharge/e/v1/bind_mobile")
    Observable<Response<ResponseBody>> bindMobile(@Query("token") String token, @Body RequestBindPhoneBean body);

    @POST("/evcharge/e/v1/login_bind")
    Observable<Response<ResponseBody>> bindWechatLogin(@Query("token") String token, @Body RequestBindWechat body);

    @POST("/evcharge/e/v1/find_migrate_user")
    Observable<Response<ResponseBody>> findMigrateUser(@Query("token") String token, @Body RequestCanMigrationBean body);

    @POST("/evcharge/e/v1/discount_buy")
    Observable<Response<ResponseBody>> buyDiscount(@Query("token") String token, @Body RequestDiscountBuyBean body);

    @POST("/evcharge/e/v1/discount_buy/result")
    Observable<Response<ResponseBody>> submitDiscountBuyResult(@Query("token") String token, @Body RequestDiscountBuyResultBean body);

    /**
     * Unlike most record lookups here, this one is a POST, so its filter fields travel in the bean
     * body rather than in the query string.
     */
    @POST("/evcharge/e/v1/ic_card_recharge_record")
    Observable<Response<ResponseBody>> fetchEicRechargeRecord(@Query("token") String token, @Body RequestElectcardDetailBean body);

    @POST("/evcharge/e/v1/fault_report")
    Observable<Response<ResponseBody>> reportFault(@Query("token") String token, @Body RequestErrorReportBean body);

    @POST("/evcharge/e/v1/question_feedback")
    Observable<Response<ResponseBody>> submitQuestionFeedback(@Query("token") String token, @Body RequestFeedBackBean body);

    @POST("/evcharge/e/v1/lottery")
    Observable<Response<ResponseBody>> drawLottery(@Query("token") String token, @Body RequestLotteryCodeBean body);

    @POST("/evcharge/e/v1/lotteryHit")
    Observable<Response<ResponseBody>> reportLotteryHit(@Query("token") String token, @Body RequestLotteryHitBean body);

    @POST("/evcharge/e/v1/migrate_user")
    Observable<Response<ResponseBody>> migrateUser(@Query("token") String token, @Body RequestMigrationBean body);

    @POST("/evcharge/e/v1/prepayment")
    Observable<Response<ResponseBody>> submitPrepayment(@Query("token") String token, @Body RequestPrepaymentBean body);

    @POST("/evcharge/e/v1/help/save_issue_feedback")
    Observable<Response<ResponseBody>> saveIssueFeedback(@Query("token") String token, @Body RequestProblemFeedBean body);

    @POST("/evcharge/e/v1/obtainCouponByCode")
    Observable<Response<ResponseBody>> obtainCouponByCode(@Query("token") String token, @Body RequestReceiverSaleCardBean body);

    @POST("/evcharge/e/v1/upd_userinfo")
    Observable<Response<ResponseBody>> updateUserInfo(@Query("token") String token, @Body RequestSendUserInfo body);

    @POST("/evcharge/e/v1/help/save_suggest")
    Observable<Response<ResponseBody>> saveSuggestion(@Query("token") String token, @Body RequestSuggestionBean body);

    @POST("/evcharge/e/v1/ic_card_unbound")
    Observable<Response<ResponseBody>> unbindEicCard(@Query("token") String token, @Body RequestUnBindEicCardBean body);

    @POST("/evcharge/e/v1/verify_code")
    Observable<Response<ResponseBody>> verifyCode(@Query("token") String token, @Body RequestValidataBean body);

    @POST("/evcharge/e/v1/refund/do")
    Observable<Response<ResponseBody>> submitRefund(@Query("token") String token, @Body RequestRefundBean body);


    /**
     * Sends two query parameters, token then use_platform, in declaration order. The Java argument
     * userPlatform fills the use_platform key, so renaming the argument leaves the wire name
     * unchanged. A null for either value omits that key.
     */
    @POST("/evcharge/e/v1/login_flash")
    Observable<Response<ResponseBody>> loginFlash(@Query("token") String token, @Query("use_platform") String userPlatform, @Body RequestLoginFlash body);

    /**
     * The explicit token is appended before the map entries. If the map also holds a token key,
     * both are sent, which gives two token parameters in the URL.
     */
    @GET("/evcharge/e/v1/user_charge_status")
    Observable<Response<ResponseBody>> fetchUserChargeStatus(@Query("token") String token, @QueryMap Map<String, String> param);

    /**
     * Multipart sends a multipart/form-data body. Because neither Part annotation has a name, each
     * argument must be a MultipartBody.Part that already carries its own form-data name and
     * content, such as one built with MultipartBody.Part.createFormData. The parts go out in
     * argument order: file, then starsCss.
     */
    @Multipart
    @POST("/evcharge/e/v1/file_upload")
    Observable<Response<ResponseBody>> uploadFile(@Query("token") String token, @Part MultipartBody.Part file, @Part MultipartBody.Part starsCss);

    @GET("/evcharge/e/v1/used_charge_pile")
    Observable<Response<ResponseBody>> fetchUsedChargePile(@QueryMap Map<String, String> param);

    /**
     * An array query parameter expands into one repeated key per element, so charge_ids {7, 9}
     * adds charge_ids=7&charge_ids=9 after the map entries. An empty array adds nothing.
     */
    @GET("/evcharge/e/v1/charge_record")
    Observable<Response<ResponseBody>> fetchChargeRecordByIds(@QueryMap Map<String, String> param, @Query("charge_ids") long[] charge_ids);

    /**
     * A raw RequestBody passes through without the converter, so the caller chooses its content
     * type and bytes. track_id and token are added to the URL in that order, and each is omitted
     * when null.
     */
    @POST("/evcharge/e/v1/oncharge")
    Observable<Response<ResponseBody>> submitOnCharge(@Body RequestBody requestBody, @Query("track_id") String track_id, @Query("token") String token);

    @GET("/evcharge/e/v1/recharge_agreement")
    Observable<Response<ResponseBody>> fetchRechargeAgreement(@Query("token") String token);

    /**
     * Mixed form: the dedicated token parameter comes first in the query string, followed by every
     * map entry in the map's iteration order.
     */
    @GET("/evcharge/e/v1/fault_type")
    Observable<Response<ResponseBody>> fetchFaultType(@Query("token") String token, @QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/refund/module-switch")
    Observable<Response<ResponseBody>> fetchRefundModuleSwitch(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/user_agreement")
    Observable<Response<ResponseBody>> fetchUserAgreement(@Query("token") String token);

    /**
     * Same token-then-map layout as fetchFaultType; a map key equal to token would be sent
     * alongside the explicit one rather than replacing it.
     */
    @GET("/evcharge/e/v1/pay/result")
    Observable<Response<ResponseBody>> fetchPayResult(@Query("token") String token, @QueryMap Map<String, String> param);


    @GET("/evcharge/e/v1/open_device")
    Observable<Response<ResponseBody>> fetchOpenDevice(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/user_wallets ")
    Observable<Response<ResponseBody>> fetchUserWallets(@Query("token") String token);

    /**
     * Token-plus-map GET; the token argument and the map entries are joined into one query string,
     * with the token first.
     */
    @GET("/evcharge/e/v1/lottery/wechar-transfer-records")
    Observable<Response<ResponseBody>> fetchLotteryWechatTransferRecords(@Query("token") String token, @QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/refund/detail")
    Observable<Response<ResponseBody>> fetchRefundDetail(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/common_problem")
    Observable<Response<ResponseBody>> fetchCommonProblem(@Query("token") String token);

    @GET("/evcharge/e/v1/recharge_info")
    Observable<Response<ResponseBody>> fetchRechargeInfo(@QueryMap Map<String, String> param);


    /**
     * Token-only GETs like this one send a single query parameter and no body. Passing null sends
     * no token at all.
     */
    @GET("/evcharge/e/v1/userinfo")
    Observable<Response<ResponseBody>> fetchUserInfo(@Query("token") String token);

    @GET("/evcharge/e/v1/charge_evaluate")
    Observable<Response<ResponseBody>> fetchChargeEvaluate(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/help/suggest_category")
    Observable<Response<ResponseBody>> fetchSuggestCategory(@Query("token") String token);

    @GET("/evcharge/e/v1/unionpay_discount/inform")
    Observable<Response<ResponseBody>> fetchUnionpayDiscountInform(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/real_user")
    Observable<Response<ResponseBody>> fetchRealUser(@Query("token") String token);

    @GET("/evcharge/e/v1/lottery/rotation_records")
    Observable<Response<ResponseBody>> fetchLotteryRotationRecords(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/abnormal_feedback_info")
    Observable<Response<ResponseBody>> fetchAbnormalFeedbackInfo(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/discount_charge/use_discount")
    Observable<Response<ResponseBody>> fetchUseDiscount(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/get_bulletin")
    Observable<Response<ResponseBody>> fetchBulletin(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/ic_card_recharge_info")
    Observable<Response<ResponseBody>> fetchIcCardRechargeInfo(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/wallet_record")
    Observable<Response<ResponseBody>> fetchWalletRecord(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/charge_stations")
    Observable<Response<ResponseBody>> fetchChargeStations(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/dev_port_sts")
    Observable<Response<ResponseBody>> fetchDevPortSts(@QueryMap Map<String, String> param);

    /**
     * Unlike every other path here, this one sits under /evcharge/r/v1/w rather than
     * /evcharge/e/v1, so any change that rewrites the shared e/v1 prefix must leave it out.
     */
    @GET("/evcharge/r/v1/w/user")
    Observable<Response<ResponseBody>> fetchWebUser(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/evcharge_info")
    Observable<Response<ResponseBody>> fetchEvchargeInfo(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/lotteryRecord")
    Observable<Response<ResponseBody>> fetchLotteryRecord(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/msg_info")
    Observable<Response<ResponseBody>> fetchMsgInfo(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/operationDetail")
    Observable<Response<ResponseBody>> fetchOperationDetail(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/help/question_answer")
    Observable<Response<ResponseBody>> fetchQuestionAnswer(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/refund/info")
    Observable<Response<ResponseBody>> fetchRefundInfo(@QueryMap Map<String, String> param);

    /**
     * Record detail takes all its selectors through the map, so the caller must put the
     * identifying key in the map before calling.
     */
    @GET("/evcharge/e/v1/record_detail")
    Observable<Response<ResponseBody>> fetchRecordDetail(@QueryMap Map<String, String> param);

    @GET("/evcharge/e/v1/discount_charge")
    Observable<Response<ResponseBody>> fetchDiscountCharge(@QueryMap Map<String, String> param);

    /**
     * Shares the coupon-code naming with the POST obtainCouponByCode, which takes a token and a
     * bean body; this GET carries everything in the query map instead.
     */
    @GET("/evcharge/e/v1/getCouponByCode")
    Observable<Response<ResponseBody>> fetchCouponByCode(@QueryMap Map<String, String> param);

    /*获取首页配置*/
    @GET("/evcharge/e/v1/homeConfig")
    Observable<Response<ResponseBody>> fetchHomeConfig(@QueryMap Map<String, String> param);

}
