// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// The write is recorded and runs only when FirebaseDatabase.goOffline() is called (an in-process client never
// loses its connection). ServerValue.TIMESTAMP resolves when it runs.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public class OnDisconnect {
    private final Repo repo;
    private final List<String> path;

    OnDisconnect(Repo repo, List<String> path) {
        this.repo = repo;
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        repo.addOnDisconnect(path, value);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Repo.post(() -> source.setResult(null));
        return source.getTask();
    }
}
