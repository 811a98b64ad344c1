package bricks.videofeed;

import androidx.annotation.Keep;

/**
 * One ad pit of the module config's adConfigs list (mapped with Gson).
 */
@Keep
public class AdPitConfig {
    private String pitId;
    private String advPosId;
    private int intervalSeconds;
    private int showRate;

    public String getPitId() {
        return pitId;
    }

    public String getAdvPosId() {
        return advPosId;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public int getShowRate() {
        return showRate;
    }
}
