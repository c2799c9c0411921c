/*
 * Stand-in for com.hookedonplay.decoviewlib.DecoView (library
 * com.github.bmarrdev:android-DecoView-charting), which no registry reachable here serves. Plain
 * replacement written from the app's calls: a View that draws one arc per added SeriesItem inside
 * a centred square (configureAngles sets the arc's total angle and rotation; a partial circle
 * leaves its gap at the bottom, a full one starts at the top), and runs DecoEvents as animated
 * moves of a series' position (and colour). executeReset puts every series back to its initial
 * value and drops pending events; deleteAll removes all series.
 */
package com.hookedonplay.decoviewlib;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesState> series = new ArrayList<>();
    private final List<ValueAnimator> running = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF square = new RectF();
    private final RectF arc = new RectF();
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Adds a series drawn at its initial value; returns its index for DecoEvent.setIndex. */
    public int addSeries(SeriesItem item) {
        series.add(new SeriesState(item));
        invalidate();
        return series.size() - 1;
    }

    /** Schedules the event: after its delay, the series moves to the event's position. */
    public void addEvent(DecoEvent event) {
        for (int i = 0; i < series.size(); i++) {
            if (event.getIndex() < 0 || event.getIndex() == i) {
                startMove(series.get(i), event);
            }
        }
    }

    /** totalAngle: degrees the arcs span (360 = full circle); rotateAngle shifts the start. */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = Math.max(1, Math.min(360, totalAngle));
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Stops pending and running events and puts every series back to its initial state. */
    public void executeReset() {
        cancelAnimations();
        for (SeriesState state : series) {
            state.position = state.item.getInitialValue();
            state.color = state.item.getColor();
            state.visible = state.item.getInitialVisibility();
        }
        invalidate();
    }

    /** Removes every series (and stops their events). */
    public void deleteAll() {
        cancelAnimations();
        series.clear();
        invalidate();
    }

    /** Shadows need software drawing. */
    public void disableHardwareAccelerationForDecoView() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void cancelAnimations() {
        List<ValueAnimator> copy = new ArrayList<>(running);
        running.clear();
        for (ValueAnimator animator : copy) {
            animator.cancel();
        }
    }

    private void startMove(final SeriesState state, final DecoEvent event) {
        SeriesItem item = state.item;
        final float from = state.position;
        final float to = Math.max(item.getMinValue(), Math.min(item.getMaxValue(), event.getEndPosition()));
        final int fromColor = state.color;
        long duration = event.getDuration();
        if (duration < 0) {
            float share = Math.abs(to - from) / (item.getMaxValue() - item.getMinValue());
            duration = (long) (item.getSpinDuration() * share);
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay(Math.max(0L, event.getDelay()));
        animator.setDuration(Math.max(0L, duration));
        final ArgbEvaluator argb = new ArgbEvaluator();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                state.visible = true;
                state.position = from + (to - from) * fraction;
                if (event.isColorSet()) {
                    state.color = (Integer) argb.evaluate(fraction, fromColor, event.getColor());
                }
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                running.remove(animator);
            }
        });
        running.add(animator);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Finish moves at once so the drawn state matches the events given.
        for (ValueAnimator animator : new ArrayList<>(running)) {
            animator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(w, h);
        if (side <= 0 || series.isEmpty()) {
            return;
        }
        float left = getPaddingLeft() + (w - side) / 2f;
        float top = getPaddingTop() + (h - side) / 2f;
        square.set(left, top, left + side, top + side);

        // Arcs are centred on the widest line, so series of the same width share a radius.
        float widest = 0f;
        for (SeriesState state : series) {
            widest = Math.max(widest, lineWidth(state.item, side));
        }
        float startAngle = (totalAngle >= 360 ? 270f : 90f + (360f - totalAngle) / 2f) + rotateAngle;

        for (SeriesState state : series) {
            if (!state.visible) {
                continue;
            }
            SeriesItem item = state.item;
            float range = item.getMaxValue() - item.getMinValue();
            float sweep = totalAngle * (state.position - item.getMinValue()) / range;
            if (sweep <= 0f) {
                continue;
            }
            PointF inset = item.getInset();
            arc.set(square);
            arc.inset(widest / 2f + inset.x, widest / 2f + inset.y);
            if (arc.width() <= 0 || arc.height() <= 0) {
                continue;
            }
            paint.setStrokeWidth(lineWidth(item, side));
            paint.setStrokeCap(item.getRoundCap() ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            paint.setColor(state.color);
            if (item.getShadowSize() > 0f) {
                paint.setShadowLayer(item.getShadowSize(), 0f, 0f, item.getShadowColor());
            } else {
                paint.clearShadowLayer();
            }
            canvas.drawArc(arc, startAngle, sweep, false, paint);
        }
    }

    private static float lineWidth(SeriesItem item, float side) {
        return item.getLineWidth() >= 0f ? item.getLineWidth() : side / 10f;
    }

    private static final class SeriesState {
        final SeriesItem item;
        float position;
        int color;
        boolean visible;

        SeriesState(SeriesItem item) {
            this.item = item;
            this.position = item.getInitialValue();
            this.color = item.getColor();
            this.visible = item.getInitialVisibility();
        }
    }
}
