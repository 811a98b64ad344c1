/*
 * On click, opens the activity's commonly-used view at once if fine location is already granted.
 * Otherwise it requests the permission. A grant opens that view; a denial saves the denied state
 * and shows a reminder toast.
 */
package com.syvotia.evcharge.scankit;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

/**
 * 检查定位权限，已授权时交由 activity 处理
 */
public class LocationPermissionClickListener implements View.OnClickListener {
    public final CaptureNewActivity activity;

    public LocationPermissionClickListener(CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only ACCESS_FINE_LOCATION is checked, so holding coarse location alone counts as not
        // granted and leads to a request.
        if (ContextCompat.checkSelfPermission(activity.context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            EvchargeUtils.requestPermissions(
                activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new BooleanCallback() {
                    @Override
                    public void onResult(Boolean granted) {
                        if (granted) {
                            activity.openCommonlyUsed();
                        } else {
                            // granted is false on this path, so evcharge_location_permission_state
                            // is written as false here; the granted branch does not write it.
                            SharedPrefsHelper.getInstance(activity.context)
                                .putBoolean("evcharge_location_permission_state", granted);
                            Toast.makeText(
                                activity.context,
                                R.string.evcharge_permission_location_fail_remind,
                                Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                }
            );
            Toast.makeText(
                activity.context,
                R.string.evcharge_permission_location_fail_remind,
                Toast.LENGTH_SHORT
            ).show();
        } else {
            activity.openCommonlyUsed();
        }
    }
}
