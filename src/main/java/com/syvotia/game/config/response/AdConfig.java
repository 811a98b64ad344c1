/*
 * Carries one ad position and can be written to a Parcel and rebuilt from one. writeToParcel
 * writes the position name and then the id, and the Parcel constructor reads them back in the same
 * order. CREATOR is the entry point Android uses to rebuild single instances and arrays.
 */
package com.syvotia.game.config.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad position of a game task: the module position name (e.g. "10_video_adv_104") and the ad
 * SDK's position id. Parcelable so it travels inside GameTaskInfo.
 */
public class AdConfig implements Parcelable {

    /**
     * Parcelable requires this public static field with exactly this name.
     */
    public static final Parcelable.Creator<AdConfig> CREATOR = new Parcelable.Creator<AdConfig>() {
        @Override
        public AdConfig createFromParcel(Parcel source) {
            return new AdConfig(source);
        }

        @Override
        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };

    public String modulePosId;
    public long advPositionId;

    public AdConfig() {
    }

    /**
     * The read order must match writeToParcel, string first and long second; swapping either side
     * would shift the data.
     */
    public AdConfig(Parcel in) {
        this.modulePosId = in.readString();
        this.advPositionId = in.readLong();
    }

    public String getModulePosId() {
        return modulePosId;
    }

    public long getAdvPositionId() {
        return advPositionId;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.modulePosId);
        dest.writeLong(this.advPositionId);
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "modulePosId='" + modulePosId + '\'' +
                ", advPositionId=" + advPositionId +
                '}';
    }
}
