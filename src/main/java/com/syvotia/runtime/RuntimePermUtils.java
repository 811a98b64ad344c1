/*
 * Decides whether to ask for permissions and whether RuntPermPreDlg is shown first. Each request
 * path drops permissions the manifest doesn't declare and ones already granted. It then either
 * requests them directly or shows the explanation dialog, whose callback object receives
 * everything needed for the request. A prompt the user didn't trigger is suppressed for 48 hours
 * per permission set, keyed by a sorted name string and checked against a timestamp in a private
 * SharedPreferences file. The declared-permission list and the statement flag are cached in static
 * fields for the life of the process.
 */
package com.syvotia.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvotia.base.R;
import com.syvotia.base.bridge.UiBridge;
import com.syvotia.common.utils.BLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 运行时权限申请工具类
 *
 */
@Keep
public class RuntimePermUtils {
    private static final String TAG = "RuntPerm-Utils";
    /**
     * Filled on the first successful package lookup and reused after that, even for a different
     * package name.
     */
    private static List<String> declaredPermissions = null;
    /**
     * Has three states: -1 means not yet read, 1 means show the explanation dialog and 0 means
     * don't.
     */
    private static int showPermissionStatement = -1;

    /**
     * A NameNotFoundException leaves the cache null and returns null, and the next call tries the
     * lookup again.
     */
    private static List<String> getDeclaredPermissions(Context context, String pkgName) {
        try {
            if (declaredPermissions == null) {
                PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
                declaredPermissions = Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return declaredPermissions;
    }

    /**
     * Builds the throttle key for a permission set. A name containing "android.permission." loses
     * its first 19 characters, the length of that prefix, and every name is followed by "-". For
     * example, CAMERA and RECORD_AUDIO with that prefix give "CAMERA-RECORD_AUDIO-". An empty list
     * gives "", which callers treat as no key.
     */
    static String getKeyByPermi(ArrayList<String> data) {
        StringBuilder builder = new StringBuilder();

        for (String p : data) {
            if (p.contains("android.permission.")) {
                p = p.substring(19);
            }

            builder.append(p + "-");
        }

        return builder.toString();
    }

    public static String getPermissionGroup(Context context, String permission) {
        try {
            // Returns the group declared for the permission, which can itself be null, and an
            // unknown permission is logged and also gives null.
            PermissionInfo info = context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_META_DATA);
            return info.group;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Calls the static showPermissionStatement(Context) on Features by reflection. Any failure is
     * caught and gives true, so the dialog is shown by default; this includes a missing class or
     * method and a null result that can't be unboxed.
     */
    private static boolean getPermissionStatement(Context context) {
        try {
            Class clazz = Class.forName("com.syvotia.main.product.Features");
            Method method = clazz.getMethod("showPermissionStatement", Context.class);
            return (Boolean)method.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void removePermissionWarning(String key) {
        UiBridge uiBridge = UiBridge.getInstance();
        // Makes the same bridge call as setPermissionWarning, but with an empty permission, no
        // runnable and 1 instead of 0 as the fourth argument.
        uiBridge.setUiCallback(0, "", null, 1, key);
    }

    /**
     *
     * @param activity
     * @param permissions 需要的权限标识 如 Manifest.permission.CAMERA
     * @param requestCode consumer为null时，调用方在onRequestPermissionsResult里通过该requestCode获取授权结果
     * @param byInteraction 是否通过用户手动交互申请授权
     * @param consumer 不为null时内部使用RxPermissions申请，onNext调用后，表示用户已对该组权限做出了选择
     * @return boolean 是否会弹对话框
     */
    public static boolean requestPermissions(Activity activity, List<String> permissions, int requestCode, boolean byInteraction, Consumer<Permission> consumer) {
        BLog.i(TAG, "requestPermissions begin requestCode = " + requestCode + ", requestByUser = " + byInteraction);

        // Null or empty input and a null activity are rejected before the package manager is
        // touched.
        if (null == permissions || permissions.isEmpty() || null == activity) {
            BLog.e(TAG, "return because inValid permissions = " + permissions + ", or NULL activity = " + activity);
            return false;
        }

        // Below API 23 permissions are granted at install time, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BLog.e(TAG, "below 23, no need show");
            return false;
        }

        /**
         * 1、过滤掉声明列表里没有的及已授权的
         */
        ArrayList<String> permNeed = new ArrayList<>();
        List<String> declaredPermissions = getDeclaredPermissions(activity, activity.getPackageName());
        for (String p : permissions) {
            // Keeps only declared, not yet granted permissions, and drops duplicates while keeping
            // the caller's order.
            if (!declaredPermissions.contains(p) || ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }

            if (!permNeed.contains(p)) {
                permNeed.add(p);
            }
        }

        // Everything is already granted or undeclared, so no request is made.
        if (permNeed.size() == 0) {
            return false;
        }

        /**
         * 查看是否包含Grouped权限，默认false
         */
        boolean groupedPermission = false;
        for (String permission : permNeed) {
            if (PermissionGroups.isGroupedPermission(permission)) {
                groupedPermission = true;
                break;
            }
        }

        // Without a grouped permission the request goes straight to the system, and false is
        // returned because no explanation dialog appears.
        if (!groupedPermission) {
            requestRuntimePerm(activity, permNeed, requestCode, consumer);
            return false;
        }

        /**
         * 是否需要弹出权限说明框，由Features.showPermissionStatement决定
         */
        if (!showPermissionStatement(activity.getApplicationContext())) {
            // With the statement turned off the request is also made directly, but this path
            // returns true.
            requestRuntimePerm(activity, permNeed, requestCode, consumer);
            return true;
        }

        // The callback receives the activity, the filtered list, the request code and the
        // consumer, so the dialog's buttons can act on them.
        RuntPermPreDlg.PreDlgCallback preDlgCallback = new RuntimePermRequestCallback(activity, permNeed, requestCode, consumer);

        /**
         * 如果是用户交互，直接弹出说明框
         * 否则检查该组权限key对应的时间戳，48小时内不再弹出
         */
        if (byInteraction) {
            showPreDlg(activity, permNeed, requestCode, preDlgCallback);
        } else {
            // Sorting before the key is built means the same set gives the same key whatever order
            // the caller listed it in.
            sortList(permNeed);
            String key = getKeyByPermi(permNeed);
            if (TextUtils.isEmpty(key)) {
                BLog.e(TAG, "key is NULL, not show Dialog");
                return false;
            }

            BLog.i(TAG, "key = " + key);

            // Timestamps are kept as one long per key in a private file named after the package
            // plus "RuntPerm", and a missing key reads as 0.
            SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName() + "RuntPerm", Context.MODE_PRIVATE);
            long lastTime = preferences.getLong(key, 0);

            // 1000*60*60*48 is 172,800,000 ms, which fits in an int. A stored 0 means the dialog
            // was never shown and doesn't block it. Math.abs makes a stored time up to 48 hours in
            // the future block as well. For example, a time 10 hours ago gives 36,000,000 ms, so
            // the method returns false without a dialog.
            if (Math.abs(lastTime - System.currentTimeMillis()) < (1000 * 60 * 60 * 48) && lastTime != 0) {
                BLog.e(TAG, "less 48 hours, not show Dialog");
                return false;
            }

            showPreDlg(activity, permNeed, requestCode, preDlgCallback);
        }

        return true;
    }

    /**
     * 根据是否指定申请结果回调来判断是否进行系统权限申请
     * @param activity
     * @param permNeed
     * @param requestCode
     * @param consumer
     */
    public static void requestRuntimePerm(Activity activity, List<String> permNeed, int requestCode, Consumer<Permission> consumer) {
        BLog.e(TAG, "requestRuntimePerm consumer = " + consumer);
        BLog.e(TAG, "requestRuntimePerm permNeed = " + permNeed);

        // With a consumer, RxPermissions.requestEach emits one Permission per name to it. Without
        // one, the request goes out with requestCode and the results arrive in the activity's
        // onRequestPermissionsResult.
        if (null != consumer) {
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.requestEach(permNeed.toArray(new String[permNeed.size()]))
                    .subscribe(consumer);
        } else {
            ActivityCompat.requestPermissions(activity, permNeed.toArray(new String[permNeed.size()]), requestCode);
        }
    }

    /**
     * @param activity
     * @param permission 需要的权限标识 如 Manifest.permission.CAMERA
     * @param requestByUser 是否通过用户手动交互申请授权
     * @param consumer onNext 调用后表示用户已对该组权限做出了选择
     * @return boolean 是否会弹对话框
     */
    @Deprecated
    public static boolean requestSettingPermission(Activity activity, String permission, boolean requestByUser, Consumer<Boolean> consumer) {
        BLog.i(TAG, "requestSettingPermission begin requestByUser = " + requestByUser);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BLog.e(TAG, "below 23, no need show");
            return false;
        }

        /**
         * 1、过滤掉声明列表里没有的及已授权的
         */
        List<String> declaredPermissions = getDeclaredPermissions(activity, activity.getPackageName());
        // This path doesn't read the statement flag, so a declared, ungranted permission always
        // goes through the dialog or the 48-hour check.
        if (!declaredPermissions.contains(permission)) {
            return false;
        }

        SpecialPermissionManager manager = new SpecialPermissionManager(activity);
        // Grant state for these permissions comes from SpecialPermissionManager rather than from
        // checkSelfPermission.
        if (manager.isSpecialPermissionGranted(activity, permission)) {
            return false;
        }

        ArrayList<String> permNeed = new ArrayList<>();
        permNeed.add(permission);

        // The request code is fixed at 0 on this path, and the Boolean consumer goes to
        // PermGrantedCallback.
        RuntPermPreDlg.PreDlgCallback preDlgCallback = new PermGrantedCallback(consumer, permNeed, activity);
        if (requestByUser) {
            showPreDlg(activity, permNeed, 0, preDlgCallback);
        } else {
            sortList(permNeed);
            String key = getKeyByPermi(permNeed);
            if (TextUtils.isEmpty(key)) {
                BLog.e(TAG, "key is NULL, not show Dialog");
                return false;
            }

            BLog.i(TAG, "key = " + key);

            SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName() + "RuntPerm", Context.MODE_PRIVATE);
            long lastTime = preferences.getLong(key, 0);

            if (Math.abs(lastTime - System.currentTimeMillis()) < (1000 * 60 * 60 * 48) && lastTime != 0) {
                BLog.e(TAG, "less 48 hours, not show Dialog");
                return false;
            }

            showPreDlg(activity, permNeed, 0, preDlgCallback);
        }

        return true;
    }

    /**
     * 同requestSettingPermission
     */
    public static boolean requestSysPermission(Activity activity, String permission, boolean requestBySuser, Consumer<Boolean> consumer) {
        BLog.i(TAG, "requestSettingPermission begin requestByUser = " + requestBySuser);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BLog.e(TAG, "below 23, no need show");
            return false;
        }

        /**
         * 1、过滤掉声明列表里没有的及已授权的
         */
        List<String> declaredPermissions = getDeclaredPermissions(activity, activity.getPackageName());
        if (!declaredPermissions.contains(permission)) {
            return false;
        }
        SpecialPermissionManager manager = new SpecialPermissionManager(activity);
        if (manager.isSpecialPermissionGranted(activity, permission)) {
            return false;
        }

        /**
         * 是否需要弹出权限说明框，由Features.showPermissionStatement决定
         */
        if (!showPermissionStatement(activity.getApplicationContext())) {
            // With the statement off the manager is asked directly and true is returned.
            manager.requestSpecialPermission(activity, permission, consumer);
            return true;
        }

        ArrayList<String> permNeed = new ArrayList<>();
        permNeed.add(permission);

        // The callback receives the same manager instance that did the grant check.
        RuntPermPreDlg.PreDlgCallback preDlgCallback = new SpecialPermRequestCallback(manager, activity, permission, consumer, permNeed);

        /**
         * 如果是用户交互，直接弹出说明框
         * 否则检查该权限key对应的时间戳，48小时内不再弹出
         */
        if (requestBySuser) {
            showPreDlg(activity, permNeed, 0, preDlgCallback);
        } else {
            sortList(permNeed);

            String key = getKeyByPermi(permNeed);
            if (TextUtils.isEmpty(key)) {
                BLog.e(TAG, "key is NULL, not show Dialog");
                return false;
            }

            BLog.i(TAG, "key = " + key);

            SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName() + "RuntPerm", Context.MODE_PRIVATE);
            long lastTime = preferences.getLong(key, 0);

            if (Math.abs(lastTime - System.currentTimeMillis()) < (1000 * 60 * 60 * 48) && lastTime != 0) {
                BLog.e(TAG, "less 48 hours, not show Dialog");
                return false;
            }

            showPreDlg(activity, permNeed, 0, preDlgCallback);
        }

