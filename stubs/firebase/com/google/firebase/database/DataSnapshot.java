// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Only the members the app calls. An immutable copy of a node (or of a query's view of it) taken when the event
// happened.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;
    private final Query order; // null: key order

    DataSnapshot(String key, Object node, Query order) {
        this.key = key;
        this.node = node;
        this.order = order;
    }

    /** HashMap&lt;String,Object&gt; for a node with children (ArrayList when its keys are 0..n, as Firebase does),
     *  else String, Long, Double or Boolean; null when nothing is there. A fresh copy on each call. */
    public Object getValue() {
        return Repo.toJava(node);
    }

    public boolean exists() {
        return node != null;
    }

    /** The last key of the location; null for the root. */
    public String getKey() {
        return key;
    }

    /** The direct children, in the query's order (key order when there is none). */
    public Iterable<DataSnapshot> getChildren() {
        Map<String, Object> map = Repo.asMap(node);
        List<String> keys = order != null ? order.orderedKeys(node) : new ArrayList<>(map.keySet());
        List<DataSnapshot> children = new ArrayList<>();
        for (String k : keys) children.add(new DataSnapshot(k, map.get(k), null));
        return children;
    }
}
