/*
 * Stand-in for com.google.android.gms.fitness.HistoryClient (Google Fit, play-services-fitness),
 * which no registry reachable here serves. Its history is what a test or run sets with
 * setStepHistory: step counts recorded at moments. readData aggregates it as Google Fit does: one
 * bucket per bucket duration over the request's range, each with the data points that fall in it.
 * With no history set (Google Fit not set up here), the read fails.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    private static volatile TreeMap<Long, Integer> history;

    HistoryClient() {
    }

    /** Steps counted at moments (epoch ms to steps); null: no history. */
    public static void setStepHistory(Map<Long, Integer> stepsAt) {
        history = stepsAt == null ? null : new TreeMap<>(stepsAt);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("request == null");
        }
        TaskCompletionSource<DataReadResponse> source = new TaskCompletionSource<>();
        TreeMap<Long, Integer> steps = history;
        if (steps == null) {
            source.setException(new IllegalStateException("Google Fit has no step history on this device"));
            return source.getTask();
        }
        DataSource dataSource = new DataSource("estimated_steps", 1);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long size = request.getBucketDuration(TimeUnit.MILLISECONDS);
        List<Bucket> buckets = new ArrayList<>();
        for (long start = request.getStartTime(TimeUnit.MILLISECONDS); start < end; start += size) {
            List<DataPoint> points = new ArrayList<>();
            for (Map.Entry<Long, Integer> entry : steps.subMap(start, Math.min(start + size, end)).entrySet()) {
                points.add(new DataPoint(dataSource, entry.getKey(), Map.of(Field.FIELD_STEPS, new Value(entry.getValue()))));
            }
            buckets.add(new Bucket(1, start, List.of(new DataSet(points))));
        }
        source.setResult(new DataReadResponse(buckets));
        return source.getTask();
    }
}
