/*
 * Stand-in for com.hookedonplay.decoviewlib.charts.SeriesItem (library
 * com.github.bmarrdev:android-DecoView-charting), which no registry reachable here serves. Plain
 * replacement written from the app's calls: one arc series of a DecoView, made with the Builder
 * setters the app uses (range, line width, inset, initial visibility, rounded cap, shadow).
 */
package com.hookedonplay.decoviewlib.charts;

import android.graphics.PointF;

/**
 * Holds the fixed drawing settings of one arc series, copied from a Builder whose defaults are a 0
 * to 100 range starting at 0, a negative line width (so DecoView derives it from its size), a
 * visible series and a rounded cap; setRange throws unless min is below max and the initial value
 * lies between them, and the inset is copied into a new PointF, with a missing one becoming (0,
 * 0).
 */
public class SeriesItem {
    private static final long SPIN_DURATION = 5000L;

    private final int color;
    private final float lineWidth;
    private final float minValue;
    private final float maxValue;
    private final float initialValue;
    private final boolean initialVisibility;
    private final boolean roundCap;
    private final PointF inset;
    private final int shadowColor;
    private final float shadowSize;

    private SeriesItem(Builder builder) {
        color = builder.color;
        lineWidth = builder.lineWidth;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        initialValue = builder.initialValue;
        initialVisibility = builder.initialVisibility;
        roundCap = builder.roundCap;
        inset = builder.inset == null ? new PointF(0f, 0f) : new PointF(builder.inset.x, builder.inset.y);
        shadowColor = builder.shadowColor;
        shadowSize = builder.shadowSize;
    }

    public int getColor() {
        return color;
    }

    /** Line width in pixels; negative means "derive from the view size". */
    public float getLineWidth() {
        return lineWidth;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getInitialValue() {
        return initialValue;
    }

    public boolean getInitialVisibility() {
        return initialVisibility;
    }

    public boolean getRoundCap() {
        return roundCap;
    }

    public PointF getInset() {
        return inset;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    /** Time a move over the whole range takes when an event gives no duration. */
    public long getSpinDuration() {
        return SPIN_DURATION;
    }

    public static class Builder {
        private final int color;
        private float lineWidth = -1f;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private boolean initialVisibility = true;
        private boolean roundCap = true;
        private PointF inset;
        private int shadowColor;
        private float shadowSize;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            if (minValue >= maxValue) {
                throw new IllegalArgumentException("minimum value must be less than maximum value");
            }
            if (initialValue < minValue || initialValue > maxValue) {
                throw new IllegalArgumentException("initial value must be within min .. max");
            }
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setInset(PointF inset) {
            this.inset = inset;
            return this;
        }

        public Builder setInitialVisibility(boolean visibility) {
            this.initialVisibility = visibility;
            return this;
        }

        public Builder setCapRounded(boolean roundCap) {
            this.roundCap = roundCap;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowSize(float shadowSize) {
            this.shadowSize = shadowSize;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
