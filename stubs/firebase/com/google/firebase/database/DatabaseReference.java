// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Only the members the app calls. A write changes the process-wide tree at once, posts the listeners' events to the
// main looper, then completes its Task on the main looper (after those events, as the real local events come
// before the server's acknowledgement).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(Repo repo, List<String> path) {
        super(repo, path, BY_DEFAULT, null, null);
    }

    /** A path of one or more keys separated by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(parsePath(pathString));
        return new DatabaseReference(repo, childPath);
    }

    /** The last key of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A child with a new unique key that sorts after every earlier one; nothing is written. */
    public DatabaseReference push() {
        return child(Repo.nextPushId());
    }

    /** Replaces the whole node; null removes it. Integral numbers are stored as Long; ServerValue.TIMESTAMP
     *  becomes the current time in millis. */
    public Task<Void> setValue(Object value) {
        repo.set(path, value);
        return done();
    }

    /** Multi-path update: each key is a path below this node, written as by setValue; siblings are kept. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        repo.update(path, update);
        return done();
    }

    /** Removes the node; parents left empty disappear with it. */
    public Task<Void> removeValue() {
        repo.set(path, null);
        return done();
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(repo, path);
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Repo.post(() -> source.setResult(null));
        return source.getTask();
    }
}
