/*
 * Singleton that builds a wallpaper bitmap from the current system wallpaper and sends the user to
 * the system live-wallpaper picker for this app's LiveWallpaperService. initialize sets the real
 * screen size, rebuilds the list of wallpaper keys, picks and saves a key other than the stored
 * one, and loads the bitmap. startLiveWallpaperSetting loads the bitmap again if needed, marks a
 * pending launch and starts the picker; onResumeFromSettings then consumes that mark to bring the
 * app's task back to the front. The chosen key and the launch time persist in MMKV.
 */
package com.syvotia.welfare;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.view.WindowManager;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.welfare.wallpaper.LiveWallpaperService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallpaperEngine {

    public static final String LOG_TAG = "WallpaperEngine";

    public static final String themeManagerPackage = "com.android.thememanager";
    public static final String settingsActivityName = "com.android.thememanager.settings.WallpaperSettingsActivity";
    /**
     * isLiveWallpaperActive compares the active wallpaper's service name against this value, so it
     * must stay equal to LiveWallpaperService's full class name, which startLiveWallpaperSetting
     * takes from the class itself.
     */
    public static final String liveServiceClassName = "com.syvotia.welfare.wallpaper.LiveWallpaperService";

    /**
     * Target size for wallpaper thumbnails; the constructor seeds it from system display metrics
     * and initialize replaces it with the display's real size.
     */
    public int screenWidth;

    public int screenHeight;

    public List<String> wallpaperKeys;

    public String currentWallpaperKey;

    /**
     * True between a picker launch and the next onResumeFromSettings.
     */
    public boolean liveWallpaperPending;

    /**
     * loadDefaultWallpaper sets defaultBitmap and displayBitmap to the same object, or both to
     * null; systemBitmap caches the system wallpaper so later loads skip decoding.
     */
    public Bitmap defaultBitmap, displayBitmap, systemBitmap, randomBitmap;

    private WallpaperEngine() {
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        wallpaperKeys = new ArrayList<>();
    }

    public static WallpaperEngine getInstance() {
        return WallpaperEngine.EngineHolder.get();
    }

    /**
     * The holder class creates INSTANCE on the first getInstance call, and class initialization
     * guards that across threads.
     */
    public static class EngineHolder {
        public static final WallpaperEngine INSTANCE = new WallpaperEngine();

        public static WallpaperEngine get() {
            return EngineHolder.INSTANCE;
        }
    }

    private Bitmap decodeWallpaper(Context context, String key) {
        return null;
    }

    /**
     * Copies the key list, removes the first occurrence of excludeKey (nothing if it is absent)
     * and picks one of the rest with a time-seeded index. With the four keys from initialize and a
     * stored bg3, the pick comes from the other three. The pick is saved under wallpaperIdKey,
     * which makes it the excluded key next time. At least one key must remain after removal, so
     * initialize must fill the list first.
     */
    private Bitmap pickRandomWallpaper(Context context, String excludeKey) {

        List<String> temp = new ArrayList<>();

        temp.addAll(wallpaperKeys);
        temp.remove(excludeKey);

        int index = RandomUtil.nextInt(0, temp.size() - 1, System.currentTimeMillis());
        excludeKey = temp.get(index);

        MmkvStore.getInstance().getMmkv().encode(WallpaperPrefKeys.wallpaperIdKey, excludeKey);

        return decodeWallpaper(context, excludeKey);
    }

    private void loadDefaultWallpaper(Context context) {
        // A cached system bitmap is reused; a null result is retried on every call.
        if (systemBitmap == null) {
            systemBitmap = loadSystemWallpaper(context);
        }

        // On failure both fields become null, which startLiveWallpaperSetting treats as nothing to
        // show.
        if (systemBitmap != null) {
            this.defaultBitmap = systemBitmap;
            this.displayBitmap = defaultBitmap;
            WelfareLog.logVerboseWithTag(LOG_TAG, "decodeDefaultWallpaper>>0:");
        } else {
            this.defaultBitmap = null;
            this.displayBitmap = null;
            WelfareLog.logVerboseWithTag(LOG_TAG, "decodeDefaultWallpaper>>1:");
        }
    }

    /**
     * Tries three sources in order: getDrawable, then peekDrawable if getDrawable threw or gave no
     * bitmap, then def_wallpaper.jpg in the app's private files directory. Only a BitmapDrawable
     * counts, so a live wallpaper yields nothing from the first two sources. Bitmaps from those
     * sources are center-cropped by extractThumbnail to the screen size, while the file is decoded
     * at its own size.
     */
    private Bitmap loadSystemWallpaper(Context context) {
        WelfareLog.logVerboseWithTag(LOG_TAG, "getSystemCurWallpaper>>0:");
        Bitmap result = null;

        WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
        if (wallpaperManager != null) {
            boolean loaded = false;
            try {
                Drawable drawable = wallpaperManager.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    WelfareLog.logVerboseWithTag(LOG_TAG, "setLiveWallpaper>>6aaaa:");
                    result = ThumbnailUtils.extractThumbnail(((BitmapDrawable) drawable).getBitmap(), screenWidth, screenHeight);
                }
                loaded = result != null;
            } catch (Exception e) {
                WelfareLog.logVerboseWithTag(LOG_TAG, "setLiveWallpaper>>6aaeee:");
            } finally {
                // Fall back to peekDrawable when getDrawable gave no bitmap
                if (!loaded) {
                    try {
                        Drawable drawable = wallpaperManager.peekDrawable();
                        WelfareLog.logVerboseWithTag(LOG_TAG, "setLiveWallpaper>>6ccc:");
                        if (drawable instanceof BitmapDrawable) {
                            WelfareLog.logVerboseWithTag(LOG_TAG, "setLiveWallpaper>>6cccd:");
                            result = ThumbnailUtils.extractThumbnail(((BitmapDrawable) drawable).getBitmap(), screenWidth, screenHeight);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        File file = context.getFileStreamPath("def_wallpaper.jpg");
        if (result == null && file.exists()) {
            result = BitmapFactory.decodeFile(file.getAbsolutePath());
            WelfareLog.logVerboseWithTag(LOG_TAG, "setLiveWallpaper>>6b:");
        }

        return result;
    }


    /**
     * True only when the active wallpaper is a live one from this package and its service name
     * matches liveServiceClassName. A static wallpaper has no WallpaperInfo and gives false, as
     * does a null context.
     */
    public static boolean isLiveWallpaperActive(Context context) {
        if (context == null) {
            return false;
        } else {
            WallpaperManager wpMgr = WallpaperManager.getInstance(context);
            WallpaperInfo currentWallpaper = wpMgr.getWallpaperInfo();
            if (currentWallpaper != null) {
                String packageName = currentWallpaper.getPackageName();
                String currentSerciceName = currentWallpaper.getServiceName();
                WelfareLog.logDebugWithTag(LOG_TAG, "currentSerciceName="
                        + currentSerciceName);
                return (packageName.equals(context.getPackageName()) && liveServiceClassName
                        .equals(currentSerciceName));
            } else {
                return false;
            }
        }
    }

    /**
     * Scans up to 200 running tasks for the first one whose base activity belongs to this package,
     * calls moveTaskToFront on it four times and stops; that call needs the REORDER_TASKS
     * permission. If no task matches, nothing changes.
     */
    public static void bringAppToFront(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(200);
        for (int i = 0; i < recentTasks.size(); i++) {
            ActivityManager.RunningTaskInfo task = recentTasks.get(i);
            if (task.baseActivity.getPackageName().equals(context.getPackageName())) {
                for (int j = 0; j < 4; ++j) {
                    activityManager.moveTaskToFront(task.id, 0);
                }
                break;
            }
        }
    }


    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }

    /**
     * If no wallpaper bitmap can be loaded, the host activity is finished and nothing is launched.
     */
    public void startLiveWallpaperSetting(Activity hostActivity, int requestCode) {

        Context context = hostActivity.getApplicationContext();
        loadDefaultWallpaper(context);

        if (displayBitmap == null || defaultBitmap == null) {
            hostActivity.finish();
        } else {
            try {

                // Set before launching so the next onResumeFromSettings brings the app back. A
                // failure clears the flag again.
                this.liveWallpaperPending = true;

                Intent live_wallpaper_intent = new Intent();
                ComponentName INPUT_SERVICE = new ComponentName(
                        context.getApplicationContext().getPackageName(),
                        LiveWallpaperService.class.getCanonicalName());
                // API 16 and later preselect LiveWallpaperService through the component extra;
                // older releases only open the generic live-wallpaper chooser.
                if (Build.VERSION.SDK_INT > 15) {
                    live_wallpaper_intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    live_wallpaper_intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, INPUT_SERVICE);
                } else {
                    live_wallpaper_intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                }

                // When BrandChecker.isOppo() is true and more than one activity can handle the
                // intent, the second match is targeted explicitly; with one match or none the
                // intent is left as it is.
                if (BrandChecker.isOppo()) {

                    final PackageManager packageManager = context.getPackageManager();
                    List list = packageManager.queryIntentActivities(live_wallpaper_intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (list.size() > 1) {
                        ResolveInfo res = (ResolveInfo) list.get(1);
                        live_wallpaper_intent.setClassName(res.activityInfo.packageName, res.activityInfo.name);
                    }
                }
                hostActivity.startActivityForResult(live_wallpaper_intent, requestCode);
                // The launch time is stored as a millisecond string, and only after
                // startActivityForResult returned without throwing.
                MmkvStore.getInstance().getMmkv().encode(WallpaperPrefKeys.lastSetTimeKey, "" + System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
                this.liveWallpaperPending = false;
                hostActivity.finish();
            }
        }

    }

    /**
     * The flag is cleared first, so only the first resume after a launch moves the task to the
     * front.
     */
    public void onResumeFromSettings(Context context) {
        if (this.liveWallpaperPending) {
            this.liveWallpaperPending = false;
            bringAppToFront(context);
        }
    }

    public Bitmap getWallpaperBitmap() {
         return this.displayBitmap;
    }


    /**
     * Only a live wallpaper from this package counts; a static wallpaper has no WallpaperInfo and
     * returns false.
     */
    public boolean isCurrentWallpaperOwn(Context context) {

        WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);

        boolean isOwn = true;
        final WallpaperManager manager = WallpaperManager.getInstance(context);
        if(manager != null) {
            WallpaperInfo wallpaperInfo = manager.getWallpaperInfo();
            if (wallpaperInfo != null) {
                isOwn = context.getPackageName().equals(wallpaperInfo.getPackageName());
            }else{
                isOwn = false;
            }
        }
        return isOwn;
    }

    public void initialize(Context context) {

        /**
         * 屏幕尺寸可能由于手机型号不同导致宽高有差异，都取实际使用到的。
         */
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);

        // getRealSize includes the system bar areas, so these values can exceed the ones the
        // constructor took from display metrics.
        this.screenWidth = point.x;
        this.screenHeight = point.y;

        // Clearing first keeps repeated initialize calls from adding duplicate keys, which would
        // skew pickRandomWallpaper.
        wallpaperKeys.clear();
        wallpaperKeys.add(WallpaperPrefKeys.bgWallpaperDefault);
        wallpaperKeys.add(WallpaperPrefKeys.bgWallpaper1);
        wallpaperKeys.add(WallpaperPrefKeys.bgWallpaper2);
        wallpaperKeys.add(WallpaperPrefKeys.bgWallpaper3);

        // Without a saved id, bg3 counts as the current key and is excluded from the pick.
        currentWallpaperKey = MmkvStore.getInstance().getMmkv().decodeString(WallpaperPrefKeys.wallpaperIdKey, WallpaperPrefKeys.bgWallpaper3);
        randomBitmap = pickRandomWallpaper(context, currentWallpaperKey);
        WelfareLog.logVerboseWithTag(LOG_TAG, "setLiveWallpaper_init>>5:" + currentWallpaperKey);
        loadDefaultWallpaper(context);
    }


}
