/*
 * Loads the task, sign-in and account data of a welfare module, reads and writes a local cache
 * through WelfareLocalCache, and reports user actions to a server through HttpSyncRequest. The
 * task and sign queries deliver cached data first and then always fetch from the server, so a
 * listener can be called twice, once with cached data and once with the server result. Each set of
 * ad configs is matched by module position id, and the ad position ids are pushed into
 * WelfareManager. Every public entry point runs its work on AppExecutors.diskIO(). The upload
 * methods pass each result to their listener and InteractionAdManager, and can refresh the task
 * config afterwards.
 */
package com.syvotia.welfare;

import android.content.Context;

import com.syvotia.task.account.RootAccountBean;
import com.syvotia.task.util.AppExecutors;
import com.syvotia.welfare.bean.AdConfigs;
import com.syvotia.welfare.bean.TaskCards;
import com.syvotia.welfare.bean.TaskRootBean;
import com.syvotia.welfare.bean.Tasks;
import com.syvotia.welfare.common.WelfareManager;
import com.syvotia.welfare.listener.OnLoadDataListener;
import com.syvotia.welfare.listener.OnSignListener;
import com.syvotia.welfare.listener.OnTaskListener;
import com.syvotia.welfare.listener.OnUploadListener;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.sign.bean.SignRootBean;
import com.syvotia.welfare.sign.bean.SignTasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class TaskBasicPresenter {
    /**
     * Tag used for every log line written by this presenter.
     */
    public static String TAG = "TaskBasicPresenter";

    /**
     * Only shared state: used by every cache, preference, request and InteractionAdManager call
     * below.
     */
    public Context context;

    public TaskBasicPresenter(Context context) {
        this.context = context;
    }

    /**
     * The cache result is ignored, so the server fetch runs whether or not cached cards exist. The
     * listener may get onLoadTask with isServer false from cache and later with isServer true from
     * the server, and the second call can be a failure after a cached success.
     */
    public void queryModuleTask(OnTaskListener listener, boolean isUploadTaskReport) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    loadTaskFromCache(listener,isUploadTaskReport);
                } catch (Exception e) {
                    WelfareLog.logErrorWithTagged(TAG, "queryModuleTask error is " + e.getMessage());
                } finally {
                    // The server fetch sits in finally so it still runs when reading or parsing
                    // the cache throws.
                    getModuleTaskFromServer(listener,isUploadTaskReport);
                }
            }
        };
        AppExecutors.diskIO().execute(runnable);
    }

    /**
     * Ad configs are applied even when the cached bean has no task cards. True is returned only
     * when the cache holds a non-empty card list, and only then are the listener and
     * InteractionAdManager called.
     */
    private boolean loadTaskFromCache(OnTaskListener listener, boolean isUploadTaskReport) {
        TaskRootBean bean = WelfareLocalCache.getTaskData(context);
        if (bean != null) {
            ArrayList<AdConfigs> configsList = bean.getAdConfigs();
            if (configsList != null && configsList.size() > 0) {
                for (AdConfigs configs : configsList) {
                    // Ids are compared ignoring case, ids that match no branch are skipped, and a
                    // later entry with the same id overwrites the setter value of an earlier one.
                    if (configs.getModulePosId().equalsIgnoreCase("3_video_adv_101")) {
                        WelfareManager.setTaskRewardedAd(configs.getAdvPositionId());
                    } else if (configs.getModulePosId().equalsIgnoreCase("3_video_adv_102")) {
                        WelfareManager.setTaskBoxRewardedAd(configs.getAdvPositionId());
                    } else if (configs.getModulePosId().equalsIgnoreCase("3_insert_adv_201")) {
                        WelfareManager.setTaskInteractionAd(configs.getAdvPositionId());
                    } else if (configs.getModulePosId().equalsIgnoreCase("3_insert_adv_202")) {
                        WelfareManager.setTaskBoxInteractionAd(configs.getAdvPositionId());
                    } else if (configs.getModulePosId().equalsIgnoreCase("3_original_adv_301")) {
                        WelfareManager.setTaskOriginalAd(configs.getAdvPositionId());
                    } else if (configs.getModulePosId().equalsIgnoreCase("3_original_adv_302")) {
                        WelfareManager.setTaskBoxOriginalAd(configs.getAdvPositionId());
                    } else if (configs.getModulePosId().equalsIgnoreCase("3_native_banner_303")) {
                        WelfareManager.setTaskBannerAd(configs.getAdvPositionId());
                    }
                }
            }
            ArrayList<TaskCards> cardsArrayList = bean.getTaskCards();
            if (cardsArrayList != null && cardsArrayList.size() > 0) {
                // The second argument is false to mark the data as coming from the cache rather
                // than the server.
                if (listener != null) listener.onLoadTask(true, false, bean);
                if (isUploadTaskReport) InteractionAdManager.getInstance(context).updateTaskCards(cardsArrayList);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the task cache, an empty or missing sign task list returns false before any ad config
     * is applied. Once the bean is present, true is returned even if applying configs or notifying
     * throws, because the exception is caught inside the try and control falls through to the
     * final return.
     */
    private boolean loadSignFromCache(OnSignListener listener) {
        SignRootBean bean = WelfareLocalCache.getSignData(context);
        if (bean != null) {
            try {
                ArrayList<SignTasks> sign_tasks = bean.getSignTasks();
                if (sign_tasks == null || sign_tasks.size() <= 0) {
                    return false;
                }
                ArrayList<AdConfigs> configsList = bean.getAdConfigs();
                if (configsList != null && configsList.size() > 0) {
                    for (AdConfigs configs : configsList) {
                        if (configs.getModulePosId().equalsIgnoreCase("2_video_adv_101")) {
                            WelfareManager.setSignRewardedAd(configs.getAdvPositionId());
                        } else if (configs.getModulePosId().equalsIgnoreCase("2_insert_adv_201")) {
                            WelfareManager.setSignInteractionAd(configs.getAdvPositionId());
                        } else if (configs.getModulePosId().equalsIgnoreCase("2_original_adv_301")) {
                            WelfareManager.setSignOriginalAd(configs.getAdvPositionId());
                        }
                    }
                }
                if (listener != null) listener.onLoadSign(true, bean);
                InteractionAdManager.getInstance(context).updateSignData(bean);
            } catch (Exception e) {
                WelfareLog.logErrorWithTagged(TAG, "querySignTask task error is " + e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * The cache is updated only on a successful request whose parsed bean has at least one task
     * card. Any other outcome, including success with no cards, ends in onLoadTask(false, true,
     * null).
     */
    private void getModuleTaskFromServer(OnTaskListener listener, boolean isUploadTaskReport) {
        HttpSyncRequest.loadTaskConfig(context, new OnLoadDataListener() {
            @Override
            public void onLoadResult(boolean success, JsonElement data) {
                if (success) {
                    // The JsonElement is turned into a string and parsed again into the bean type.
                    TaskRootBean bean = new Gson().fromJson(data.toString(), TaskRootBean.class);
                    ArrayList<AdConfigs> configsList = bean.getAdConfigs();
                    if (configsList != null && configsList.size() > 0) {
                        for (AdConfigs configs : configsList) {
                            WelfareLog.logInfoWithTag(TAG, "AdConfig = " + configs.toString());
                            if (configs.getModulePosId().equalsIgnoreCase("3_video_adv_101")) {
                                WelfareManager.setTaskRewardedAd(configs.getAdvPositionId());
                            } else if (configs.getModulePosId().equalsIgnoreCase("3_video_adv_102")) {
                                WelfareManager.setTaskBoxRewardedAd(configs.getAdvPositionId());
                            } else if (configs.getModulePosId().equalsIgnoreCase("3_insert_adv_201")) {
                                WelfareManager.setTaskInteractionAd(configs.getAdvPositionId());
                            } else if (configs.getModulePosId().equalsIgnoreCase("3_insert_adv_202")) {
                                WelfareManager.setTaskBoxInteractionAd(configs.getAdvPositionId());
                            } else if (configs.getModulePosId().equalsIgnoreCase("3_original_adv_301")) {
                                WelfareManager.setTaskOriginalAd(configs.getAdvPositionId());
                            } else if (configs.getModulePosId().equalsIgnoreCase("3_original_adv_302")) {
                                WelfareManager.setTaskBoxOriginalAd(configs.getAdvPositionId());
                            } else if (configs.getModulePosId().equalsIgnoreCase("3_native_banner_303")) {
                                WelfareManager.setTaskBannerAd(configs.getAdvPositionId());
                            }
                        }
                    }
                    ArrayList<TaskCards> cardsArrayList = bean.getTaskCards();
                    if (cardsArrayList != null && cardsArrayList.size() > 0) {
                        if (listener != null) listener.onLoadTask(true, true, bean);
                        if (isUploadTaskReport) {
                            InteractionAdManager.getInstance(context).updateTaskCards(cardsArrayList);
                        }
                        // The raw server JSON is cached, not the parsed bean, and this happens
                        // after the listener and InteractionAdManager have been called.
                        WelfareLocalCache.saveTaskData(context, data);
                        return;
                    }
                }
                // Reached on request failure and on a reply whose task card list is null or empty.
                if (listener != null) listener.onLoadTask(false, true, null);
            }
        });
    }

    /**
     * Server first, with cache as fallback: the wrapper listener forwards a server success and
     * otherwise reads the cached account. If the cache is also empty, the caller's listener is
     * never called. The listener is not null-checked on this path.
     */
    public void queryModuleAccount(OnTaskListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    getAccountModuleFromServer(new OnTaskListener() {
                        @Override
                        public void onLoadAccount(boolean success, RootAccountBean bean) {
                            if (success) {
                                listener.onLoadAccount(true, bean);
                            } else {
                                // fall back to the cached account data
                                loadAccountFromLocal(listener);
                            }
                        }

                        // The account query never loads tasks, so this callback is left empty.
                        @Override
                        public void onLoadTask(boolean success, boolean isServer, TaskRootBean data) {
                        }
                    });
                } catch (Exception e) {
                    WelfareLog.logErrorWithTagged(TAG, "queryModuleAccount error is " + e.getMessage());
                }
            }
        };
        AppExecutors.diskIO().execute(runnable);
    }

    /**
     * Copies the cached exchange rate and remaining coins into WelfarePrefs before notifying.
     * Unlike the server path, today's coin count is not written. Returns false without calling the
     * listener when nothing is cached.
     */
    public boolean loadAccountFromLocal(OnTaskListener listener) {
        RootAccountBean bean = WelfareLocalCache.getAccountData(context);
        if (bean != null) {
            int exRate = bean.getExRate();
            int coinRemain = bean.getCoinRemain();
            WelfarePrefs prefs = new WelfarePrefs();
            prefs.setExchangeRate(context, exRate);
            prefs.setCoinNumber(context, coinRemain);
            listener.onLoadAccount(true, bean);
            return true;
        }
        return false;
    }

    /**
     * On success the three account values go into WelfarePrefs, the listener is told, and the raw
     * JSON is cached last. On failure only onLoadAccount(false, null) is sent.
     */
    private void getAccountModuleFromServer(OnTaskListener listener) {
        HttpSyncRequest.loadAccountModule(context, new OnLoadDataListener() {
            @Override
            public void onLoadResult(boolean success, JsonElement data) {
                if (success) {
                    RootAccountBean bean = new Gson().fromJson(data.toString(), RootAccountBean.class);
                    int exRate = bean.getExRate();
                    int coinRemain = bean.getCoinRemain();
                    int todayCoins = bean.getCoinToday();
                    WelfarePrefs prefs = new WelfarePrefs();
                    prefs.setExchangeRate(context, exRate);
                    prefs.setTodayCoinNumber(context, todayCoins);
                    prefs.setCoinNumber(context, coinRemain);
                    listener.onLoadAccount(true, bean);
                    WelfareLocalCache.saveAccountData(context, data);
                } else {
                    listener.onLoadAccount(false, null);
                }
            }
        });
    }

    /**
     * Same order as queryModuleTask: cached sign data first, then the server fetch in finally, so
     * onLoadSign can arrive twice.
     */
    public void querySignTask(OnSignListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    loadSignFromCache(listener);
                } catch (Exception e) {
                    WelfareLog.logErrorWithTagged(TAG, "getSignModuleFromLocal error is" + e.getMessage());
                } finally {
                    getSignModuleFromServer(listener);
                }
            }
        };
        AppExecutors.diskIO().execute(runnable);
    }

    /**
     * The server reply is not checked for sign tasks before it is passed on and cached. Saving is
     * the last step in the try, so an exception while parsing, in the listener or in
     * InteractionAdManager skips the cache write. That exception is only logged, and the listener
     * then gets no call.
     */
    private void getSignModuleFromServer(OnSignListener listener) {
        HttpSyncRequest.loadSignConfig(context, new OnLoadDataListener() {
            @Override
            public void onLoadResult(boolean success, JsonElement data) {
                if (success) {
                    try {
                        SignRootBean bean = new Gson().fromJson(data.toString(), SignRootBean.class);
                        if (listener != null) listener.onLoadSign(true, bean);
                        InteractionAdManager.getInstance(context).updateSignData(bean);
                        WelfareLocalCache.saveSignData(context, data);
                    } catch (Exception e) {
                        WelfareLog.logErrorWithTagged(TAG, "querySignTask task error is " + e.getMessage());
                    }
                } else {
                    if (listener != null) listener.onLoadSign(false, null);
                }
            }
        });
    }

    /**
     * Fetches fresh sign config, caches it, then looks for the first sign task whose isSignDay is
     * 1. If its progress is 0, the task is marked with progress 1 and submitted through
     * uploadSignTask. Otherwise the listener gets onSignResult(false, null). If the request fails
     * or no task has isSignDay 1, the listener is not called at all.
     */
    public void activeSign(OnSignListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpSyncRequest.loadSignConfig(context, new OnLoadDataListener() {
                    @Override
                    public void onLoadResult(boolean success, JsonElement data) {
                        WelfareLog.logDebugWithTag(TAG, "activeSign getSignModule = " + success);
                        if (success) {
                            try {
                                // The reply is cached before parsing, so it is stored even if the
                                // following parse or loop throws.
                                WelfareLocalCache.saveSignData(context, data);
                                SignRootBean bean = new Gson().fromJson(data.toString(), SignRootBean.class);
                                if (bean != null) {
                                    ArrayList<SignTasks> signTasks = bean.getSignTasks();
                                    for (SignTasks sign : signTasks) {
                                        if (sign.getIsSignDay() == 1) {
                                            int progress = sign.getProgress();
                                            if (progress == 0) {
                                                // Progress is changed on the task object before that
                                                // object is handed to uploadSignTask.
                                                sign.setProgress(1);
                                                uploadSignTask(sign, listener, true);
                                            } else {
                                                listener.onSignResult(false, null);
                                            }
                                            // Only the first task flagged as the sign day is ever
                                            // handled.
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                WelfareLog.logErrorWithTagged(TAG, "activeSign task error is " + exception.getMessage());
                            }
                        }
                    }
                });
            }
        };
        AppExecutors.diskIO().execute(runnable);
    }

    /**
     * Reports a video task. The listener always gets the raw result first. On success the result
     * goes to InteractionAdManager and, if requested, the task config is fetched again. The
     * listener is not null-checked here.
     */
    public void uploadTaskRecord(Tasks tasks, OnUploadListener listener, boolean isUploadTaskReport) {
        Runnable runnable = () -> {
            HttpSyncRequest.reportVideoTask(context, tasks, new OnUploadListener() {
                @Override
                public void onUploadResult(boolean success, SignResult signResult) {
                    listener.onUploadResult(success, signResult);
                    WelfareLog.logInfoWithTag(TAG, "the result is " + success);
                    if (success) {
                        InteractionAdManager.getInstance(context).updateSignResult(signResult);
                        if (isUploadTaskReport) {
                            // The refresh passes a null listener, so nobody hears its result. It
                            // passes true so that new cards reach InteractionAdManager, and it
                            // still updates ad ids and the cache.
                            getModuleTaskFromServer(null, true);
                        }
                    }
                }
            });
        };
        AppExecutors.diskIO().execute(runnable);
    }

    /**
     * Same flow as uploadTaskRecord, but the task is sent through reportTaskWithUnit.
     */
    public void uploadTaskReport(Tasks tasks, OnUploadListener listener, boolean isUploadTaskReport) {
        Runnable runnable = () -> {
            HttpSyncRequest.reportTaskWithUnit(context, tasks, new OnUploadListener() {
                @Override
                public void onUploadResult(boolean success, SignResult signResult) {
                    listener.onUploadResult(success, signResult);
                    WelfareLog.logInfoWithTag(TAG, "the TaskReport result is " + success);
                    if (success) {
                        InteractionAdManager.getInstance(context).updateSignResult(signResult);
                        if (isUploadTaskReport) {
                            getModuleTaskFromServer(null, true);
                        }
                    }
                }
            });
        };
        AppExecutors.diskIO().execute(runnable);
    }

    /**
     * Same flow as uploadTaskRecord, but the report is built from the task id and box id instead
     * of a Tasks object.
     */
    public void uploadHoverBoxReport(int taskId, int boxId, OnUploadListener listener, boolean isUploadTaskReport) {
        Runnable runnable = () -> {
            HttpSyncRequest.reportTaskReceive(context, taskId, boxId, new OnUploadListener() {
                @Override
                public void onUploadResult(boolean success, SignResult signResult) {
                    listener.onUploadResult(success, signResult);
                    WelfareLog.logInfoWithTag(TAG, "the HoverBoxReport result is " + success);
                    if (success) {
                        InteractionAdManager.getInstance(context).updateSignResult(signResult);
                        if (isUploadTaskReport) {
                            getModuleTaskFromServer(null, true);
                        }
                    }
                }
            });
        };
        AppExecutors.diskIO().execute(runnable);
    }

    /**
     * Unlike the other upload methods, the listener may be null here, and the result is not passed
     * to InteractionAdManager. Only the optional task refresh follows a success.
     */
    public void uploadSignRemindReport(Tasks tasks, OnUploadListener listener, boolean isUploadTaskReport) {
        Runnable runnable = () -> {
            HttpSyncRequest.reportSignRemind(context, tasks, new OnUploadListener() {
                @Override
                public void onUploadResult(boolean success, SignResult signResult) {
                    if (listener != null) listener.onUploadResult(success, signResult);
                    WelfareLog.logInfoWithTag(TAG, "the SignRemindReport result is " + success);
                    if (success) {
                        if (isUploadTaskReport) {
                            getModuleTaskFromServer(null, true);
                        }
                    }
                }
            });
        };
        AppExecutors.diskIO().execute(runnable);
    }

    /**
     * Submits a sign task. A success is sent to the listener and InteractionAdManager, and when
     * isSuccess is true the sign config is fetched again with the same listener, which then also
     * gets onLoadSign. A failure sends onSignResult(false, null).
     */
    public void uploadSignTask(SignTasks tasks, OnSignListener listener, boolean isSuccess) {
        Runnable runnable = () -> {
            HttpSyncRequest.executeSign(context, tasks, new OnSignListener() {
                // executeSign only reports a sign result, so this callback is left empty.
                @Override
                public void onLoadSign(boolean success, SignRootBean data) {

                }

                @Override
                public void onSignResult(boolean success, SignResult signResult) {
                    WelfareLog.logDebugWithTag(TAG, "onSignResult = " + success);
                    if (success) {
                        listener.onSignResult(true, signResult);
                        InteractionAdManager.getInstance(context).updateSignResult(signResult);
                        if (isSuccess) {
                            getSignModuleFromServer(listener);
                        }
                    } else {
                        listener.onSignResult(false, null);
                    }
                }
            });
        };
        AppExecutors.diskIO().execute(runnable);
    }

}
