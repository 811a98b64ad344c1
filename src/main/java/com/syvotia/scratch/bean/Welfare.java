package com.syvotia.scratch.bean;

/**
 * One scratch card, built by the presenter from a task and one of its materials. The m...Ad fields
 * are the task's ad slots: the video before scratching, the video after, the interstitial, the
 * result banner and the coin banner.
 */
public class Welfare {
    public int id;
    public int taskId;
    public int materialId;
    public int type;
    public int scratchType;
    public String startTime;
    public int coinThreshold;
    public int autoScratch;
    public String title;
    public String icon;
    public String scratchImgs;
    public int coin;
    public int coinMultiple;

    public AdConfigBean mBeforeAd;
    public AdConfigBean mAfterAd;
    public AdConfigBean mInteractionAd;
    public AdConfigBean mResultBannerAd;
    public AdConfigBean mCoinBannerAd;

    public int getId() {
        return id;
    }

    public int getCoin() {
        return coin;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The reward kind of the card is its scratch type: 1 is the big award.
     */
    public int getRewardType() {
        return scratchType;
    }

    @Override
    public String toString() {
        return "Welfare{" +
                "id=" + id +
                ", taskId=" + taskId +
                ", materialId=" + materialId +
                ", type=" + type +
                ", scratchType=" + scratchType +
                ", title='" + title + '\'' +
                ", coin=" + coin +
                ", coinMultiple=" + coinMultiple +
                '}';
    }
}
