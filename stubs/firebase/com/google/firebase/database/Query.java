// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Only the members the app calls. Listener callbacks are posted to the Android main looper; onCancelled is never
// called (the stand-in has no security rules). Orderings follow Firebase; the one filter the app uses is
// startAt(double) after orderByValue()/orderByChild(). A query view with no child left reads as a missing node.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    static final int BY_DEFAULT = 0, BY_KEY = 1, BY_VALUE = 2, BY_CHILD = 3;

    final Repo repo;
    final List<String> path;
    private final int orderBy;
    private final List<String> orderChild;
    private final Object start; // null: no startAt

    Query(Repo repo, List<String> path, int orderBy, List<String> orderChild, Object start) {
        this.repo = repo;
        this.path = Collections.unmodifiableList(path);
        this.orderBy = orderBy;
        this.orderChild = orderChild;
        this.start = start;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.listen(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.once(this, listener);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.unlisten(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.unlisten(this, listener);
    }

    public Query orderByChild(String childPath) {
        return ordered(BY_CHILD, parsePath(childPath));
    }

    public Query orderByKey() {
        return ordered(BY_KEY, null);
    }

    public Query orderByValue() {
        return ordered(BY_VALUE, null);
    }

    public Query startAt(double value) {
        if (orderBy != BY_VALUE && orderBy != BY_CHILD) {
            throw new IllegalArgumentException("The Firebase stand-in supports startAt(double) only after"
                    + " orderByValue() or orderByChild()");
        }
        if (start != null) throw new IllegalArgumentException("Can't call startAt() or equalTo() multiple times");
        return new Query(repo, path, orderBy, orderChild, Repo.toNode(value, 0));
    }

    private Query ordered(int by, List<String> child) {
        if (orderBy != BY_DEFAULT) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        return new Query(repo, path, by, child, null);
    }

    // ---- used by Repo and DataSnapshot ----

    /** Identity of the query, for removeEventListener. */
    String id() {
        return path + "|" + orderBy + "|" + orderChild + "|" + start;
    }

    DataSnapshot snapshot(Object view) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), view, this);
    }

    /** The node as this query sees it: the children from startAt on. */
    Object view(Object node) {
        if (start == null || !(node instanceof Map)) return node;
        TreeMap<String, Object> kept = new TreeMap<>(Repo.KEY_ORDER);
        for (Map.Entry<String, Object> e : Repo.asMap(node).entrySet()) {
            if (Repo.compareValues(orderValue(e.getValue()), start) >= 0) kept.put(e.getKey(), e.getValue());
        }
        return kept.isEmpty() ? null : kept;
    }

    List<String> orderedKeys(Object node) {
        Map<String, Object> map = Repo.asMap(node);
        List<String> keys = new ArrayList<>(map.keySet());
        keys.sort((a, b) -> compare(a, map.get(a), b, map.get(b)));
        return keys;
    }

    int compare(String keyA, Object a, String keyB, Object b) {
        int c = (orderBy == BY_VALUE || orderBy == BY_CHILD) ? Repo.compareValues(orderValue(a), orderValue(b)) : 0;
        return c != 0 ? c : Repo.KEY_ORDER.compare(keyA, keyB);
    }

    private Object orderValue(Object child) {
        if (orderBy != BY_CHILD) return child;
        for (String key : orderChild) child = child instanceof Map ? ((Map<?, ?>) child).get(key) : null;
        return child;
    }

    /** Splits on '/', skipping empty segments, as Firebase paths do. */
    static List<String> parsePath(String path) {
        if (path == null) throw new NullPointerException("Can't pass null for argument 'pathString'");
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) if (!key.isEmpty()) keys.add(checkKey(key));
        return keys;
    }

    static String checkKey(String key) {
        for (char c : key.toCharArray()) {
            if (".#$[]".indexOf(c) >= 0 || c < 32 || c == 127) {
                throw new IllegalArgumentException("Invalid Firebase Database path or key: " + key
                        + " (keys must not contain '.', '#', '$', '[', ']' or control characters)");
            }
        }
        return key;
    }
}
