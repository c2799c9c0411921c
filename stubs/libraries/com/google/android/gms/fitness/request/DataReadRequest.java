/*
 * Stand-in for com.google.android.gms.fitness.request.DataReadRequest (Google Fit,
 * play-services-fitness), which no registry reachable here serves. An aggregate read over a time
 * range in time buckets, built as the app builds it.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public class DataReadRequest {
    private final DataType aggregateInput;
    private final DataType aggregateOutput;
    private final long bucketDurationMillis;
    private final long startTimeMillis;
    private final long endTimeMillis;

    private DataReadRequest(Builder builder) {
        aggregateInput = builder.aggregateInput;
        aggregateOutput = builder.aggregateOutput;
        bucketDurationMillis = builder.bucketDurationMillis;
        startTimeMillis = builder.startTimeMillis;
        endTimeMillis = builder.endTimeMillis;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(bucketDurationMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private DataType aggregateInput;
        private DataType aggregateOutput;
        private long bucketDurationMillis;
        private long startTimeMillis;
        private long endTimeMillis;

        public Builder() {
        }

        public Builder aggregate(DataType inputDataType, DataType outputDataType) {
            if (inputDataType == null || outputDataType == null) {
                throw new IllegalArgumentException("data types must not be null");
            }
            this.aggregateInput = inputDataType;
            this.aggregateOutput = outputDataType;
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            if (duration <= 0) {
                throw new IllegalArgumentException("Must specify a valid minimum duration for an activity segment: " + duration);
            }
            this.bucketDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            this.startTimeMillis = timeUnit.toMillis(start);
            this.endTimeMillis = timeUnit.toMillis(end);
            return this;
        }

        /**
         * Unlike Google Fit, which rejects an aggregate read that has no bucketing strategy, build
         * here accepts one without bucketByTime and leaves the bucket duration at 0.
         */
        public DataReadRequest build() {
            if (startTimeMillis <= 0 || endTimeMillis <= startTimeMillis) {
                throw new IllegalStateException("Invalid start/end time range: " + startTimeMillis + " .. " + endTimeMillis);
            }
            if (aggregateInput == null) {
                throw new IllegalStateException("Must add at least one data source (aggregated or detailed)");
            }
            return new DataReadRequest(this);
        }
    }
}
