/*
 * Glide Transformation that centre-crops the source bitmap to the output's aspect ratio, at the
 * source's own resolution, and draws it with rounded corners. The corner radius is scaled from
 * output pixels to crop pixels. The result bitmap comes from Glide's BitmapPool, with a new
 * ARGB_8888 bitmap created only when the pool returns none.
 */
package com.syvotia.evcharge.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornerTransform implements Transformation<Bitmap> {
    // 图片池
    public BitmapPool bitmapPool;
    // 圆角半径
    public float radius;

    /**
     * A corner stays rounded only when its skip flag is true; for each false flag, transform
     * paints a radius-sized square over that corner.
     */
    public boolean skipTopLeft;
    public boolean skipTopRight;
    public boolean skipBottomLeft;
    public boolean skipBottomRight;

    public RoundedCornerTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    // 转换
    @Override
    public @NonNull Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width;
        int height;

        // Example: a 1000x800 source with a 400x200 output gives ratio 0.5 and a 1000x500 crop. If
        // the full-width crop is taller than the source, for example a 400x100 source, the height
        // is pinned to 100 and the width becomes 100 * 2 = 200.
        if (outWidth > outHeight) {//  widget's width > height, crop height

            float ratio = (float) outHeight / (float) outWidth;
            width = source.getWidth();
            height = (int) (source.getWidth() * ratio);
            if (height > source.getHeight()) {
                height = source.getHeight();
                ratio = (float) outWidth / (float) outHeight;
                width = (int) (source.getHeight() * ratio);
            }
        } else if (outWidth < outHeight) {// widget's width < height, crop width

            float ratio = (float) outWidth / (float) outHeight;
            width = (int) (source.getHeight() * ratio);
            height = source.getHeight();
            if (width > source.getWidth()) {
                width = source.getWidth();
                ratio =   (float) outHeight / (float) outWidth ;
                height = (int) (source.getWidth() * ratio);
            }
        } else {//  widget's width = height ,  crop width

            // Square output takes the shorter side, so for example a 300x500 source crops to
            // 300x300.
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }
        // The radius is given in output pixels. With crop height 500, output height 200 and radius
        // 10, the crop uses 25, which scales back to 10 when drawn at a height of 200.
        float radius = (float) height / (float) outHeight * this.radius;

        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // These offsets centre the crop: for 1000x800 cropped to 1000x500, dy is 150, and the
        // shader shifts the source up by that amount.
        int dx = (source.getWidth() - width) / 2;
        int dy = (source.getHeight() - height) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        if (!skipTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!skipTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (!skipBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!skipBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // The result is wrapped with the pool, so releasing the resource returns the bitmap to the
        // pool.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // ignore
    }
}
