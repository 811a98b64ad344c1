/*
 * Turns permission names or group names into PermissionItem entries, each holding an icon, a title
 * and a description, for the permission dialog. A static map built once at class load assigns each
 * supported permission to a group key. buildItemsFromPermissions looks permissions up in that map,
 * drops unknown ones and merges those that share a group. buildItemsFromMap takes group keys
 * directly, with optional custom descriptions. Both routes end in createPermissionItem, which
 * picks the resources for each group.
 */
package com.syvotia.runtime;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvotia.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PermissionGroups {
    /**
     * The switch below compares group keys by value, and the same keys arrive from callers of
     * buildItemsFromMap. Because these constants are private, those callers must pass the same
     * literal strings.
     */
    private static final String CAMERA_GROUP = "CAMERA";
    private static final String LOCATION_GROUP = "LOCATION";
    private static final String PHONE_STATE_GROUP = "PHONE_STATE";
    private static final String STORAGE_GROUP = "STORAGE";
    private static final String CALENDER_GROUP = "CALENDER";
    private static final String AUDIO_GROUP = "AUDIO";
    private static final String SENSOR_GROUP = "SENSOR";
    private static final String MESSAGE_GROUP = "MESSAGE";

    private static final String MEDIA_GROUP = "MEDIA";
    private static final String CALL_GROUP = "CALL";
    private static final String CALL_LOG_GROUP = "CALL_LOG";
    private static final String CONTACTS_GROUP = "CONTACTS";
    private static final String OVERLAY_GROUP = "OVERLAY";
    private static final String WRITE_SETTINGS_GROUP = "W_SETTINGS";
    private static final String NOTIFICATION_GROUP = "NOTIFICATION";
    /**
     * No permission maps to this group, so its item can only come from buildItemsFromMap with the
     * key INSTALL.
     */
    private static final String INSTALL_GROUP = "INSTALL";
    private static final String INTERNET_GROUP = "INTERNET";

    // Maps each permission to the group shown in the permission dialog
    private static final HashMap<String, String> PERMISSION_TO_GROUP;
    static {
        // Several permissions share one group. For example, asking for both storage permissions
        // yields a single storage entry rather than two.
        PERMISSION_TO_GROUP = new HashMap<>();

        PERMISSION_TO_GROUP.put(Manifest.permission.READ_EXTERNAL_STORAGE, STORAGE_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_GROUP);

        PERMISSION_TO_GROUP.put(Manifest.permission.ACCESS_COARSE_LOCATION, LOCATION_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_GROUP);

        PERMISSION_TO_GROUP.put(Manifest.permission.READ_PHONE_STATE, PHONE_STATE_GROUP);

        PERMISSION_TO_GROUP.put(Manifest.permission.READ_CALENDAR, CALENDER_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.WRITE_CALENDAR, CALENDER_GROUP);

        PERMISSION_TO_GROUP.put(Manifest.permission.CALL_PHONE, CALL_GROUP);
        // ANSWER_PHONE_CALLS is mapped only on API 26 and above. On older devices it has no group,
        // so it produces no item and isGroupedPermission returns false for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API Level 26
            PERMISSION_TO_GROUP.put(Manifest.permission.ANSWER_PHONE_CALLS, CALL_GROUP);
        }
        PERMISSION_TO_GROUP.put(Manifest.permission.READ_CALL_LOG, CALL_LOG_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.WRITE_CALL_LOG, CALL_LOG_GROUP);

        PERMISSION_TO_GROUP.put(Manifest.permission.READ_CONTACTS, CONTACTS_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.WRITE_CONTACTS, CONTACTS_GROUP);

        PERMISSION_TO_GROUP.put(Manifest.permission.CAMERA, CAMERA_GROUP);

        PERMISSION_TO_GROUP.put(Manifest.permission.BODY_SENSORS, SENSOR_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.ACCESS_MEDIA_LOCATION, MEDIA_GROUP);

        PERMISSION_TO_GROUP.put(Manifest.permission.READ_SMS, MESSAGE_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.SEND_SMS, MESSAGE_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.RECEIVE_SMS, MESSAGE_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.RECEIVE_WAP_PUSH, MESSAGE_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.RECEIVE_MMS, MESSAGE_GROUP);

        PERMISSION_TO_GROUP.put(Manifest.permission.RECORD_AUDIO, AUDIO_GROUP);

        // The three special permissions that are granted through settings screens also get groups
        // here, so they receive dialog items just like runtime permissions.
        PERMISSION_TO_GROUP.put(Manifest.permission.SYSTEM_ALERT_WINDOW, OVERLAY_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.WRITE_SETTINGS, WRITE_SETTINGS_GROUP);
        PERMISSION_TO_GROUP.put(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
            NOTIFICATION_GROUP);

        PERMISSION_TO_GROUP.put(Manifest.permission.INTERNET, INTERNET_GROUP);
    }

    /**
     * Builds the item for one group key, or returns null for a key that has no case. permGroup
     * must not be null, because switching on a null String throws NullPointerException. The
     * resource description is loaded in every case, even when desc replaces it afterwards.
     */
    private static PermissionItem createPermissionItem(Context context, String permGroup, String desc) {
        PermissionItem permItem = null;
        // Every group value in PERMISSION_TO_GROUP has a case here. Only unmapped strings, which
        // can reach this method through buildItemsFromMap, fall through with permItem still null.
        switch (permGroup) {
            case STORAGE_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_sdcard);
                permItem.setTitleRes(R.string.base_permission_sdcard);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_sdcard_desc));
                break;
            case LOCATION_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_location);
                permItem.setTitleRes(R.string.base_permission_location);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_location_desc));
                break;
            case PHONE_STATE_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_phone_state);
                permItem.setTitleRes(R.string.base_permission_phone_state);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_phone_state_desc));
                break;
            case CALENDER_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_calender);
                permItem.setTitleRes(R.string.base_permission_calender);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_calender_desc));
                break;
            case CALL_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_call);
                permItem.setTitleRes(R.string.base_permission_call);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_call_desc));
                break;
            case CALL_LOG_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_call_log);
                permItem.setTitleRes(R.string.base_permission_call_log);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_call_log_desc));
                break;
            case CONTACTS_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_contacts);
                permItem.setTitleRes(R.string.base_permission_contacts);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_contacts_desc));
                break;
            case CAMERA_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_camera);
                permItem.setTitleRes(R.string.base_permission_camera);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_camera_desc));
                break;
            case SENSOR_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_sensor);
                permItem.setTitleRes(R.string.base_permission_sensor);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_sensor_desc));
                break;
            case MEDIA_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_media);
                permItem.setTitleRes(R.string.base_permission_media);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_media_desc));
                break;
            case MESSAGE_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_message);
                permItem.setTitleRes(R.string.base_permission_message);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_message_desc));
                break;
            case AUDIO_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_audio);
                permItem.setTitleRes(R.string.base_permission_audio);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_audio_desc));
                break;
            case OVERLAY_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_overlay);
                permItem.setTitleRes(R.string.base_permission_application_overlay);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_application_overlay_desc));
                break;
            case WRITE_SETTINGS_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_write_setting);
                permItem.setTitleRes(R.string.base_permission_write_settings);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_write_settings_desc));
                break;
            case NOTIFICATION_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_notification);
                permItem.setTitleRes(R.string.base_permission_notification);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_notification_desc));
                break;
            case INSTALL_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_install);
                permItem.setTitleRes(R.string.base_permission_app_install);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_app_install_desc));
                break;
            case INTERNET_GROUP:
                permItem = new PermissionItem();
                permItem.setIconRes(R.drawable.base_permission_internet);
                permItem.setTitleRes(R.string.base_permission_internet);
                permItem.setDesc(context.getResources().getString(R.string.base_permission_internet_desc));
                break;
        }

        if (permItem != null && !TextUtils.isEmpty(desc)) {
            // A given description overrides the default one
            permItem.setDesc(desc);
        }

        // A null result is left to the caller to filter out, which buildItemsFromMap does.
        return permItem;
    }

    /**
     * Creates one item per key of the map and uses each value as that item's custom description. A
     * null or empty value keeps the resource text, and keys that match no group are skipped. The
     * items follow the map's key iteration order, which HashMap leaves unspecified. An empty map
     * gives an empty list.
     */
    public static ArrayList<PermissionItem> buildItemsFromMap(Context context,
                                                              HashMap<String, String> permGroupDescMap) {
        ArrayList<PermissionItem> permItems = new ArrayList<>();

        Iterator<String> it = permGroupDescMap.keySet().iterator();
        while (it.hasNext()) {
            String permGroup = it.next();
            String desc = permGroupDescMap.get(permGroup);

            PermissionItem item = createPermissionItem(context, permGroup, desc);
            if (item != null) {
                permItems.add(item);
            }
        }

        return permItems;
    }

    /**
     * Collapses the permissions to their distinct groups in first-seen order, then makes one item
     * per group with the default description. For example, [WRITE_EXTERNAL_STORAGE, CAMERA,
     * READ_EXTERNAL_STORAGE] gives the groups [STORAGE, CAMERA] and so two items. A permission
     * that is absent from the map adds nothing.
     */
    public static ArrayList<PermissionItem> buildItemsFromPermissions(Context context,
                                                                      ArrayList<String> permissions) {
        ArrayList<PermissionItem> permItems = new ArrayList<>();
        // A list keeps the groups in the order they first appear, and the contains check below
        // keeps each group only once.
        ArrayList<String> permGroups = new ArrayList<>();

        for (String perm : permissions) {
            if (PERMISSION_TO_GROUP.get(perm) != null) {
                String permGroup = PERMISSION_TO_GROUP.get(perm);
                if (!permGroups.contains(permGroup)) {
                    permGroups.add(permGroup);
                }
            }
        }

        for (String permGroup : permGroups) {
            // No null check is needed here, because every group reachable from the map has a case
            // in createPermissionItem.
            permItems.add(createPermissionItem(context, permGroup, null));
        }

        return permItems;
    }

    /**
     * True exactly when the permission has a group on this device; for ANSWER_PHONE_CALLS that
     * depends on the API level.
     */
    public static boolean isGroupedPermission(String permission) {
        return PERMISSION_TO_GROUP.containsKey(permission);
    }
}
