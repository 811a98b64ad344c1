/*
 * Sends the welfare reward and report requests and loads welfare module configs through
 * ConfigManager, passing each outcome to a listener that the caller supplies. The task and sign
 * report methods first read a JSON snapshot saved through FileUtil under TASK_DATA_KEY or
 * SIGN_DATA_KEY and parse it with Gson. If that snapshot is missing or empty, they send nothing
 * and never call the listener, so it must already be stored before they run. Their request bodies
 * come from a HashMap holding the app id, account id, module and strategy ids and task fields,
 * converted to a String and posted. On success most reports parse a SignResult, notify the
 * listener and then credit coins locally through WelfareManager.updateCoin.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.FileUtil;
import com.syvotia.config.ConfigManager;
import com.syvotia.http.exception.ApiException;
import com.syvotia.task.model.dao.LoginInfoDao;
import com.syvotia.task.model.entity.LoginInfo;
import com.syvotia.welfare.bean.AdConfigs;
import com.syvotia.welfare.bean.TaskRootBean;
import com.syvotia.welfare.bean.Tasks;
import com.syvotia.welfare.common.WelfareManager;
import com.syvotia.welfare.invite.bean.InviteResult;
import com.syvotia.welfare.invite.bean.ReportBean;
import com.syvotia.welfare.listener.OnDayWithUploadListener;
import com.syvotia.welfare.listener.OnInviteCodeListener;
import com.syvotia.welfare.listener.OnLoadDataListener;
import com.syvotia.welfare.listener.OnNewTaskUpLoadListener;
import com.syvotia.welfare.listener.OnSignListener;
import com.syvotia.welfare.listener.OnUploadListener;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.sign.bean.SignRootBean;
import com.syvotia.welfare.sign.bean.SignTasks;
import com.syvotia.welfare.withdraw.data.bean.DayResultBean;
import com.syvotia.welfare.withdraw.data.bean.NovelWelfareVideoResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求类
 */

public class HttpSyncRequest {
    public static final String TAG = "HttpSyncRequest";

    /**
     * Keys for the stored JSON snapshots: SIGN_DATA_KEY feeds executeSign and TASK_DATA_KEY feeds
     * the task reports.
     */
    public static final String SIGN_DATA_KEY = "sign_data";//签到
    public static final String TASK_DATA_KEY = "task_data";//任务
    public static final String ACCOUNT_DATA_KEY = "account_data";//账户信息

    /**
     * Reports a task reward under module 3. It takes the account id from ConfigManager, while the
     * other task reports take it from the stored login info; isDouble and coin are sent as given.
     */
    public static void reportTaskReceive(final Context context, final int coin, final int isDouble, final OnUploadListener listener) {

        // If the stored task snapshot is absent or empty, taskRootBean stays null and the method
        // ends with no request and no listener call.
        String json = (String) FileUtil.getObject(context, TASK_DATA_KEY, String.class);
        TaskRootBean taskRootBean = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder().create();
            taskRootBean = gson.fromJson(json, TaskRootBean.class);
        }


