// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// One bucket per process (per FirebaseApp instance): the bytes of each object, by path. A download URL is the
// file:// URI of a copy written to <java.io.tmpdir>/firebase-storage-<pid>/, so image loaders can open it offline.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class FirebaseStorage {
    final Map<String, byte[]> objects = new HashMap<>(); // guarded by this

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return FirebaseApp.getInstance().get(FirebaseStorage.class);
    }

    /** A reference to a path from the bucket root ('/'-separated). */
    public StorageReference getReference(String location) {
        return new StorageReference(this, "").child(location);
    }

    /** Runs the work on the main looper and completes the task with its result or exception. */
    static <T> TaskCompletionSource<T> later(TaskCompletionSource<T> source, Callable<T> work) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source;
    }

    static <T> Task<T> later(Callable<T> work) {
        return later(new TaskCompletionSource<T>(), work).getTask();
    }
}
