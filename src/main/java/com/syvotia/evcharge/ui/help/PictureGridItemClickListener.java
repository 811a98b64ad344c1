/*
 * Item click handler for the feedback picture grid. Only a tap on the last child of the grid can
 * start image selection. It checks the uploaded count, then either requests storage permission or
 * opens the picker directly through the activity.
 */
package com.syvotia.evcharge.ui.help;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.database.EvchargeUtils;

public class PictureGridItemClickListener implements AdapterView.OnItemClickListener{
    public final ProblemFeedbackActivity activity;

    public PictureGridItemClickListener(ProblemFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 仅最后一个可响应点击事件
        if (position == parent.getChildCount()-1) {

            // Acts only when the tapped position equals the grid's last child, and only while
            // uploadedUrls does not hold exactly 5 entries, which keeps further picks from
            // starting once five images are uploaded.
            if (ProblemFeedbackActivity.getUploadedUrls(activity).size() != 5){
                // Without WRITE_EXTERNAL_STORAGE the request goes through EvchargeUtils, with
                // StoragePermissionCallback opening the picker on grant; with it already granted
                // the picker opens at once.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED){
                    EvchargeUtils.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, activity.new StoragePermissionCallback());
                }else {
                    activity.openImagePicker();
                }
            }
        }
    }
}
