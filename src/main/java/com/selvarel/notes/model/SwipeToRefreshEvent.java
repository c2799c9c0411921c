/*
 * Carries a single show-swipe flag that is set once in the constructor and never changed. Two
 * events are equal exactly when their flags match.
 */
package com.selvarel.notes.model;

public final class SwipeToRefreshEvent {

    private boolean showSwipe;

    public SwipeToRefreshEvent(boolean showSwipe) {
        this.showSwipe = showSwipe;
    }

    public final boolean getShowSwipe() {
        return this.showSwipe;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SwipeToRefreshEvent)) return false;
        SwipeToRefreshEvent that = (SwipeToRefreshEvent) other;
        return this.showSwipe == that.showSwipe;
    }

    @Override
    public int hashCode() {
        // true hashes to 1 and false to 0. The next check leaves that unchanged, so equal events
        // always hash alike.
        int hash = this.showSwipe ? 1 : 0;
        if (hash != 0) hash = 1;
        return hash;
    }

    // Emulate a data class toString() method
    @Override
    public String toString() {
        return "SwipeToRefreshEvent(" +
                "showSwipe=" + showSwipe +
                ')';
    }
}
