package com.syvotia.welfare.view.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * Slider captcha over the image shown by this view: a square piece is cut out at a random place,
 * its hole is darkened, and the piece is drawn at the swipe offset on the same row. A match
 * succeeds when the piece is released close enough to the hole.
 */
public class SwipeCaptchaView extends ImageView {

    public interface SwipeCaptchaListener {
        void onSuccess(SwipeCaptchaView swipeCaptchaView);

        void onFail(SwipeCaptchaView swipeCaptchaView);
    }

    private final Random random = new Random();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int pieceSize;
    private final int tolerance;

    private SwipeCaptchaListener listener;
    private Bitmap pieceBitmap;
    private int targetX;
    private int targetY;
    private int swipeValue;

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        pieceSize = (int) (50 * density);
        tolerance = (int) (6 * density);
        holePaint.setColor(Color.argb(160, 0, 0, 0));
        piecePaint.setShadowLayer(4 * density, 0, 0, Color.BLACK);
    }

    public void setSwipeCaptchaListener(SwipeCaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * Cuts a new piece from the current image at a random place; waits for layout if needed.
     */
    public void createCaptcha() {
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    createCaptcha();
                }
            });
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int minX = Math.min(width / 3, Math.max(0, width - pieceSize));
        targetX = minX + random.nextInt(Math.max(1, width - pieceSize - minX));
        targetY = random.nextInt(Math.max(1, height - pieceSize));

        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(full);
        canvas.concat(getImageMatrix());
        drawable.draw(canvas);
        pieceBitmap = Bitmap.createBitmap(full, targetX, targetY,
                Math.min(pieceSize, width - targetX), Math.min(pieceSize, height - targetY));
        full.recycle();
        swipeValue = 0;
        invalidate();
    }

    /**
     * Largest offset the piece can be moved to.
     */
    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = Math.min(value, getMaxSwipeValue());
        invalidate();
    }

    public void resetCaptcha() {
        swipeValue = 0;
        invalidate();
    }

    public void matchCaptcha() {
        if (listener == null || pieceBitmap == null) {
            return;
        }
        if (Math.abs(swipeValue - targetX) <= tolerance) {
            listener.onSuccess(this);
        } else {
            listener.onFail(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pieceBitmap == null) {
            return;
        }
        canvas.drawRect(new Rect(targetX, targetY, targetX + pieceBitmap.getWidth(), targetY + pieceBitmap.getHeight()), holePaint);
        canvas.drawBitmap(pieceBitmap, swipeValue, targetY, piecePaint);
    }
}
