package com.syvotia.scratch.ad;

/**
 * Reward videos of the scratch module. The type names the slot a video plays in and is reported
 * with every video event.
 */
public class ScratchVideoAds {

    public enum Type {
        /**
         * The video offered before a card is scratched (slot "4_video_adv_101").
         */
        BEFORE_SCRATCH
    }
}
