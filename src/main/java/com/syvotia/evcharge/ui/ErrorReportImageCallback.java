/*
 * After an image is picked for an error report, loads it compressed, writes it as a JPEG into a
 * folder named after the package on external storage, and passes the saved file to the activity's
 * uploader.
 */
package com.syvotia.evcharge.ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.ImageUtils;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.manager.ImagePicker;

import java.io.File;

public class ErrorReportImageCallback implements ImagePicker.ImagePickCallback {
    public final ErrorReportActivity activity;

    public ErrorReportImageCallback(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(String imagePath) {
        Log.i(ErrorReportActivity.getTag(activity), "imagePath = " + imagePath);

        Bitmap bitmap = EvchargeUtils.loadCompressedBitmap(imagePath);
        // The file name is the current time in milliseconds, so picks made in different
        // milliseconds get different files.
        File file = new File(Environment.getExternalStorageDirectory(),
                activity.getPackageName() + "/" + System.currentTimeMillis() + ".jpg");
        final String path = file.getPath();
        // The path is recorded before saving, so it is set even when the save fails.
        ErrorReportActivity.setPendingPath(activity, path);
        // The upload starts only when the save reports success; the true argument asks ImageUtils
        // to recycle the bitmap once it has been written.
        if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)) {
            ErrorReportActivity.getImageUploader(activity).uploadImage(file);
        }
    }

    @Override
    public void onImagePickError(Exception e) {
        // Pick errors are only printed.
        e.printStackTrace();
    }
}
