/*
 * Builds and pins a home screen shortcut that starts the package named in K_NEWS_PACKAGE, and can
 * check whether a shortcut with a given id already exists. The helper keeps no state of its own,
 * so the single shared instance can serve every caller.
 */
package com.dalrira.news.utils.shortcut;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Pins the home screen shortcut that opens K news.
 */
public class ShortcutHelper {
    private static final String K_NEWS_PACKAGE = "com.idealread.center";

    private static final ShortcutHelper INSTANCE = new ShortcutHelper();

    public static ShortcutHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasShortcut(Context context, String id) {
        // Both pinned and dynamic shortcuts of this app are searched, so an id found in either set
        // counts as present.
        for (ShortcutInfoCompat info : ShortcutManagerCompat.getShortcuts(context,
                ShortcutManagerCompat.FLAG_MATCH_PINNED | ShortcutManagerCompat.FLAG_MATCH_DYNAMIC)) {
            if (id.equals(info.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The shortcut starts K news and tells it where it was started from.
     */
    public boolean createShortcut(Context context, String id, String startWay) {
        // Without a launch intent for the target package, for example when it is not installed, no
        // shortcut is requested and false is returned.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(K_NEWS_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("startWay", startWay);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel("K News")
                .setIcon(IconCompat.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(intent)
                .build();
        // A true result only means the pin request was handed to the launcher; the user can still
        // decline it. False comes back when the launcher cannot pin shortcuts.
        return ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
