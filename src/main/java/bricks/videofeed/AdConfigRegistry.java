package bricks.videofeed;

import java.util.HashMap;
import java.util.Map;

/**
 * The video feed's config: the content solution picked by ConfigParser (solutionId, appId, posId,
 * ...), the module/task strategy ids and task list of the module config, and the ad pits keyed by
 * pit id.
 */
public class AdConfigRegistry {

    private static final AdConfigRegistry INSTANCE = new AdConfigRegistry();

    public static final Map<String, AdPitConfig> adPitConfigs = new HashMap<>();

    public String channel = "";
    public String mid = "";
    public boolean newUser;

    /** 798 ByteDance, 751 Kuaishou, 0 none. */
    public int solutionId;
    public String appId;
    public String posId;
    public String adAppId;
    public String partner;
    public String secureKey;
    public int orientation;

    public int moduleStrategyId;
    public int taskStrategyId;
    /** The infoflowTasks JSON array of the module config, handed to the red envelopes. */
    public String infoflowTasks;

    public RedEnvelopeConfig redEnvelopeConfig;
    public RewardVideoConfig rewardVideoConfig;

    public static AdConfigRegistry getInstance() {
        return INSTANCE;
    }

    public AdConfigRegistry configure(String channel, String mid, boolean newUser) {
        this.channel = channel;
        this.mid = mid;
        this.newUser = newUser;
        return this;
    }
}
