/*
 * Stand-in for com.wang.avi.AVLoadingIndicatorView (library com.wang.avi:library), which no
 * registry reachable here serves. Plain replacement written from the app's use: the app only
 * inflates it from layouts and toggles its visibility, so this is a View that draws a turning
 * arc spinner while it is visible and attached.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private static final long TURN_MILLIS = 1000L;
    private static final int DEFAULT_SIZE_DP = 48;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        if (attrs != null) {
            // The library's layouts set the colour with app:indicatorColor; read it by name when
            // it is given as a literal colour, so no styleable is needed.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("indicatorColor".equals(attrs.getAttributeName(i))) {
                    String value = attrs.getAttributeValue(i);
                    if (value != null && value.startsWith("#")) {
                        try {
                            paint.setColor(android.graphics.Color.parseColor(value));
                        } catch (IllegalArgumentException ignored) {
                            // keep the default colour
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP,
                getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(w, h);
        if (side <= 0) {
            return;
        }
        float stroke = Math.max(2f, side / 10f);
        paint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (w - side) / 2f + stroke / 2f;
        float top = getPaddingTop() + (h - side) / 2f + stroke / 2f;
        arcBounds.set(left, top, left + side - stroke, top + side - stroke);
        float start = (SystemClock.uptimeMillis() % TURN_MILLIS) * 360f / TURN_MILLIS;
        canvas.drawArc(arcBounds, start, 270f, false, paint);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            // Keep turning while shown; nothing is scheduled once hidden or detached.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
