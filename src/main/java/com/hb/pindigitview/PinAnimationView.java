/*
 * Draws a filled disc ringed by a stroked circle, with one dot that travels around inside the
 * ring, and animates the dot's angle. animateToAngle runs a linear ValueAnimator from 0 to 1, and
 * each update sets currentAngle through setAngle, which invalidates the view so onDraw repaints
 * the dot at the new angle. onMeasure forces a square size, and onSizeChanged derives dot size,
 * radius and center from the width; until that runs, all the geometry is zero. The dot and the
 * ring share the styled color, red by default.
 */
package com.hb.pindigitview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class PinAnimationView extends View {
    private float radius;
    private float centerX, centerY;
    private RectF arcRect;
    private float dotSize;
    private float currentAngle, fromAngle, sweepAngle;
    private Paint dotPaint;
    private Paint ringPaint;
    private Paint circlePaint;
    private ValueAnimator animator;

    public PinAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Opaque red is the fallback when there is no attribute set or the attribute is absent.
        int color = 0xFFFF0000;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleAttributes.styleableAttrs);
            if (a != null) {
                color = a.getColor(StyleAttributes.colorAttrIndex, 0xFFFF0000);
                // Returns the array to the shared pool, so it must not be read after this.
                a.recycle();
            }
        }

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(color);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(color);
        ringPaint.setStyle(Paint.Style.STROKE);

        // dotSize is still zero here, so the rect starts empty; onDraw resets its bounds on every
        // frame.
        arcRect = new RectF(0, 0, dotSize, dotSize);
        int hex = context.getResources().getColor(ColorResources.resId);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(hex);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    private void setAngle(float progress) {
        // Moves from fromAngle by the given share of the sweep, wrapped by Java's sign-keeping
        // remainder. For example, from 300 with a sweep of 120, progress 0.5 gives 360 % 360 = 0.
        currentAngle = (sweepAngle * progress + fromAngle) % 360.0f;
        invalidate();
    }

    public void animateToAngle(long animationDuration, float toAngle) {
        // Stops a running animation first, so the new sweep starts from wherever the dot stopped.
        cancelAnimation();
        fromAngle = currentAngle;
        // The sweep keeps its sign, so a smaller target turns counter-clockwise on screen; for
        // example, going from 90 to 30 gives -60.
        sweepAngle = toAngle - fromAngle;
        sweepAngle %= 360.0f;

        // The duration scales with the absolute sweep, so speed stays constant and a full turn
        // takes animationDuration; for example, 60 degrees with 1200 ms gives 200 ms.
        long duration = (long) ((sweepAngle < 0 ? -sweepAngle : sweepAngle) * animationDuration / 360.0f);

        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAngle((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        // Only a running animator is cancelled and cleared; a finished one stays referenced until
        // it is replaced.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawCircle(centerX, centerY, radius + dotSize, circlePaint);

        // Adding 270 puts angle 0 at the top: with y growing downward, 270 degrees gives cos 0 and
        // sin -1, and larger angles move clockwise.
        float angle = (float) Math.toRadians((currentAngle + 270.0f) % 360.0f);

        float x = (float) (centerX + radius * Math.cos(angle));
        float y = (float) (centerY + radius * Math.sin(angle));

        // Centers a dotSize square on the point, reusing arcRect instead of allocating a rect per
        // frame.
        arcRect.set(x - dotSize / 2.0f, y - dotSize / 2.0f, x + dotSize / 2.0f, y + dotSize / 2.0f);
        canvas.drawOval(arcRect, dotPaint);
        canvas.drawCircle(centerX, centerY, radius + dotSize, ringPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Uses the smaller measured side for both dimensions, so the view is square.
        if (width < height) {
            setMeasuredDimension(width, width);
        } else {
            setMeasuredDimension(height, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            // For a width of 400 this gives dotSize 20, radius 160, center (200, 200) and a ring
            // stroke of 10, so the ring's outer edge sits at 185. w / 2 is integer division, so a
            // width of 401 also gives 200.
            dotSize = w * 0.05f;
            radius = w / 2 - dotSize * 2;
            centerX = w / 2;
            centerY = h / 2;
            ringPaint.setStrokeWidth(dotSize / 2.0f);
        }
        super.onSizeChanged(w, w, oldw, oldw);
    }
}
