package com.renledor.evc;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.List;

/**
 * The host's wallpaper service. Robolectric's own WallpaperManager shadow names a class that its
 * SDK 35 jar lacks (android.app.wallpaper.WallpaperDescription) and so cannot load; this one,
 * registered in robolectric.properties, takes its place: it keeps the system wallpaper and the
 * live wallpaper that is set, as the phone's wallpaper service does.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {
    private static Bitmap wallpaper;
    private static WallpaperInfo live;

    @Resetter
    public static void reset() {
        wallpaper = null;
        live = null;
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
        live = null;
    }

    @Implementation
    protected Drawable getDrawable() {
        return wallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }

    @Implementation
    protected Drawable peekDrawable() {
        return getDrawable();
    }

    /** Sets the live wallpaper service of the component (the system's preview screen does this). */
    @Implementation
    protected boolean setWallpaperComponent(ComponentName name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(name), PackageManager.GET_META_DATA);
        live = services.isEmpty() ? null : new WallpaperInfo(context, services.get(0));
        return live != null;
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return live;
    }
}
