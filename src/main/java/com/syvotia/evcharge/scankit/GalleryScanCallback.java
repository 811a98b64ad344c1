/*
 * Decodes a code from an image picked in the gallery. The file is loaded and analysed in photo
 * mode on a thread pool. The result is then checked on the UI thread and either passed to
 * handleDecode with station type 2 or reported with a barcode-error toast.
 */
package com.syvotia.evcharge.scankit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.ImagePicker;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * 相册选择图片回调：ThreadPoolUtils 解码 → runOnUiThread 回主线程 → setStationType(2) + handleDecode 或 Toast 错误提示
 */
public class GalleryScanCallback implements ImagePicker.ImagePickCallback {
    public final CaptureNewActivity activity;

    public GalleryScanCallback(CaptureNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(final String imagePath) {
        // Bitmap decoding and scanning stay off the UI thread; only the follow-up UI work is
        // posted back through runOnUiThread.
        ThreadPoolUtils.execute(14, () -> {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            final HmsScan[] modeLiveResults =
                ScanUtil.decodeWithBitmap(
                    activity.context,
                    bitmap,
                    new HmsScanAnalyzerOptions.Creator()
                        .setPhotoMode(true)
                        .create());
            activity.runOnUiThread(() -> {
                // A result is accepted only when the array is non-empty and its first entry has a
                // non-empty original value; only that first entry is used.
                if (modeLiveResults != null && modeLiveResults.length > 0
                    && modeLiveResults[0] != null
                    && !TextUtils.isEmpty(modeLiveResults[0].getOriginalValue())) {
                    // stationType is set before handleDecode runs, so handleDecode already sees
                    // the value 2.
                    activity.stationType = 2;
                    activity.handleDecode(modeLiveResults[0]);
                } else {
                    Toast.makeText(
                        activity.context,
                        R.string.evcharge_barcode_error,
                        Toast.LENGTH_SHORT
                    ).show();
                }
            });
        });
    }

    @Override
    public void onImagePickError(Exception e) {
        // Errors are only printed, and the user gets no feedback.
        e.printStackTrace();
    }
}
