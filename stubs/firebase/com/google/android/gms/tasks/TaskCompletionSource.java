// Stand-in for the Google Play services Tasks API used by the Firebase SDK (not served here): in-memory, in-process.
// The real public way to make and complete a Task; the other stand-ins (Firebase, Google Fit) use it.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final Impl<TResult> task = new Impl<>();

    public TaskCompletionSource() {
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    /**
     * A null exception is accepted here and completes the task as a success with a null result,
     * unlike Play services, which throws on a null exception.
     */
    public void setException(Exception e) {
        task.complete(null, e);
    }

    private static final class Impl<T> extends Task<T> {
        private boolean complete;
        private T result;
        private Exception exception;
        private final List<Runnable> waiting = new ArrayList<>();

        synchronized void complete(T r, Exception e) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = r;
            exception = e;
            for (Runnable w : waiting) post(w);
            waiting.clear();
        }

        private synchronized void whenDone(Runnable r) {
            if (complete) post(r); else waiting.add(r);
        }

        private static void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }

        @Override public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override public synchronized T getResult() {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            // Wraps the failure in a plain RuntimeException, unlike Play services, which throws
            // RuntimeExecutionException.
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }

        @Override public synchronized Exception getException() {
            return exception;
        }

        @Override public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            whenDone(() -> listener.onComplete(this));
            return this;
        }

        @Override public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            whenDone(() -> { if (exception == null) listener.onSuccess(result); });
            return this;
        }

        @Override public Task<T> addOnFailureListener(OnFailureListener listener) {
            whenDone(() -> { if (exception != null) listener.onFailure(exception); });
            return this;
        }
    }
}
