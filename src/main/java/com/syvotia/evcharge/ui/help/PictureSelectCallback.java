/*
 * Receives the image path chosen in ImagePicker, compresses it, saves it as a JPEG under external
 * storage, and hands the saved file to the presenter for upload. The saved path is recorded on the
 * activity first, so onUploaded can pair it with the returned URL.
 */
package com.syvotia.evcharge.ui.help;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.ImageUtils;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.manager.ImagePicker;

import java.io.File;

public class PictureSelectCallback implements ImagePicker.ImagePickCallback {

    public final ProblemFeedbackActivity activity;

    public PictureSelectCallback(ProblemFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(String filePath) {
        Log.i("ProblemFeedbackActivity", "选择图片的路径是：" + filePath);
        Bitmap bitmap = EvchargeUtils.loadCompressedBitmap(filePath);
        // The file name is the current time in milliseconds under a folder named after the
        // package, e.g. <external>/<package>/1700000000000.jpg, so two picks in the same
        // millisecond would share a name.
        File file = new File(Environment.getExternalStorageDirectory(),
                activity.getPackageName() + "/" + System.currentTimeMillis() + ".jpg");
        String path = file.getPath();
        // Must be set before uploading, because onUploaded appends pendingImagePath to localPaths;
        // a later pick overwrites it.
        ProblemFeedbackActivity.setPendingImagePath(activity, path);

        // Upload starts only when the save succeeds; on failure nothing is added and no error is
        // shown.
        if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)) {
            // 上传图片
            ProblemFeedbackActivity.getFeedbackPresenter(activity).uploadImage(file);
        }
    }

    @Override
    public void onImagePickError(Exception e) {
        // Pick errors are only printed, and the grid and lists stay unchanged.
        e.printStackTrace();
    }
}
