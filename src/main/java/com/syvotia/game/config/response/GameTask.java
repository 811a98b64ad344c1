/*
 * Holds one game task's settings and progress as a plain data object with public fields and
 * matching getters and setters: a type code, a coin reward, a count limit and progress, a claim
 * status, cooldown values and a list of ad configurations. Its only logic is getAdConfig, which
 * searches that list by module id and returns the matching ad position id as text.
 */
package com.syvotia.game.config.response;

import android.text.TextUtils;

import java.util.List;

public class GameTask {
    /**
     * 主页插屏
     */
    public static final transient int TYPE_MAIN_INSERT = 9;
    /**
     * 宝箱挑战
     */
    public static final transient int TYPE_BOX = 10;
    /**
     * 累计时长
     */
    public static final transient int TYPE_TIME = 5;
    /**
     * 累计数量
     */
    public static final transient int TYPE_NUM = 6;
    /**
     * These are module-id strings in the form getAdConfig takes. Because matching there is by
     * substring, each one is looked for inside the module position ids of the ad list.
     */
    public static final transient String ADV_10_native_banner_301 = "10_native_banner_301";
    public static final transient String ADV_10_video_adv_102 = "10_video_adv_102";
    public static final transient String ADV_10_video_adv_103 = "10_video_adv_103";
    public static final transient String ADV_10_insert_adv_203 = "10_insert_adv_203";
    public static final transient String ADV_10_insert_adv_204 = "10_insert_adv_204";

    public int taskId;
    public int type;
    public List<AdConfig> adConfigs;
    public int coin;
    public int limits;// 次数限制
    public int progress;// 次数进度
    public int status;//领取状态
    public int showInterval;
    public int cd;
    public int remainCd;

    public GameTask() {
    }

    /**
     * Returns the ad position id of the first AdConfig whose module position id contains moduleId,
     * turned into text with String.valueOf. It returns an empty string when the list is null or
     * nothing matches, and it skips entries whose id is null or empty. Example: moduleId
     * "10_insert_adv_203" matches an entry with that exact id, and it would also match any longer
     * id that embeds it, so list order decides which entry wins. moduleId must not be null,
     * because String.contains throws on null once a non-empty id is reached.
     */
    public String getAdConfig(String moduleId) {
        if (null == adConfigs) return "";
        for (AdConfig config : adConfigs) {
            String id = config.getModulePosId();
            if (!TextUtils.isEmpty(id) && id.contains(moduleId)) return String.valueOf(config.getAdvPositionId());
        }
        return "";
    }

    public List<AdConfig> getAdConfigs() {
        return adConfigs;
    }

    public int getCd() {
        return cd;
    }

    public int getCoin() {
        return coin;
    }

    public int getLimits() {
        return limits;
    }

    public int getProgress() {
        return progress;
    }

    public int getRemainCd() {
        return remainCd;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public int getStatus() {
        return status;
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

    public void setCd(int cd) {
        this.cd = cd;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRemainCd(int remainCd) {
        this.remainCd = remainCd;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GameTask{" +
                "taskId=" + taskId +
                ", type=" + type +
                ", adConfigs=" + adConfigs +
                ", coin=" + coin +
                ", limits=" + limits +
                ", progress=" + progress +
                ", status=" + status +
                ", showInterval=" + showInterval +
                ", cd=" + cd +
                ", remainCd=" + remainCd +
                '}';
    }
}
