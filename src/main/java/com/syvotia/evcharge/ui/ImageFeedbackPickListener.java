/*
 * After an image is picked for UserFeedbackActivity, loads a compressed bitmap and saves it as a
 * JPEG in a package-named folder on external storage. It records that path as the activity's
 * pending image and uploads the file through the activity's presenter. Pick errors only print
 * their stack trace.
 */
package com.syvotia.evcharge.ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.ImageUtils;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.manager.ImagePicker;

import java.io.File;

/**
 * 选图回调<br/>
 * 选图成功后压缩保存，并上传
 */
public class ImageFeedbackPickListener implements ImagePicker.ImagePickCallback {
    public final UserFeedbackActivity activity;

    public ImageFeedbackPickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(String pSelImgPath) {
        Log.i(UserFeedbackActivity.getTag(activity), "imagePath = " + pSelImgPath);
        final Bitmap pBitmap = EvchargeUtils.loadCompressedBitmap(pSelImgPath);
        // The file name is the current time in milliseconds, so each pick gets a new file.
        File pICacheDir = new File(Environment.getExternalStorageDirectory(),
                activity.getPackageName() + "/" + System.currentTimeMillis()
                        + ".jpg");
        // The pending path is recorded before the save result is known.
        UserFeedbackActivity.setPendingImage(activity, pICacheDir.getPath());
        // Upload runs only when ImageUtils.save reports success; the true flag asks it to recycle
        // the bitmap after writing.
        if (ImageUtils.save(pBitmap, pICacheDir.getPath(),
                Bitmap.CompressFormat.JPEG, true)) {
            UserFeedbackActivity.getPresenter(activity).uploadImage(pICacheDir);
        }
    }

    @Override
    public void onImagePickError(Exception pE) {
        pE.printStackTrace();
    }
}
