/*
 * Describes one red-packet task from configuration: its type code, polling settings, default coin
 * amounts, ad list and reward. It is a plain data holder with public fields, getters and setters
 * and no logic of its own, so nothing here checks the ranges of the interval, limit and start
 * values or how they relate to each other.
 */
package com.syvotia.game.config.response;

import java.util.List;

public class RedPacketTask {
    /**
     * These are codes for the type field; no code here checks that type holds one of them.
     */
    public static final transient int TYPE_COMMON = 1;
    public static final transient int TYPE_ENCOU = 2;
    public static final transient int TYPE_ENCOU_INERT = 3;
    public static final transient int TYPE_ENCOU_CLOSE = 4;

    public int taskId;
    public int type;
    public int perSeconds;//间隔时间
    /**
     * This stays null until it is set, because the default constructor assigns nothing; adConfigs
     * behaves the same way.
     */
    public List<Integer> commonCoinList;//默认金币数量
    public int circleLimit;//轮询次数
    public int circleStart;//轮询开始点
    public int circleInterval;//轮询间隔
    public List<AdConfig> adConfigs;
    public int coin;
    public int showInterval;//视频回调或者弹框关闭多少时间后再次进行轮询

    public RedPacketTask() {
    }

    public List<AdConfig> getAdConfigs() {
        return adConfigs;
    }

    public int getCircleInterval() {
        return circleInterval;
    }

    public int getCircleLimit() {
        return circleLimit;
    }

    public int getCircleStart() {
        return circleStart;
    }

    public int getCoin() {
        return coin;
    }

    public List<Integer> getCommonCoinList() {
        return commonCoinList;
    }

    public int getPerSeconds() {
        return perSeconds;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public void setAdConfigs(List<AdConfig> adConfigs) {
        this.adConfigs = adConfigs;
    }

    public void setCircleInterval(int circleInterval) {
        this.circleInterval = circleInterval;
    }

    public void setCircleLimit(int circleLimit) {
        this.circleLimit = circleLimit;
    }

    public void setCircleStart(int circleStart) {
        this.circleStart = circleStart;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCommonCoinList(List<Integer> commonCoinList) {
        this.commonCoinList = commonCoinList;
    }

    public void setPerSeconds(int perSeconds) {
        this.perSeconds = perSeconds;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a one-line description and ends it with a newline, so several objects printed one
     * after another each land on their own line. Note that the ad list is labelled adConfig, not
     * adConfigs as the field is named.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RedPacketTask{");
        sb.append("taskId=").append(taskId);
        sb.append(", type=").append(type);
        sb.append(", adConfig=").append(adConfigs);
        sb.append(", perSeconds=").append(perSeconds);
        sb.append(", commonCoinList=").append(commonCoinList);
        sb.append(", circleLimit=").append(circleLimit);
        sb.append(", circleStart=").append(circleStart);
        sb.append(", circleInterval=").append(circleInterval);
        sb.append(", coin=").append(coin);
        sb.append(", showInterval=").append(showInterval);
        sb.append('}');
        sb.append("\n");
        return sb.toString();
    }
}