        if (taskRootBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("appId", AppSpec.getAppId());
            params.put("accountId", ConfigManager.getAccountId(context));
            params.put("moduleId", 3);
            params.put("moduleStrategyId", taskRootBean.getModuleStrategyId());
            params.put("taskStrategyId", taskRootBean.getTaskStrategyId());
            params.put("isDouble", isDouble);
            params.put("coin", coin);
            // The request body is the text produced by the map's toString.
            String jsonString = params.toString();

            ConfigManager.post(context, WelfareUrls.hoverBoxReportUrl, jsonString, new ConfigManager.ResponseCallback() {
                @Override
                public void onSuccess(JsonElement data) {
                    Gson gson = new Gson();
                    SignResult result = gson.fromJson(data.toString(), SignResult.class);
                    WelfarePrefs prefs = new WelfarePrefs();
                    // The exchange rate from local prefs replaces any exRate on the parsed result
                    // before the listener sees it.
                    result.setExRate(prefs.getExchangeRate(context));
                    listener.onUploadResult(true, result);
                    // The amount credited locally is the coin argument the caller passed, not a
                    // value read from the reply, and it is added only after the listener has been
                    // called.
                    WelfareManager.updateCoin(coin);
                }

                // Both onError and onFail report false with a null result; only onFail logs the
                // server message.
                @Override
                public void onError(ApiException e) {
                    listener.onUploadResult(false, null);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    WelfareLog.logErrorWithTagged(TAG, "TaskReceiveReport the error is " + errMsg);
                    listener.onUploadResult(false, null);
                }
            });

        }

    }

    /**
     * 邀请码上报
     *
     */
    public static void reportInviteCode(final Context context, final int isDouble, final OnInviteCodeListener listener) {


        // ReportBean builds the whole body from context and isDouble, so no stored snapshot is
        // needed and a request is always sent.
        String json = ReportBean.create(context, isDouble);
        ConfigManager.post(context, WelfareUrls.inviteCodeReportUrl, json, new ConfigManager.ResponseCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                // Success is reported with code 0 and an empty message; the reply data itself is
                // not read.
                InviteResult inviteResult = new InviteResult();
                inviteResult.setCode(0);
                inviteResult.setMsg("");
                listener.onUploadResult(true, inviteResult);
            }

            @Override
            public void onError(ApiException e) {
                // A network-level error gives the listener an InviteResult with default fields
                // rather than null.
                listener.onUploadResult(false, new InviteResult());
            }

            @Override
            public void onFail(int code, String errMsg) {
                WelfareLog.logErrorWithTagged(TAG, "inviteCodeReport the error is " + errMsg);
                InviteResult inviteResult = new InviteResult();
                inviteResult.setCode(code);
                inviteResult.setMsg(errMsg);
                // The server code sets the flag: code 0 is passed as success and any other code as
                // failure, with the code and message copied into the result either way.
                listener.onUploadResult(code == 0, inviteResult);
            }
        });

    }

    /**
     * 签到提醒上报
     *
     */
    public static void reportSignRemind(final Context context, final Tasks task, final OnUploadListener listener) {
        // The account id falls back to -1 when no login info is stored, and that -1 is still sent.
        int mAccountId = -1;
        LoginInfo mLoginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        if (mLoginInfo != null) {
            mAccountId = mLoginInfo.getAccountId();
        }
        String json = (String) FileUtil.getObject(context, TASK_DATA_KEY, String.class);
        TaskRootBean taskRootBean = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder().create();
            taskRootBean = gson.fromJson(json, TaskRootBean.class);
        }
        // Without a stored task snapshot there is no request and no callback.
        if (taskRootBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("appId", AppSpec.getAppId());
            params.put("accountId", mAccountId);
            params.put("moduleId", task.getModuleId());
            params.put("moduleStrategyId", taskRootBean.getModuleStrategyId());
            params.put("taskStrategyId", taskRootBean.getTaskStrategyId());
            params.put("taskId", task.getTaskId());
            params.put("coin", task.getCoin());

            String jsonString = params.toString();

            ConfigManager.post(context, WelfareUrls.signRemindReportUrl, jsonString, new ConfigManager.ResponseCallback() {
                @Override
                public void onSuccess(JsonElement data) {
                    // Only a reply whose status field equals 1 notifies the listener and credits
                    // task.getCoin(). Any other status, a null reply or a parse exception ends
                    // with only a log line or nothing at all, so the caller hears nothing in those
                    // cases.
                    try {
                        if (data != null) {
                            String jsonObject = data.toString();
                            JSONObject object = new JSONObject(jsonObject);
                            int status = object.getInt("status");
                            if (status == 1) {
                                listener.onUploadResult(true, null);
                                WelfareManager.updateCoin(task.getCoin());
                            }
                        }
                    } catch (JSONException e) {
                        WelfareLog.logErrorWithTagged(TAG, "SignRemindReport JSONException is " + e.getMessage());
                    } catch (Exception e) {
                        StringBuilder error = new StringBuilder("SignRemindReport error is ");
                        StringBuilderUtils.logException(e, error, TAG);
                    }

                }

                @Override
                public void onError(ApiException e) {
                    listener.onUploadResult(false, null);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    WelfareLog.logErrorWithTagged(TAG, "SignRemindReport the error is " + errMsg);
                    listener.onUploadResult(false, null);
                }
            });

        }

    }

    /**
     * 获取账户信息
     *
     */
    public static void loadAccountModule(Context context, final OnLoadDataListener callback) {
        // Module 1 config is passed to the callback as raw JSON; both failure paths report false
        // with null, and a null callback is skipped.
        ConfigManager.getModuleConfig(context, 1, new ConfigManager.ResponseCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                if (callback != null) {
                    callback.onLoadResult(true, data);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (callback != null) {
                    callback.onLoadResult(false, null);
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                if (callback != null) {
                    callback.onLoadResult(false, null);
                }
            }
        });
    }

    /**
     * 执行签到请求
     *
     */
    public static void executeSign(Context context, SignTasks task, OnSignListener listener) {
        // Builds a sign-in report from the stored sign snapshot; if that snapshot is missing,
        // nothing is sent and the listener is not called.
        int mAccountId = -1;
        LoginInfo mLoginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        if (mLoginInfo != null) {
            mAccountId = mLoginInfo.getAccountId();
        }
        String json = (String) FileUtil.getObject(context, SIGN_DATA_KEY, String.class);
        SignRootBean signBean = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder().create();
            signBean = gson.fromJson(json, SignRootBean.class);
        }
        if (signBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("appId", AppSpec.getAppId());
            params.put("accountId", mAccountId);
            params.put("moduleId", 2);
            params.put("moduleStrategyId", signBean.getModuleStrategyId());
            params.put("taskStrategyId", signBean.getTaskStrategyId());
            // With progress 1, taskId is the stored sign-day count plus one and coin is getCoin();
            // for example, 4 days stored gives taskId 5. With progress 2, taskId is the count
            // itself, 4, and coin is getIncentiveCoin(). Any other progress sends neither taskId
            // nor coin.
            if (task.getProgress() == 1) {//签到信息
                int signTaskId = signBean.getSignDays();
                signTaskId = signTaskId + 1;
                params.put("taskId", signTaskId);
                int coin = task.getCoin();
                params.put("coin", coin);
            } else if (task.getProgress() == 2) {//额外奖励信息
                int signTaskId = signBean.getSignDays();
                params.put("taskId", signTaskId);
                int extraCoin = task.getIncentiveCoin();
                params.put("coin", extraCoin);
            }
            // progress is sent whatever its value, including values outside 1 and 2.
            params.put("progress", task.getProgress());

            String jsonString = params.toString();

            ConfigManager.post(context, WelfareUrls.signReportUrl, jsonString, new ConfigManager.ResponseCallback() {

                @Override
                public void onSuccess(JsonElement data) {
                    Gson gson = new Gson();
                    SignResult result = gson.fromJson(data.toString(), SignResult.class);
                    WelfarePrefs prefs = new WelfarePrefs();
                    result.setExRate(prefs.getExchangeRate(context));
                    listener.onSignResult(true, result);
                    // The credited amount follows the same progress rule as the request, so a
                    // progress outside 1 and 2 credits 0.
                    int progress = task.getProgress();
                    int coin = 0;
                    if (progress == 1) {
                        coin = task.getCoin();
                    } else if (progress == 2) {
                        coin = task.getIncentiveCoin();
                    }

                    WelfareManager.updateCoin(coin);

                }

                @Override
                public void onError(ApiException e) {
                    listener.onSignResult(false, null);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    WelfareLog.logErrorWithTagged(TAG, "executeSign error  is " + errMsg);
                    listener.onSignResult(false, null);
                }
            });
        }
    }

    /**
     * 每日提现上报
     *
     * @param params   请求体
     * @param listener 接口回调
     */
    public static void reportDayWithDraw(Context context, String params, final OnDayWithUploadListener listener) {
        // A null or empty body skips the request and the listener is never called; the caller
        // supplies the full body.
        if (!TextUtils.isEmpty(params)) {
            ConfigManager.post(context, WelfareUrls.aloneWithdrawTaskReportUrl, params, new ConfigManager.ResponseCallback() {
                @Override
                public void onSuccess(JsonElement data) {
                    Gson gson = new Gson();
                    DayResultBean result = gson.fromJson(data.toString(), DayResultBean.class);
                    // Only the parsed DayResultBean is passed on; there is no exchange rate and no
                    // local coin update.
                    listener.onUploadResult(true, result);
                }

                @Override
                public void onError(ApiException e) {
                    listener.onUploadResult(false, null);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    WelfareLog.logErrorWithTagged(TAG, "dayWithDrawReport error  is " + errMsg);
                    listener.onUploadResult(false, null);
                }
            });
        }
    }

    public static void reportNewUserVideo(Context context, String params, final OnNewTaskUpLoadListener listener) {
        // Uses the same empty-body guard as reportDayWithDraw, and on success passes the parsed
        // NovelWelfareVideoResult on with no coin update.
        if (!TextUtils.isEmpty(params)) {
            ConfigManager.post(context, WelfareUrls.noviceWelfareVideoReportUrl, params, new ConfigManager.ResponseCallback() {
                @Override
                public void onSuccess(JsonElement data) {
                    Gson gson = new Gson();
                    NovelWelfareVideoResult result = gson.fromJson(data.toString(), NovelWelfareVideoResult.class);
                    listener.onUploadResult(true, result);
                }

                @Override
                public void onError(ApiException e) {
                    listener.onUploadResult(false, null);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    WelfareLog.logErrorWithTagged(TAG, "newUserVideoReport error  is " + errMsg);
                    listener.onUploadResult(false, null);
                }
            });
        }
    }

    /**
     * 新手红包上报
     *
     */
    public static void reportNoviceReward(Context context, String params, final OnUploadListener listener) {
        // Unlike the two methods above, this one posts the body without checking whether it is
        // empty.
        ConfigManager.post(context, WelfareUrls.noviceRewardCoinReportUrl, params, new ConfigManager.ResponseCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                Gson gson = new Gson();
                SignResult result = gson.fromJson(data.toString(), SignResult.class);
                listener.onUploadResult(true, result);
                // The credited amount comes from the reply's coinToday field, not from a caller
                // argument.
                WelfareManager.updateCoin(result.getCoinToday());
            }

            @Override
            public void onError(ApiException e) {
                listener.onUploadResult(false, null);
            }

            @Override
            public void onFail(int code, String errMsg) {
                WelfareLog.logErrorWithTagged(TAG, "noviceRewardReport the error is " + errMsg);
                listener.onUploadResult(false, null);
            }
        });
    }

    /**
     * 任务领取上报
     *
     */
    public static void reportTaskWithUnit(Context context, final Tasks task, final OnUploadListener listener) {
        int mAccountId = -1;
        LoginInfo mLoginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        if (mLoginInfo != null) {
            mAccountId = mLoginInfo.getAccountId();
        }
        String json = (String) FileUtil.getObject(context, TASK_DATA_KEY, String.class);
        TaskRootBean taskRootBean = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder().create();
            taskRootBean = gson.fromJson(json, TaskRootBean.class);
        }
        if (taskRootBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("appId", AppSpec.getAppId());
            params.put("accountId", mAccountId);
            params.put("moduleId", task.getModuleId());
            params.put("moduleStrategyId", taskRootBean.getModuleStrategyId());
            params.put("taskStrategyId", taskRootBean.getTaskStrategyId());
            params.put("taskId", task.getTaskId());
            // The task's unit is sent as the type field; this is the only task report here that
            // includes it.
            params.put("type", task.getUnit());
            params.put("coin", task.getCoin());
            String json1 = params.toString();

            ConfigManager.post(context, WelfareUrls.receiveReportUrl, json1, new ConfigManager.ResponseCallback() {
                @Override
                public void onSuccess(JsonElement data) {

                    Gson gson = new Gson();
                    SignResult result = gson.fromJson(data.toString(), SignResult.class);
                    WelfarePrefs prefs = new WelfarePrefs();
                    result.setExRate(prefs.getExchangeRate(context));
                    listener.onUploadResult(true, result);
                    // Success credits the task's configured coin without checking any status in
                    // the reply, unlike reportSignRemind.
                    WelfareManager.updateCoin(task.getCoin());
                }

                @Override
                public void onError(ApiException e) {
                    listener.onUploadResult(false, null);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    WelfareLog.logErrorWithTagged(TAG, "TaskReceiveReport the error is " + errMsg);
                    listener.onUploadResult(false, null);
                }
            });

        }


    }

    /**
     * 获取签到配置信息
     *
     */
    public static void loadSignConfig(Context context, final OnLoadDataListener callback) {
        ConfigManager.getModuleConfig(context, 2, new ConfigManager.ResponseCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                // The callback gets the raw config before the ad positions are read, so it has
                // already been called if the parsing below throws.
                if (callback != null) {
                    callback.onLoadResult(true, data);
                }
                if (data != null) {
                    Gson gson = new Gson();
                    SignRootBean signBean = gson.fromJson(data.toString(), SignRootBean.class);
                    WelfareLog.logDebugWithTag(TAG, "signBean = " + signBean.toString());
                    ArrayList<AdConfigs> adConfigs = signBean.getAdConfigs();
                    // Each ad entry whose module position id matches one of three fixed ids,
                    // ignoring case, hands its ad position id to the matching WelfareManager
                    // setter; all other entries are only logged.
                    if (adConfigs != null && adConfigs.size() > 0) {
                        for (AdConfigs adConfig : adConfigs) {
                            WelfareLog.logDebugWithTag(TAG, "Sign AdConfig = " + adConfig.toString());
                            if (adConfig.getModulePosId().equalsIgnoreCase("2_video_adv_101")) {
                                WelfareManager.setSignRewardedAd(adConfig.getAdvPositionId());
                            } else if (adConfig.getModulePosId().equalsIgnoreCase("2_insert_adv_201")) {
                                WelfareManager.setSignInteractionAd(adConfig.getAdvPositionId());
                            } else if (adConfig.getModulePosId().equalsIgnoreCase("2_original_adv_301")) {
                                WelfareManager.setSignOriginalAd(adConfig.getAdvPositionId());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                if (callback != null) {
                    callback.onLoadResult(false, null);
                }

            }

            @Override
            public void onFail(int code, String errMsg) {
                if (callback != null) {
                    callback.onLoadResult(false, null);
                }
            }
        });
    }

    /**
     * 福利视频任务上报
     *
     */
    public static void reportVideoTask(Context context, final Tasks task, final OnUploadListener listener) {
        // Uses the same setup and success path as reportTaskWithUnit but without the type field,
        // and posts to the welfare video report URL.
        int mAccountId = -1;
        LoginInfo mLoginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        if (mLoginInfo != null) {
            mAccountId = mLoginInfo.getAccountId();
        }
        String json = (String) FileUtil.getObject(context, TASK_DATA_KEY, String.class);
        TaskRootBean taskRootBean = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder().create();
            taskRootBean = gson.fromJson(json, TaskRootBean.class);
        }
        if (taskRootBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("appId", AppSpec.getAppId());
            params.put("accountId", mAccountId);
            params.put("moduleId", task.getModuleId());
            params.put("moduleStrategyId", taskRootBean.getModuleStrategyId());
            params.put("taskStrategyId", taskRootBean.getTaskStrategyId());
            params.put("taskId", task.getTaskId());
            params.put("coin", task.getCoin());
            String json1 = params.toString();

            ConfigManager.post(context, WelfareUrls.welfareVideoReportUrl, json1, new ConfigManager.ResponseCallback() {
                @Override
                public void onSuccess(JsonElement data) {
                    Gson gson = new Gson();
                    SignResult result = gson.fromJson(data.toString(), SignResult.class);
                    WelfarePrefs prefs = new WelfarePrefs();
                    result.setExRate(prefs.getExchangeRate(context));
                    listener.onUploadResult(true, result);
                    WelfareManager.updateCoin(task.getCoin());
                }

                @Override
                public void onError(ApiException e) {
                    listener.onUploadResult(false, null);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    WelfareLog.logErrorWithTagged(TAG, "VideoReport error  is " + errMsg);
                    listener.onUploadResult(false, null);
                }

            });
        }
    }

    /**
     * 获取任务配置信息
     *
     */
    public static void loadTaskConfig(Context context, final OnLoadDataListener callback) {
        // Module 3 config goes to the callback unparsed.
        ConfigManager.getModuleConfig(context, 3, new ConfigManager.ResponseCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                if (callback != null) {
                    callback.onLoadResult(true, data);
                }


            }

            @Override
            public void onError(ApiException e) {
                if (callback != null) {
                    WelfareLog.logErrorWithTagged(TAG," getTaskMoudle ApiException is " + e.getMessage());
                    // On a network error the local task cache is checked before failure is
                    // reported, and that check only runs when a callback is present.
                    TaskRootBean taskData = WelfareLocalCache.getTaskData(context);
                    // cached task cards are still usable, so no failure is reported
                    if (taskData != null && taskData.getTaskCards() != null && taskData.getTaskCards().size() > 0) {
                        return;
                    }
                    callback.onLoadResult(false, null);

                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                // A server-side failure always reports false; the cache fallback used for network
                // errors does not apply here.
                if (callback != null) {
                    WelfareLog.logErrorWithTagged(TAG," getTaskMoudle error is " + errMsg);
                    callback.onLoadResult(false, null);
                }
            }
        });

    }


}
