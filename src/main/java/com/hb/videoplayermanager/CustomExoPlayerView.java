/*
 * Routes touches, while gestures are on, first through a scale detector and then, when no pinch is
 * running, through a tap detector. Taps go to performClick and the forward overlay. Pinch steps
 * multiply into pinchScale, and the pinch is reported once when it ends. With gestures off,
 * touches go unchanged to PlayerView's own handling. The overlay, the pinch listener and the seek
 * step are set from outside; while the overlay or listener is null, that gesture does nothing.
 */
package com.hb.videoplayermanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * PlayerView with gestures, while they are enabled: a single tap toggles the controls as before, a
 * double tap on the left or right half seeks back or forward by the seek step through the forward
 * overlay, and a pinch out or in reports zoom in or zoom out.
 */
public class CustomExoPlayerView extends PlayerView {

    public interface PinchListener {
        void onZoomIn();

        void onZoomOut();
    }

    private boolean gestureEnabled;
    /**
     * Default step is 10 s; setSeekIncrementMs takes an int and widens it into this long.
     */
    private long seekIncrementMs = 10000;
    private ForwardViewOverlay forwardOverlay;
    private PinchListener pinchListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Product of the scale steps of the current pinch: above 1 the fingers moved apart.
     */
    private float pinchScale = 1f;

    public CustomExoPlayerView(Context context) {
        this(context, null);
    }

    public CustomExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector receiving the rest of the gesture,
                // which it needs to recognise taps and double taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only once no second tap follows in time, so a double tap never also
                // counts as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (forwardOverlay != null) {
                    // Example: in a 1080 px wide view a double tap at x = 400 is left of 540 and
                    // seeks by -10000 ms, while one at x = 700 seeks by +10000 ms.
                    forwardOverlay.seekBy(e.getX() < getWidth() / 2f ? -seekIncrementMs : seekIncrementMs);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Reset at the start of each pinch so an earlier pinch's scale does not carry
                // over.
                pinchScale = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: steps of 1.1 then 1.2 give 1.32, a zoom in; 0.9 then 0.95 give 0.855, a
                // zoom out.
                pinchScale *= detector.getScaleFactor();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // A pinch whose steps multiply back to exactly 1 reports nothing.
                if (pinchListener == null || pinchScale == 1f) {
                    return;
                }
                if (pinchScale > 1f) {
                    pinchListener.onZoomIn();
                } else {
                    pinchListener.onZoomOut();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event first; while it reports a pinch in progress, the tap
        // detector is skipped so the moving fingers are not read as taps.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consumes every event while gestures are on, so PlayerView's own touch handling does not
        // run alongside.
        return true;
    }

    public boolean isGestureEnabled() {
        return gestureEnabled;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    public void setSeekIncrementMs(int seekIncrementMs) {
        this.seekIncrementMs = seekIncrementMs;
    }

    public void setForwardOverlay(ForwardViewOverlay forwardOverlay) {
        this.forwardOverlay = forwardOverlay;
    }

    public void setOnPinchListener(PinchListener pinchListener) {
        this.pinchListener = pinchListener;
    }
}
