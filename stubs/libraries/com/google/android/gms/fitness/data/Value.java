/*
 * Stand-in for com.google.android.gms.fitness.data.Value (Google Fit, play-services-fitness),
 * which no registry reachable here serves. One field's value of a data point.
 */
package com.google.android.gms.fitness.data;

public final class Value {
    private final int intValue;

    public Value(int intValue) {
        this.intValue = intValue;
    }

    public int asInt() {
        return intValue;
    }
}
