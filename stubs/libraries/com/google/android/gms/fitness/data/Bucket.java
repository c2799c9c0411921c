/*
 * Stand-in for com.google.android.gms.fitness.data.Bucket (Google Fit, play-services-fitness),
 * which no registry reachable here serves. One time bucket of an aggregate read.
 */
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Bucket {
    private final int bucketType;
    private final long startTimeMillis;
    private final List<DataSet> dataSets;

    public Bucket(int bucketType, long startTimeMillis, List<DataSet> dataSets) {
        this.bucketType = bucketType;
        this.startTimeMillis = startTimeMillis;
        this.dataSets = Collections.unmodifiableList(dataSets);
    }

    public int getBucketType() {
        return bucketType;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }
}
