/*
 * Holds the common ids that are attached to reports: an account id that the caller sets, and four
 * ids that are captured when an instance is created. The app id, module id and both strategy ids
 * are read at construction from FeedUtils, a new VideoFeedModuleInit and the AdConfigRegistry
 * singleton. Later changes in those sources therefore do not reach an existing report unless the
 * matching setter is called.
 */
package com.syvotia.videofeed.report.bean;

import androidx.annotation.Keep;

import bricks.videofeed.AdConfigRegistry;
import bricks.videofeed.FeedUtils;

import com.syvotia.videofeed.VideoFeedModuleInit;

/**
 * 报表带的公共属性
 */
@Keep
public class BaseReport {
    /**
     * Stays 0 until setAccountId is called, because no initializer fills it.
     */
    private int accountId;//账号id
    private int appId = FeedUtils.getAppId();//APPid
    private int moduleId = new VideoFeedModuleInit().getModuleId();//模块id
    private int moduleStrategyId = AdConfigRegistry.getInstance().moduleStrategyId;//模块策略id
    private int taskStrategyId = AdConfigRegistry.getInstance().taskStrategyId;//任务策略id

    public int getAccountId() {
        return accountId;
    }

    public int getAppId() {
        return appId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getModuleStrategyId() {
        return moduleStrategyId;
    }

    public int getTaskStrategyId() {
        return taskStrategyId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleStrategyId(int moduleStrategyId) {
        this.moduleStrategyId = moduleStrategyId;
    }

    public void setTaskStrategyId(int taskStrategyId) {
        this.taskStrategyId = taskStrategyId;
    }
}
