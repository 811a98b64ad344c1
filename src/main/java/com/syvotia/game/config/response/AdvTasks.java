package com.syvotia.game.config.response;

import android.text.TextUtils;

import java.util.List;

/**
 * Ad SDK entry of the game config: type 7 is the game SDK, type 8 the aggregated ad SDKs with
 * advType 1 (CSJ) or 2 (GDT). It carries the SDK's app id, host and ad positions.
 */
public class AdvTasks {
    public int type;
    public int advType;
    public String advAppId;
    public String advHost;
    public List<AdConfig> adConfigs;

    public AdvTasks() {
    }

    public int getType() {
        return type;
    }

    public int getAdvType() {
        return advType;
    }

    public String getAdvAppId() {
        return advAppId;
    }

    public String getAdvHost() {
        return advHost;
    }

    /**
     * The ad config whose module position id equals taskPosId, or null.
     */
    public AdConfig getAdConfigs(String taskPosId) {
        if (adConfigs == null) {
            return null;
        }
        for (AdConfig adConfig : adConfigs) {
            if (TextUtils.equals(adConfig.getModulePosId(), taskPosId)) {
                return adConfig;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "AdvTasks{" +
                "type=" + type +
                ", advType=" + advType +
                ", advAppId='" + advAppId + '\'' +
                ", advHost='" + advHost + '\'' +
                ", adConfigs=" + adConfigs +
                '}';
    }
}
