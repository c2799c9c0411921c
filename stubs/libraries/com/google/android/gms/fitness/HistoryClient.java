/*
 * Stand-in for com.google.android.gms.fitness.HistoryClient (Google Fit, play-services-fitness),
 * which no registry reachable here serves. readData completes at once, successfully, with an
 * empty response (no buckets): there is no fitness history here.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;

public class HistoryClient {
    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("request == null");
        }
        TaskCompletionSource<DataReadResponse> source = new TaskCompletionSource<>();
        source.setResult(new DataReadResponse(Collections.emptyList()));
        return source.getTask();
    }
}
