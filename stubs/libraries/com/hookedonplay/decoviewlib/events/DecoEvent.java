/*
 * Stand-in for com.hookedonplay.decoviewlib.events.DecoEvent (library
 * com.github.bmarrdev:android-DecoView-charting), which no registry reachable here serves. Plain
 * replacement written from the app's calls: a "move" event that animates one series (setIndex) to
 * a position, after a delay, over a duration, optionally changing its colour on the way.
 */
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {
    private final float endPosition;
    private final int index;
    private final long delay;
    private final long duration;
    private final int color;
    private final boolean colorSet;

    private DecoEvent(Builder builder) {
        endPosition = builder.endPosition;
        index = builder.index;
        delay = builder.delay;
        duration = builder.duration;
        color = builder.color;
        colorSet = builder.colorSet;
    }

    public float getEndPosition() {
        return endPosition;
    }

    /** Index returned by DecoView.addSeries; -1 (not set) moves every series. */
    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    /** Duration in ms; -1 (not set) derives it from the series' spin duration. */
    public long getDuration() {
        return duration;
    }

    public int getColor() {
        return color;
    }

    public boolean isColorSet() {
        return colorSet;
    }

    public static class Builder {
        private final float endPosition;
        private int index = -1;
        private long delay;
        private long duration = -1L;
        private int color;
        private boolean colorSet;

        public Builder(float endPosition) {
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            this.colorSet = true;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
