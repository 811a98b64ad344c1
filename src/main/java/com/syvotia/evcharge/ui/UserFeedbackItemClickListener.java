/*
 * Handles taps in the feedback image grid. Only a tap on the last child opens the image picker,
 * and storage write permission is requested first if it is not yet granted.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;

public class UserFeedbackItemClickListener implements AdapterView.OnItemClickListener {
    public final UserFeedbackActivity activity;

    public UserFeedbackItemClickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getChildCount counts the child views currently laid out in the parent, so this matches
        // the final attached cell.
        if (position == parent.getChildCount() - 1) {
            // At exactly five images the tap does nothing; below that, picking may go ahead.
            if (UserFeedbackActivity.getImageUrls(activity).size() != 5) {
                int checkSelfPermission =
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission, the request goes through EvchargeUtils with a
                    // StoragePermissionCallback built with null.
                    EvchargeUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            activity.new StoragePermissionCallback(null));
                } else {
                    activity.initImagePicker();
                }
            }
        }
    }
}
