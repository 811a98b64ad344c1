/*
 * Supplies one fixed banner ad size, the 690 by 388 space, to code that requests a banner.
 */
package com.syvotia.evcharge.utils;

import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;

/**
 * 获取静态工具类
 */
public class AdSizeUtils {

    /**
     * 获取横幅广告使用的尺寸
     */
    public static ReaperBannerPositionAdSpace.AdSize getBannerAdSize(){
        return ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W690xH388;
    }
}
