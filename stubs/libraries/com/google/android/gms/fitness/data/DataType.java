/*
 * Stand-in for com.google.android.gms.fitness.data.DataType (Google Fit, play-services-fitness),
 * which no registry reachable here serves. The two step-count types the app uses.
 */
package com.google.android.gms.fitness.data;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DataType{" + name + "}";
    }
}
