// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// One bucket per process (per FirebaseApp instance): the bytes of each object, by path. A download URL is the
// file:// URI of a copy written to <java.io.tmpdir>/firebase-storage-<pid>/, so image loaders can open it offline.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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

    /**
     * The reference of a download URL that getDownloadUrl gave (the file:// URI of the object's copy, named by the
     * URL-encoded path); like the real SDK, IllegalArgumentException for a URL that is not one of this bucket's.
     */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        File copy = uri.getPath() == null ? null : new File(uri.getPath());
        if (!"file".equals(uri.getScheme()) || copy.getParentFile() == null
                || !copy.getParentFile().getName().startsWith("firebase-storage-")) {
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + fullUrl);
        }
        return getReference(URLDecoder.decode(copy.getName(), StandardCharsets.UTF_8));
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
