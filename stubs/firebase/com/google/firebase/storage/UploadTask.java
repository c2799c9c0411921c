// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// A Task<TaskSnapshot> (the real one is a StorageTask); listeners run on the main looper and get this task.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();

    UploadTask() {
    }

    @Override public boolean isSuccessful() {
        return source.getTask().isSuccessful();
    }

    @Override public TaskSnapshot getResult() {
        return source.getTask().getResult();
    }

    @Override public Exception getException() {
        return source.getTask().getException();
    }

    @Override public UploadTask addOnCompleteListener(OnCompleteListener<TaskSnapshot> listener) {
        source.getTask().addOnCompleteListener(t -> listener.onComplete(this));
        return this;
    }

    @Override public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override public UploadTask addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    public static class TaskSnapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) {
            this.metadata = metadata;
        }

        /** The stored object's metadata; getReference() gives its StorageReference. */
        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
