// Stand-in for the PhotoView library (not served): a plain ImageView without zoom that reports
// taps to its OnPhotoTapListener.
package uk.co.senab.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
        setOnClickListener(v -> {
            if (photoTapListener != null) {
                photoTapListener.onPhotoTap(v, getWidth() == 0 ? 0 : lastX / getWidth(), getHeight() == 0 ? 0 : lastY / getHeight());
            }
        });
    }
}
