/*
 * Handles taps on the error-report picture grid. Tapping the last cell while the picture list does
 * not hold three entries opens the image picker, first asking for storage permission if it is not
 * granted.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;

public class ErrorReportItemClickListener implements AdapterView.OnItemClickListener {
    public final ErrorReportActivity activity;

    public ErrorReportItemClickListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View column, int position, long id) {
        // The position is compared with the grid's child view count, so the last visible cell acts
        // as the add cell; taps on other cells do nothing.
        if (position == parent.getChildCount() - 1 && ErrorReportActivity.getPicUrls(activity).size() != 3) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                EvchargeUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.new StoragePermissionCallback(null));
            } else {
                activity.initImagePicker();
            }
        }
    }
}
