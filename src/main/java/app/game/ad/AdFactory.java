/*
 * Static factory that returns a new banner, interstitial or reward-video manager on each call and
 * caches nothing.
 */
package app.game.ad;

/**
 * 广告管理工厂类.
 */

public class AdFactory {
    public static BannerAdManager createBannerManager() {
        return new BannerAdManager();
    }

    public static InsertAdManager createInsertManager() {
        return new InsertAdManager();
    }

    public static RewardVideoAd createRewardManager() {
        return new RewardVideoAd();
    }
}
