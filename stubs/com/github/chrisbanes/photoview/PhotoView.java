// Stand-in for PhotoView (com.github.chrisbanes.photoview), written from the app's callers: an ImageView that zooms by pinch and pans when zoomed.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private boolean zoomable = true;
    private float lastX;
    private float lastY;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPivotX(0f);
        setPivotY(0f);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The focus is in the parent's frame (see onTouchEvent), so the point under the
                // fingers stays put: t' = f - k * (f - t).
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                float k = scale / getScaleX();
                setScaleX(scale);
                setScaleY(scale);
                moveTo(detector.getFocusX() - k * (detector.getFocusX() - getTranslationX()),
                        detector.getFocusY() - k * (detector.getFocusY() - getTranslationY()));
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            setScaleX(1f);
            setScaleY(1f);
            moveTo(0f, 0f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable) {
            return super.onTouchEvent(event);
        }
        // Work in the parent's frame: the view's own frame moves with the zoom.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(getMatrix());
        scaleDetector.onTouchEvent(parentEvent);
        float x = parentEvent.getX(parentEvent.getActionIndex());
        float y = parentEvent.getY(parentEvent.getActionIndex());
        switch (parentEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Keep a pager from taking the gesture while zoomed or pinching.
                if (getScaleX() > 1f || event.getPointerCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getScaleX() > 1f) {
                    moveTo(getTranslationX() + x - lastX, getTranslationY() + y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue panning with the finger that stays down.
                int other = parentEvent.getActionIndex() == 0 ? 1 : 0;
                lastX = parentEvent.getX(other);
                lastY = parentEvent.getY(other);
                break;
        }
        parentEvent.recycle();
        return true;
    }

    /** Moves the zoomed image, keeping it over the whole view. */
    private void moveTo(float x, float y) {
        float minX = getWidth() * (1f - getScaleX());
        float minY = getHeight() * (1f - getScaleY());
        setTranslationX(Math.max(minX, Math.min(0f, x)));
        setTranslationY(Math.max(minY, Math.min(0f, y)));
    }
}
