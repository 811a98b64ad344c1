/*
 * Supplies one engine type that repaints whenever the wallpaper becomes visible or its surface
 * changes. Each repaint draws the bitmap WallpaperEngine holds at that moment.
 */
package com.syvotia.welfare.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.syvotia.welfare.WallpaperEngine;

/**
 * Live wallpaper that draws the bitmap chosen by {@link WallpaperEngine}, stretched over the
 * whole surface.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new BitmapEngine();
    }

    public class BitmapEngine extends Engine {

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        /**
         * Returns without locking the surface while no bitmap is available.
         */
        private void draw(SurfaceHolder holder) {
            Bitmap bitmap = WallpaperEngine.getInstance().getWallpaperBitmap();
            if (bitmap == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null when the surface cannot be drawn on, and then there is nothing
            // to unlock.
            if (canvas == null) {
                return;
            }
            try {
                // A null source rect takes the whole bitmap and the destination is the full
                // canvas. The image is therefore scaled to the surface without keeping its aspect
                // ratio.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            } finally {
                // Posting inside finally releases the surface lock even if drawing throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
