/*
 * Stand-in for com.google.android.gms.fitness.data.DataPoint (Google Fit, play-services-fitness),
 * which no registry reachable here serves. One reading (time span, source, field values).
 */
package com.google.android.gms.fitness.data;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource originalDataSource;
    private final long startTimeMillis;
    private final Map<Field, Value> values;

    public DataPoint(DataSource originalDataSource, long startTimeMillis, Map<Field, Value> values) {
        this.originalDataSource = originalDataSource;
        this.startTimeMillis = startTimeMillis;
        this.values = values;
    }

    public DataSource getOriginalDataSource() {
        return originalDataSource;
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        if (value == null) {
            throw new IllegalArgumentException("no value for field " + field.getName());
        }
        return value;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    /** A reading here is taken at one instant, so it ends when it starts. */
    public long getEndTime(TimeUnit timeUnit) {
        return getStartTime(timeUnit);
    }
}
