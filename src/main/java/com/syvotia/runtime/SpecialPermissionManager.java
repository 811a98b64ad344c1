/*
 * Opens the system settings screens for three special permissions (drawing overlays, writing
 * system settings and notification-listener access) and afterwards reports whether each one is
 * granted. A request starts the matching settings intent through an AgencyFragment under a fixed
 * request code and registers a forwarder for that code. When the screen returns, the forwarder
 * calls deliverResult, which rechecks the live permission state and passes true or false to the
 * caller's Consumer. The settings screen's result code plays no part in the answer.
 */
package com.syvotia.runtime;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvotia.base.agency.AgencyFragment;

import io.reactivex.functions.Consumer;

public class SpecialPermissionManager {

    /**
     * handleSpecialPermissionResult maps each of these codes back to its permission, so the three
     * values must stay distinct.
     */
    private static final int overlayRequestCode = 123;
    private static final int writeSettingsRequestCode = 124;
    private static final int notificationListenerRequestCode = 125;

    private Consumer<Boolean> resultCallback;
    /**
     * Obtained from the activity given to the constructor. Every settings intent is started
     * through it, and its registered listeners receive the results.
     */
    AgencyFragment fragment;

    public SpecialPermissionManager(@NonNull Activity activity) {
        fragment = AgencyFragment.obtain(activity);
    }

    // Lets the result forwarders reach the private result handler
    static void deliverResult(SpecialPermissionManager manager, Activity activity, int requestCode,
                              Consumer<Boolean> resultCallback) {
        manager.handleSpecialPermissionResult(activity, requestCode, resultCallback);
    }

    /**
     * @param requestPermission should be one of the following:
     *  "android.permission.SYSTEM_ALERT_WINDOW",
     *  "android.permission.WRITE_SETTINGS",
     *  "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
     * @return true if the overlay or write-settings screen was opened
     */
    public boolean requestSpecialPermission(Activity activity, String requestPermission,
                                            Consumer<Boolean> resultCallback) {
        boolean permissionRequestSucceed = startSpecialPermissionRequest(activity,
                requestPermission, resultCallback);

        return permissionRequestSucceed;
    }

    /**
     * Each branch builds the settings intent for one permission, starts it for a result and
     * registers the forwarder under the same request code. A null permission throws inside the try
     * block; like a failed launch, the exception is printed and the method returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    boolean startSpecialPermissionRequest(Activity activity, String requestPermission,
                                          Consumer<Boolean> resultCallback) {
        try {
            if (requestPermission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package: URI opens the overlay screen at this app's own entry.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));

                fragment.startActivityForResult(intent, overlayRequestCode);
                fragment.registerResultListener(overlayRequestCode, new OverlayPermResultForwarder(this, activity, resultCallback));
                return true;
            } else if (requestPermission.equals(Manifest.permission.WRITE_SETTINGS)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                fragment.startActivityForResult(intent, writeSettingsRequestCode);
                fragment.registerResultListener(writeSettingsRequestCode, new WriteSettingsPermResultForwarder(this, activity, resultCallback));
                return true;
            } else if (requestPermission.equals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
                // No package URI is set for this intent, so the general list of notification
                // listeners opens.
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                fragment.startActivityForResult(intent, notificationListenerRequestCode);
                fragment.registerResultListener(notificationListenerRequestCode, new NotificationListenerPermResultForwarder(this, activity, resultCallback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * @param requestCode could be one of the following:
     *      overlayRequestCode,
     *      writeSettingsRequestCode
     *      notificationListenerRequestCode
     */
    private void handleSpecialPermissionResult(Activity activity, int requestCode,
                                               Consumer<Boolean> resultCallback) {
        // Without a callback, nothing is checked or reported.
        if (resultCallback != null) {
            boolean permissionGranted = false;

            // A request code other than the three leaves permissionGranted false.
            if (requestCode == overlayRequestCode) {
                permissionGranted = isSpecialPermissionGranted(activity,
                        Manifest.permission.SYSTEM_ALERT_WINDOW);
            } else if (requestCode == writeSettingsRequestCode) {
                permissionGranted = isSpecialPermissionGranted(activity,
                        Manifest.permission.WRITE_SETTINGS);
            } else if (requestCode == notificationListenerRequestCode) {
                permissionGranted = isSpecialPermissionGranted(activity,
                        Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE);
            }

            try {
                resultCallback.accept(permissionGranted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return whether the specific permission is granted
     */
    public boolean isSpecialPermissionGranted(Activity activity, String requestPermission) {
        // Below API 23 neither settings check exists, so overlay and write-settings access are
        // reported as granted.
        if (requestPermission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(activity);
            } else {
                return true;
            }
        } else if (requestPermission.equals(Manifest.permission.WRITE_SETTINGS)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.System.canWrite(activity);
            } else {
                return true;
            }
        } else if (requestPermission.equals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
            // The secure setting holds the enabled listener components as one string. A missing or
            // empty value means no listener is enabled. Otherwise the package name is searched for
            // as a plain substring of that string.
            String listenersString = Settings.Secure.getString(activity.getContentResolver(),
                    "enabled_notification_listeners");
            if (TextUtils.isEmpty(listenersString)) {
                return false;
            }

            return listenersString.contains(activity.getPackageName());
        }

        // Any other permission name is reported as granted.
        return true;
    }
}
