/*
 * Keeps its own zoom factor in scale and applies both zoom and drag through one Matrix set as the
 * image matrix. Each touch event goes first to the ScaleGestureDetector, whose onScale switches
 * the view to the MATRIX scale type on the first pinch. While scale equals 1, the view is put back
 * to FIT_CENTER and drag handling is skipped. Drags move the matrix by the finger's distance since
 * lastX and lastY, which down, pointer-up and move events keep current.
 */
package com.mellevel.utilitaires;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with two fingers (from 1x to 4x) and drags with one.
 */
public class TouchImageView extends ImageView {

    /**
     * This one matrix accumulates every zoom and pan step, because each change is posted onto it
     * rather than rebuilt.
     */
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * The total zoom factor, kept between 1 and 4 by onScale.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Zooming starts from the picture as its scale type shows it.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the total to the range 1 to 4, then turns it into a step relative to the
                // current scale. For example, at scale 3 with a gesture factor of 1.5, the product
                // 4.5 is clamped to 4, the step is 4/3, and scale becomes 4.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true even here keeps the view receiving the rest of the gesture's events, so a
        // later pinch can still zoom.
        if (scale == 1f) {
            // Back to 1x: the picture shows whole again.
            setScaleType(ScaleType.FIT_CENTER);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Keep dragging from a finger that stays down.
                int keptIndex = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keptIndex);
                lastY = event.getY(keptIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move during a pinch does not pan, but the last point is still updated below so
                // the drag resumes from there without a jump.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }
}
