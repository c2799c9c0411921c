/*
 * Stand-in for com.google.android.gms.fitness.data.DataSet (Google Fit, play-services-fitness),
 * which no registry reachable here serves. The data points of one data type.
 */
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final List<DataPoint> dataPoints;

    public DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = Collections.unmodifiableList(dataPoints);
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
