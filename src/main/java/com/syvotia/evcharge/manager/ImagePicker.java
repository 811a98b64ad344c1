package com.syvotia.evcharge.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one picture for a screen: from the gallery, or from the camera when openCamera is set.
 * The picture is copied into the app's cache, scaled down to the image size when compressEnabled
 * and cut to the size's aspect ratio when cropEnabled, and its path handed to imageCallback.
 */
public class ImagePicker {

    public interface ImagePickCallback {
        void onImagePicked(String imagePath);

        void onImagePickError(Exception e);
    }

    static final int REQUEST_PICK = 3000;
    static final int REQUEST_CAPTURE = 2000;
    static final int REQUEST_PERMISSION = 7303;

    private final Activity activity;
    public ImagePickCallback imageCallback;
    public boolean openCamera;
    public boolean cropEnabled;
    public boolean compressEnabled;
    private int width = 400;
    private int height = 400;
    private boolean showing;
    private File captureFile;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isShowing() {
        return showing;
    }

    public void hide(View view) {
        showing = false;
    }

    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(activity, permission()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the gallery (or the camera); asks for the permission first when it is missing. */
    public void pickImage(View view) {
        if (!isGranted()) {
            ActivityCompat.requestPermissions(activity, new String[]{permission()}, REQUEST_PERMISSION);
            return;
        }
        showing = true;
        try {
            if (openCamera) {
                captureFile = new File(activity.getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes through the app's file provider, as it may not reach the cache.
                Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_CAPTURE);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent, REQUEST_PICK);
            }
        } catch (Exception e) {
            showing = false;
            fail(e);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage(null);
        } else {
            fail(new SecurityException("permission denied: " + permission()));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) {
            return;
        }
        showing = false;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            Uri uri = requestCode == REQUEST_CAPTURE ? Uri.fromFile(captureFile) : data.getData();
            File out = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                if (compressEnabled || cropEnabled) {
                    Bitmap bitmap = shape(BitmapFactory.decodeStream(in));
                    try (OutputStream os = new FileOutputStream(out)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    }
                } else {
                    try (OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
            }
            if (imageCallback != null) {
                imageCallback.onImagePicked(out.getAbsolutePath());
            }
        } catch (Exception e) {
            fail(e);
        }
    }

    private Bitmap shape(Bitmap bitmap) {
        if (cropEnabled) {
            float ratio = (float) width / height;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cw = Math.min(w, Math.round(h * ratio));
            int ch = Math.min(h, Math.round(cw / ratio));
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        if (compressEnabled && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    private String permission() {
        return openCamera ? Manifest.permission.CAMERA : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private void fail(Exception e) {
        if (imageCallback != null) {
            imageCallback.onImagePickError(e);
        }
    }
}
