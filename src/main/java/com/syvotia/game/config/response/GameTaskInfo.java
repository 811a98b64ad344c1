/*
 * Describes one task entry (reward type, unit, titles, limit, progress and status) and can pass
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, and the platform rebuilds instances through the static
 * CREATOR. compareTo orders tasks by status alone, so sorting a list puts unfinished tasks first,
 * then completed ones, then received ones.
 */
package com.syvotia.game.config.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameTaskInfo implements Comparable<GameTaskInfo>, Parcelable {
    public static final transient int REWARDTYPE_TIMES = 1;// 达标次数
    public static final transient int REWARDTYPE_SECOND = 2;// 达标秒数
    public static final transient int REWARDTYPE_BUREAU = 3;// 达标局数
    /**
     * These are the values of status, matching the comment on that field; compareTo relies on
     * their numeric order 0 < 1 < 2.
     */
    public static final transient int STATE_UNDONE = 0;
    public static final transient int STATE_COMPLETED = 1;
    public static final transient int STATE_RECEIVED = 2;
    /**
     * These are values for the unit field; nothing in this class converts between them or checks
     * that unit holds one of them.
     */
    public static final transient int UNIT_PASS = 1;
    public static final transient int UNIT_TIME = 2;
    public static final transient int UNIT_NUM = 3;
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<GameTaskInfo> CREATOR = new Parcelable.Creator<GameTaskInfo>() {
        @Override
        public GameTaskInfo createFromParcel(Parcel source) {
            return new GameTaskInfo(source);
        }

        @Override
        public GameTaskInfo[] newArray(int size) {
            return new GameTaskInfo[size];
        }
    };
    public int taskId;
    public int taskTypeId;
    public int coin;
    public int moduleId;
    public int rewardType;
    public int unit;
    public String mainTitle;
    public String buttonTitle;
    public int limits;
    public int progress;//任务当前进度
    public int status;//状态 1-完成 2-已领取 0-未完成
    public List<AdConfig> adConfigs;

    /**
     * Reads fields in exactly the order writeToParcel writes them, with ints and strings
     * interleaved. Moving, adding or removing a field on one side only shifts every later read and
     * corrupts the object. The ad list is rebuilt with AdConfig.CREATOR, and a list written as
     * null comes back as null.
     */
    public GameTaskInfo(Parcel in) {
        this.taskId = in.readInt();
        this.taskTypeId = in.readInt();
        this.coin = in.readInt();
        this.moduleId = in.readInt();
        this.rewardType = in.readInt();
        this.unit = in.readInt();
        this.mainTitle = in.readString();
        this.buttonTitle = in.readString();
        this.limits = in.readInt();
        this.progress = in.readInt();
        this.status = in.readInt();
        this.adConfigs = in.createTypedArrayList(AdConfig.CREATOR);
    }

    public List<AdConfig> getAdConfigs() {
        return adConfigs;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public int getCoin() {
        return coin;
    }

    public int getLimits() {
        return limits;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getProgress() {
        return progress;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskTypeId() {
        return taskTypeId;
    }

    public int getUnit() {
        return unit;
    }

    public void setAdConfigs(List<AdConfig> adConfigs) {
        this.adConfigs = adConfigs;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskTypeId(int taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "GameTaskInfo{" +
                "taskId=" + taskId +
                ", taskTypeId=" + taskTypeId +
                ", coin=" + coin +
                ", moduleId=" + moduleId +
                ", rewardType=" + rewardType +
                ", unit=" + unit +
                ", mainTitle='" + mainTitle + '\'' +
                ", buttonTitle='" + buttonTitle + '\'' +
                ", limits=" + limits +
                ", progress=" + progress +
                ", status=" + status +
                ", adConfigs=" + adConfigs +
                '}';
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them, so the two methods must
     * change together; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.taskId);
        dest.writeInt(this.taskTypeId);
        dest.writeInt(this.coin);
        dest.writeInt(this.moduleId);
        dest.writeInt(this.rewardType);
        dest.writeInt(this.unit);
        dest.writeString(this.mainTitle);
        dest.writeString(this.buttonTitle);
        dest.writeInt(this.limits);
        dest.writeInt(this.progress);
        dest.writeInt(this.status);
        dest.writeTypedList(this.adConfigs);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Orders by the difference in status and ignores every other field. Example: an undone task
     * (0) compared with a received one (2) gives 0 - 2 = -2, so it sorts first. Two tasks with
     * equal status compare as 0 whatever their ids, so a stable sort keeps their earlier order.
     */
    @Override
    public int compareTo(GameTaskInfo o) {
        return this.status - o.getStatus();
    }
}
