// Stand-in for PhotoView 2 (com.github.chrisbanes:PhotoView is not served): an ImageView that a
// double tap zooms in (2x, around the tap) and out again, and that reports single taps on the
// photo and scale changes to its listeners. Its click listener hears single taps.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float ZOOMED_SCALE = 2f;

    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private OnScaleChangedListener scaleChangedListener;
    private OnClickListener clickListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleZoom(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        this.scaleChangedListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
        setClickable(listener != null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return true;
    }

    private void onSingleTap(float x, float y) {
        Drawable drawable = getDrawable();
        if (photoTapListener != null && drawable != null) {
            // the photo's bounds on screen, as ImageView draws it: its bounds through the image
            // matrix, inside the padding; the tap is taken back through the zoom
            RectF bounds = new RectF(drawable.getBounds());
            getImageMatrix().mapRect(bounds);
            bounds.offset(getPaddingLeft(), getPaddingTop());
            float scale = getScaleX();
            float viewX = getPivotX() + (x - getPivotX()) / scale;
            float viewY = getPivotY() + (y - getPivotY()) / scale;
            if (bounds.width() > 0 && bounds.height() > 0 && bounds.contains(viewX, viewY)) {
                photoTapListener.onPhotoTap(this, (viewX - bounds.left) / bounds.width(),
                        (viewY - bounds.top) / bounds.height());
            }
        }
        performClick();
    }

    private void toggleZoom(float x, float y) {
        float from = getScaleX();
        float to = from > 1f ? 1f : ZOOMED_SCALE;
        setPivotX(x);
        setPivotY(y);
        setScaleX(to);
        setScaleY(to);
        if (scaleChangedListener != null) {
            scaleChangedListener.onScaleChange(to / from, x, y);
        }
    }
}
