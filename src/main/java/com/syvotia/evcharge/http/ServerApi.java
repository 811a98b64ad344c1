/*
 * Declares the Retrofit client interface for the charging backend, with one method per endpoint
 * under /evcharge/e/v1. Each method returns an RxJava Observable of the raw
 * Response<ResponseBody>, so callers read the HTTP status and parse the JSON body themselves. Most
 * calls send the session token as a token query parameter. Methods taking a Map send each entry as
 * a query parameter, so the caller must put the token and other fields in that map. Request beans
 * go in the body and are serialized by the converter configured on the Retrofit instance. Because
 * every path starts with a slash, Retrofit resolves it against the host of the base URL and drops
 * any path the base URL has.
 */
package com.syvotia.evcharge.http;

import com.syvotia.evcharge.http.request.RequestBindPhoneBean;
import com.syvotia.evcharge.http.request.RequestFeedBackBean;
import com.syvotia.evcharge.http.request.RequestLoginUserInfo;
import com.syvotia.evcharge.http.request.RequestPayBefore;
import com.syvotia.evcharge.http.request.RequestSendUserInfo;
import com.syvotia.evcharge.http.request.RequestValidataBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.Response;

/**
 * 请求api
 *
 */

public interface ServerApi {


    /**
     * 注册用户信息
     *
     * @return
     */
    @GET("/evcharge/e/v1/userinfo")
    Observable<Response<ResponseBody>> getUserInfo(@Query("token") String token);


    /**
     * 注册登录
     *
     * @return
     */
    @POST("/evcharge/e/v1/login")
    Observable<Response<ResponseBody>> getUserInfoList(@Body RequestLoginUserInfo userInfo);

    /**
     * 发送用户注册信息
     *
     * @return
     */
    @POST("/evcharge/e/v1/upd_userinfo")
    Observable<Response<ResponseBody>> sendUserInfo(@Query("token") String token, @Body RequestSendUserInfo userInfo);

    /**
     * 获取验证码
     *
     * @return
     */
    @POST("/evcharge/e/v1/verify_code")
    Observable<Response<ResponseBody>> getVerifyCode(@Query("token") String token, @Body RequestValidataBean userInfo);


    /**
     * 绑定手机号
     *
     * @return
     */
    @POST("/evcharge/e/v1/bind_mobile")
    Observable<Response<ResponseBody>> getBindPhoneNumber(@Query("token") String token, @Body RequestBindPhoneBean userInfo);


    /**
     * 获取充值列表
     *
     * @return
     */
    @GET("/evcharge/e/v1/recharge_info")
    Observable<Response<ResponseBody>> getRechargeInfo(@Query("token") String token);


    /**
     * 获取充值记录
     *
     * @return
     */
    @GET("/evcharge/e/v1/wallet_record")
    Observable<Response<ResponseBody>> getWalletRecord(@Query("token") String token);

    /**
     * 获取电站动态列表
     *
     * @return
     */
    @GET("/evcharge/e/v1/charge_stations")
    Observable<Response<ResponseBody>> getStationList(@QueryMap Map<String, String> parms);


    /**
     * 获取电站动态详情
     *
     * @return
     */
    @GET("/evcharge/e/v1/evcharge_info")
    Observable<Response<ResponseBody>> getStationInfo(@QueryMap Map<String, String> parms);


    /**
     * 获取钱包
     *
     * @return
     */
    @GET("/evcharge/e/v1/user_wallet ")
    Observable<Response<ResponseBody>> getWallet(@Query("token") String token);


    /**
     * 获取消息列表
     *
     * @return
     */
    @GET("/evcharge/e/v1/msg_info")
    Observable<Response<ResponseBody>> getMessages(@QueryMap Map<String, String> parms);


    /**
     * 充值之前
     *
     * @return
     */
    @POST("/evcharge/e/v1/pre_recharge")
    Observable<Response<ResponseBody>> getWecharBefore(@Body RequestPayBefore requestPayBefore, @Query("token") String token);


    /**
     * getWechatPayResult
     *
     * @return
     */
    @GET("/evcharge/e/v1/pay/result")
    Observable<Response<ResponseBody>> getWechatPayResult(@Query("token") String token, @QueryMap Map<String, String> map);


    /**
     * 设置意见反馈
     */
    @POST("/evcharge/e/v1/question_feedback")
    Observable<Response<ResponseBody>> getFeedback(@Query("token") String token, @Body RequestFeedBackBean userFeedbackBean);

    /**
     * 上传用户设置的头像
     *
     * @param token
     * @param requestBody
     * @param fileName
     * @return
     */
    @Multipart
    @POST("/evcharge/e/v1/file_upload")
    Observable<Response<ResponseBody>> getImageString(@Query("token") String token, @Part MultipartBody.Part requestBody, @Part MultipartBody.Part fileName);

    /**
     * qrcode_no
     *
     * @return
     */
    @GET("/evcharge/e/v1/qrcode_no")
    Observable<Response<ResponseBody>> getStationNo(@QueryMap Map<String, String> parms);


    /**
     * dev_port_sts
     *
     * @return
     */
    @GET("/evcharge/e/v1/dev_port_sts")
    Observable<Response<ResponseBody>> getPortlist(@QueryMap Map<String, String> parms);

    /**
     * 获取常见问题
     */
    @GET("/evcharge/e/v1/common_problem")
    Observable<Response<ResponseBody>> getNormalProblem(@Query("token") String token);


    /**
     * //获取充电记录
     *
     * @return
     */
    @GET("/evcharge/e/v1/charge_record")
    Observable<Response<ResponseBody>> getChargeRecord(@QueryMap Map<String, String> parms);

    /**
     * //user_charge_status   查询充电状态
     *
     * @return
     */
    @GET("/evcharge/e/v1/user_charge_status")
    Observable<Response<ResponseBody>> getChargeStatus(@QueryMap Map<String, String> parms);


    /**
     * 发起充电    发起充会打开一个控制单元口
     */
    @POST("/evcharge/e/v1/oncharge")
    Observable<Response<ResponseBody>> requestCharge(@Body RequestBody body, @Query("track_id") String track_id, @Query("token") String token);

    /**
     * Overload of the charge request to the same oncharge endpoint that also sends mock as a query
     * parameter. Because mock is a primitive int it is always sent, so a call with track_id "t1",
     * token "abc" and mock 1 yields ?track_id=t1&token=abc&mock=1, and a call with mock 0 still
     * sends mock=0. Use the three-argument overload to leave the parameter out. The body is a raw
     * RequestBody, so the caller chooses its content and media type.
     */
    @POST("/evcharge/e/v1/oncharge")
    Observable<Response<ResponseBody>> requestCharge(@Body RequestBody body, @Query("track_id") String track_id, @Query("token") String token,@Query("mock") int mock);

    /**
     * 意见反馈
     */
    @POST("/evcharge/e/v1/question_feedback")
    Observable<Response<ResponseBody>> getUserFeedback(@Query("token") String token, @Body RequestFeedBackBean requestFeedBackBean);



}
