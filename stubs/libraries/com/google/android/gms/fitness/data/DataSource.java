/*
 * Stand-in for com.google.android.gms.fitness.data.DataSource (Google Fit, play-services-fitness),
 * which no registry reachable here serves. Where a data point came from.
 */
package com.google.android.gms.fitness.data;

public final class DataSource {
    private final String streamName;
    private final int type;

    public DataSource(String streamName, int type) {
        this.streamName = streamName;
        this.type = type;
    }

    public String getStreamName() {
        return streamName;
    }

    public int getType() {
        return type;
    }
}
