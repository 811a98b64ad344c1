/*
 * Presenter that turns the scratch module config into Welfare cards for the view and loads the
 * winners banner. onComplete picks a config source in order: the in-memory
 * ScratchManager.latestConfigBean, then the config_data_scratch file, then the raw
 * ScratchManager.configData. A saved config is reloaded from the network only when it has expired
 * and the user is logged in. Its callback copies module values into ScratchManager, builds refresh
 * TimePoints, expands each task's materials into Welfare cards that share that task's ad slots,
 * caches each card in the shared repository, and then shows the list. refreshConfig forces a
 * network load and reruns onComplete; loadWinners falls back to two placeholder users on error.
 */
package com.syvotia.scratch;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.FileUtil;
import com.syvotia.scratch.analytics.ScratchAction;
import com.syvotia.scratch.bean.AdConfigBean;
import com.syvotia.scratch.bean.MaterialBean;
import com.syvotia.scratch.bean.ScratchModuleDataBean;
import com.syvotia.scratch.bean.ScratchTaskBean;
import com.syvotia.scratch.bean.TimePoint;
import com.syvotia.scratch.bean.User;
import com.syvotia.scratch.bean.Welfare;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScratchPresenterImpl implements WelfareView {
    public List<TimePoint> timePoints = null;
    public Context context;
    public ScratchContract view;
    public CachedScratchRepository repository;

    public ScratchPresenterImpl(Context context, ScratchContract view) {
        this.context = context;
        this.view = view;
        // The view gets this presenter before the repository below is assigned, so it must not
        // call repository methods from setPresenter.
        view.setPresenter(this);
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String dateStr = sdf.format(new Date(currentTime));
        // Returns the process-wide repository singleton, so cards cached here are visible to other
        // users of CachedScratchRepository.
        repository = ScratchUtils.createRepository(context);
    }

    /**
     * 请求福利卡片。
     */
    @Override
    public void onComplete() {
        ScratchLog.logWarning("ScratchPresenter","ScratchPresenter start");
        ScratchAction.SCRATCH_CARD_REQUEST.anchor(context);
        ScratchManager.ScratchCallback callback = new ScratchManager.ScratchCallback() {

            @Override
            public void onLoadFailed() {
                ScratchAction.SCRATCH_CARD_REQUEST_FAILED.anchor(context);
                ScratchLog.logInfo("ScratchPresenter", "presenter load failed");
                view.showMessage("onFail");
            }

            @Override
            public void onLoadSuccess(ScratchModuleDataBean moduleDataBean) {
                List<Welfare> welfares = new ArrayList<>();
                // A null bean ends the callback without calling showWelfares, so the view is not
                // updated.
                if (moduleDataBean != null) {
                    // Copies four module fields into the ScratchManager singleton before any card
                    // is built.
                    ScratchManager.ScratchManagerHolder.instance.setAvailableCount(moduleDataBean.moduleStrategyId);
                    ScratchManager.ScratchManagerHolder.instance.setTotalCount(moduleDataBean.taskStrategyId);
                    ScratchManager.ScratchManagerHolder.instance.setPrizeCount(moduleDataBean.indate);
                    ScratchManager.ScratchManagerHolder.instance.setUserId(moduleDataBean.cdnPrefix);
                    List<ScratchTaskBean> taskBeanList = moduleDataBean.scratchTasks;
                    // 产生福利卡片
                    if (taskBeanList != null) {
                        // Each task's start time is a refresh time point of the list; the dialog
                        // marks those already passed today and the next one.
                        List<TimePoint> points = new ArrayList<>();
                        // Both sides of the comparison below are zero-padded "HH:mm" text, so
                        // string order matches time order: "09:30" against "14:00" is less, so the
                        // point is past. An equal time also counts as past. A start time such as
                        // "9:30" would sort after "14:00".
                        String now = new SimpleDateFormat("HH:mm").format(new Date());
                        // 一个subtask产生一种卡片，
                        for (ScratchTaskBean taskBean : taskBeanList) {
                            if (!TextUtils.isEmpty(taskBean.startTime)) {
                                TimePoint point = new TimePoint();
                                point.time = taskBean.startTime;
                                // The count is the number of cards this task produces, or 0 when
                                // it has no materials.
                                point.count = taskBean.materials == null ? 0 : taskBean.materials.size();
                                point.pastFlag = point.time.compareTo(now) <= 0;
                                // Only the first future point after a past one, or a future first
                                // point, is marked next. Times 08:00, 12:00, 20:00 at 10:00 give
                                // past, next, plain. This holds only when tasks arrive in
                                // ascending time order.
                                point.nextFlag = !point.pastFlag && (points.isEmpty() || points.get(points.size() - 1).pastFlag);
                                points.add(point);
                            }
                            // 获取所有的广告位置
                            AdConfigBean videoToScratchCard = null; // 视频在前，刮一刮在后
                            // A slot stays null when no config has its id; if two configs share an
                            // id, the later one wins.
                            AdConfigBean videoAfter = null;
                            AdConfigBean interactionAd = null;
                            AdConfigBean firstBannerAd = null;
                            AdConfigBean reBannerAd = null;
                            if (taskBean.adConfigs != null) {
                                for (AdConfigBean adConfigBean : taskBean.adConfigs) {
                                    switch (adConfigBean.modulePosId) {
                                        case "4_video_adv_101":
                                            videoToScratchCard = adConfigBean;
                                            break;
                                        case "4_video_adv_102":
                                            videoAfter = adConfigBean;
                                            break;
                                        case "4_insert_adv_201":
                                            interactionAd = adConfigBean;
                                            break;
                                        case "4_native_banner_301":
                                            firstBannerAd = adConfigBean;
                                            break;
                                        case "4_native_banner_302":
                                            reBannerAd = adConfigBean;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else {
                                ScratchLog.logWarning("ScratchPresenter", "taskBean.adConfigs null" + taskBean.taskId);
                            }
                            if (taskBean.materials != null){
                                // Every card of one task refers to the same AdConfigBean objects,
                                // so changing one card's ad changes its siblings.
                                for (MaterialBean materialBean : taskBean.materials) {
                                    Welfare welfare = new Welfare();
                                    welfare.mBeforeAd = videoToScratchCard;
                                    welfare.mInteractionAd = interactionAd;
                                    welfare.mAfterAd = videoAfter;
                                    welfare.mResultBannerAd = firstBannerAd;
                                    welfare.mCoinBannerAd = reBannerAd;
                                    welfare.scratchType = moduleDataBean.scratchType;
                                    welfare.taskId = taskBean.taskId;
                                    welfare.type = taskBean.type;
                                    welfare.startTime = taskBean.startTime;
                                    welfare.coinThreshold = taskBean.coinThreshold;
                                    welfare.autoScratch = taskBean.autoScratch;
                                    welfare.materialId = materialBean.materialId;
                                    welfare.title = materialBean.coverText;
                                    // 从宏观配置获取图片前缀路径。
                                    welfare.icon = moduleDataBean.cdnPrefix + materialBean.coverImg;
                                    welfare.scratchImgs = materialBean.scratchImgs;
                                    // The id is the material id, which is also the cache key, so
                                    // two materials with the same id replace each other in the
                                    // repository cache. Both still appear in the list.
                                    welfare.id = materialBean.materialId;
                                    welfare.coin = materialBean.coin;
                                    welfare.coinMultiple = materialBean.coinMultiple;
                                    // Cache卡片
                                    repository.cacheWelfare(welfare);
                                    welfares.add(welfare);
                                }
                            } else {
                                ScratchLog.logWarning("ScratchPresenter", "taskBean.materials null" + taskBean.taskId);
                            }
                        }
                        // timePoints is replaced only when the task list exists; otherwise the
                        // previous points stay.
                        timePoints = points;
                    } else {
                        ScratchLog.logInfo("ScratchPresenter", "moduleDataBean.scratchTasks null" + moduleDataBean.taskStrategyId);
                    }
                    // Runs even when scratchTasks is null, showing an empty list.
                    view.showWelfares(welfares);
                }
            }
        };
        Context appContext = context;
        ScratchLog.logChunked("ScratchManager", "getConfig BEGIN");
        // With a null context, no callback fires and the view gets neither cards nor a message.
        if (appContext != null) {
            ScratchLog.logChunked("ScratchManager", "getConfigFromFile BEGIN");
            // 先从本地文件读取缓存的配置
            if (ScratchManager.latestConfigBean == null) {
                String json = (String) FileUtil.getObject(appContext, "config_data_scratch", String.class);
                ScratchLog.logChunked("ScratchManager", "getConfigFromFile jsonElement: " + json);
                if (!TextUtils.isEmpty(json)) {
                    ScratchManager.latestConfigBean = (ScratchModuleDataBean) new GsonBuilder().create()
                            .fromJson(json, new ScratchModuleDataType().getType());
                }
            }
            ScratchLog.logChunked("ScratchManager", "getConfigFromFile: configFromFile=" + ScratchManager.latestConfigBean);
            ScratchModuleDataBean savedConfig = ScratchManager.latestConfigBean;
            if (savedConfig != null) {
                ScratchLog.logChunked("ScratchManager", "getConfig savedConfigToFile != null");
                ScratchLog.logChunked("ScratchManager", "getConfig savedConfigToFile updateAt = " + savedConfig.updatedAt);
                // An expired config shown to a logged-out user is used as is, so it can be stale.
                if (ScratchManager.ScratchManagerHolder.instance.isConfigExpired(appContext, savedConfig)
                        && LoginProxy.hasLogin(appContext)) {
                    ScratchManager.loadConfig(appContext, callback);
                } else {
                    callback.onLoadSuccess(savedConfig);
                }
            } else if (ScratchManager.configData != null) {
                ScratchLog.logChunked("ScratchManager", "getConfig mConfigData != null");
                callback.onLoadSuccess((ScratchModuleDataBean) new GsonBuilder().create()
                        .fromJson(ScratchManager.configData, new ScratchModuleDataToken().getType()));
                FileUtil.saveObject(appContext, "config_data_scratch", ScratchManager.configData.toString());
            } else {
                ScratchLog.logWarning("ScratchManager", "getConfig onFail");
                // Reaches the view as showMessage("onFail").
                callback.onLoadFailed();
            }
        }
    }

    /**
     * A failed reload is ignored. A successful one does not use the bean it receives; onComplete
     * chooses its source again.
     */
    public void refreshConfig() {
        ScratchManager.loadConfig(context, new ScratchManager.ScratchCallback() {
            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onLoadSuccess(ScratchModuleDataBean moduleDataBean) {
                onComplete();
            }
        });
    }

    public void loadWinners() {
        // Count 0 is turned into 20 by the repository.
        repository.fetchWinners(0, new ScratchDataSource.WinnersCallback() {
            @Override
            public void onError(String message) {
                // On any error the banner still shows two fixed placeholder users instead of
                // staying empty.
                List<User> defaultData = new ArrayList<>();
                defaultData.add(new User("130****0001", "山西太原", "", 3000.0F));
                defaultData.add(new User("130****0002", "重庆", "http://avatar.example/avatar/1.jpg", 2000.0F));
                if (view != null) {
                    view.loadBannerData(defaultData);
                }
            }

            @Override
            public void onWinnersLoaded(List<User> users) {
                if (view != null) {
                    view.loadBannerData(users);
                }
            }
        });
    }
}