        return true;

    }

    /**
     * Raises a warning through UiBridge only when at least one name in permNeed is declared and
     * still not granted, and otherwise returns without touching the bridge. The permission, the
     * runnable and the key are passed to the bridge unchanged.
     */
    public static void setPermissionWarning(Activity activity, String permission, ArrayList<String> permNeed, Runnable runnable, String key) {
        ArrayList<String> permis = new ArrayList<>();

        /**
         * 1、过滤掉声明列表里没有的及已授权的
         */
        List<String> declaredPermissions = getDeclaredPermissions(activity, activity.getPackageName());
        for (String p : permNeed) {
            if (!declaredPermissions.contains(p) || ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }

            if (!permis.contains(p)) {
                permis.add(p);
            }
        }

        if (permis.size() == 0) {
            return;
        }

        UiBridge uiBridge = UiBridge.getInstance();
        uiBridge.setUiCallback(0, permission, runnable, 0, key);
    }

    private static boolean showPermissionStatement(Context context) {
        // Computed once per process with the first context passed, and later calls reuse the
        // cached answer.
        if (showPermissionStatement == -1) {
            showPermissionStatement = getPermissionStatement(context) ? 1 : 0;
        }

        return showPermissionStatement == 1;
    }

    private static void showPreDlg(Activity act, ArrayList<String> permNeed, int requestCode, RuntPermPreDlg.PreDlgCallback callback) {
        // Passing the activity lets the dialog record it, which it needs in order to dismiss
        // itself after a click.
        RuntPermPreDlg dlg = new RuntPermPreDlg(act, R.style.BaseRuntPermDlgTheme);
        dlg.setCallback(callback);
        dlg.setPermissions(permNeed);
        dlg.show();
    }

    static void sortList(ArrayList<String> permissions) {
        // Sorts in place, so the order of the caller's list changes too.
        Collections.sort(permissions, new StringAscComparator());
    }
}
