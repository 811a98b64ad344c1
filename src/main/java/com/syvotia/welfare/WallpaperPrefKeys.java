/*
 * MMKV keys for the chosen wallpaper id and the last picker launch time, plus the wallpaper keys
 * WallpaperEngine chooses between.
 */
package com.syvotia.welfare;

public class WallpaperPrefKeys {

    public static final String wallpaperIdKey = "SP_Wifi_Wallpaper_ID";
    public static final String lastSetTimeKey = "SP_Wifi_LAST_SET_WALLPAPER_TIME";

    public static final String bgWallpaperDefault = "welfare_wallpaper_set_bg";
    public static final String bgWallpaper1 = "welfare_wallpaper_set_bg1";
    public static final String bgWallpaper2 = "welfare_wallpaper_set_bg2";
    /**
     * Also serves as the current id when none has been saved.
     */
    public static final String bgWallpaper3 = "welfare_wallpaper_set_bg3";
    public static final String systemWallpaperKey = "welfare_wallpaper_set_system";
}
