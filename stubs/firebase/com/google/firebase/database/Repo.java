// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// The engine behind FirebaseDatabase: one tree for the process, listeners, and onDisconnect writes.
// Tree nodes: TreeMap<String,Object> in Firebase key order (never empty), or a leaf String/Long/Double/Boolean;
// a missing node is null. Writes copy the maps along the written path (copy-on-write), so a node handed to a
// snapshot never changes. After each write every listener's view is recomputed and, when it differs from what the
// listener last saw, its events are posted to the main looper (child events first, then value events).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

/**
 * Keeps the database as one in-memory tree of key-ordered TreeMaps and leaves, plus the registered
 * listeners and the queued onDisconnect writes; DatabaseReference, Query and OnDisconnect call in
 * here, and DataSnapshot uses asMap and toJava. Each write rebuilds the maps along its path
 * through setAt, so nodes already held by snapshots keep their contents. fire then compares each
 * registration's query view with the view it last saw and posts child events before value events
 * on the main looper. The tree and listener entry points are synchronized on the instance, while
 * push ids use static state under the class lock. A removed registration is marked inactive, so
 * callbacks already posted for it are skipped.
 */
final class Repo {
    /** Firebase key order: keys that are 32-bit integers first, numerically; then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) {
            int c = Integer.compare(ia, ib);
            return c != 0 ? c : Integer.compare(a.length(), b.length());
        }
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Object[]> onDisconnect = new ArrayList<>(); // {List<String> path, Object raw value}

    static final class Registration {
        final Query query;
        final Object listener; // ValueEventListener or ChildEventListener
        Object last;
        volatile boolean active = true;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    // ---- reads and listeners ----

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    synchronized void once(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = query.snapshot(query.view(get(query.path)));
        post(() -> listener.onDataChange(snapshot));
    }

    synchronized void listen(Query query, Object listener) {
        Registration registration = new Registration(query, listener);
        registration.last = query.view(get(query.path));
        registrations.add(registration);
        if (listener instanceof ValueEventListener) {
            DataSnapshot snapshot = query.snapshot(registration.last);
            post(() -> { if (registration.active) ((ValueEventListener) listener).onDataChange(snapshot); });
        } else {
            childEvents(registration, null, registration.last);
        }
    }

    synchronized void unlisten(Query query, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.query.id().equals(query.id())) {
                r.active = false;
                registrations.remove(i);
            }
        }
    }

    // ---- writes ----

    synchronized void set(List<String> path, Object value) {
        // ServerValue.TIMESTAMP resolves here to this device's clock at the moment of the write,
        // whereas the real SDK has the server fill in its own time.
        root = setAt(root, path, 0, toNode(value, System.currentTimeMillis()));
        fire();
    }

    /** Each key of values is a path below base; all are written, then listeners are told once. */
    synchronized void update(List<String> base, Map<String, Object> values) {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            List<String> path = new ArrayList<>(base);
            path.addAll(Query.parsePath(e.getKey()));
            root = setAt(root, path, 0, toNode(e.getValue(), now));
        }
        fire();
    }

    synchronized void addOnDisconnect(List<String> path, Object value) {
        toNode(value, 0); // check it now, as the real SDK does
        onDisconnect.add(new Object[]{path, value});
    }

    @SuppressWarnings("unchecked")
    synchronized void runOnDisconnect() {
        for (Object[] op : onDisconnect) set((List<String>) op[0], op[1]);
        onDisconnect.clear();
    }

    private static Object setAt(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) copy.putAll(asMap(node));
        Object child = setAt(copy.get(path.get(i)), path, i + 1, value);
        if (child == null) copy.remove(path.get(i)); else copy.put(path.get(i), child);
        return copy.isEmpty() ? null : copy;
    }

    private void fire() {
        for (Registration r : registrations) {
            if (!(r.listener instanceof ChildEventListener)) continue;
            Object now = r.query.view(get(r.query.path));
            if (!Objects.equals(now, r.last)) childEvents(r, r.last, now);
            r.last = now;
        }
        for (Registration r : registrations) {
            if (!(r.listener instanceof ValueEventListener)) continue;
            Object now = r.query.view(get(r.query.path));
            if (Objects.equals(now, r.last)) continue;
            r.last = now;
            DataSnapshot snapshot = r.query.snapshot(now);
            post(() -> { if (r.active) ((ValueEventListener) r.listener).onDataChange(snapshot); });
        }
    }

    /** Posts removed, added, moved and changed events for the direct children, from before to after. */
    private void childEvents(Registration r, Object before, Object after) {
        ChildEventListener l = (ChildEventListener) r.listener;
        Map<String, Object> old = asMap(before), now = asMap(after);
        List<String> oldOrder = r.query.orderedKeys(before), newOrder = r.query.orderedKeys(after);
        for (String key : oldOrder) {
            if (now.containsKey(key)) continue;
            DataSnapshot s = new DataSnapshot(key, old.get(key), null);
            post(() -> { if (r.active) l.onChildRemoved(s); });
        }
        List<String> changed = new ArrayList<>();
        for (String key : newOrder) {
            if (old.containsKey(key)) {
                if (!Objects.equals(old.get(key), now.get(key))) changed.add(key);
                continue;
            }
            DataSnapshot s = new DataSnapshot(key, now.get(key), null);
            String prev = previous(newOrder, key);
            post(() -> { if (r.active) l.onChildAdded(s, prev); });
        }
        for (String key : changed) {
            boolean moved = r.query.compare(key, old.get(key), key, now.get(key)) != 0
                    && !Objects.equals(previous(oldOrder, key), previous(newOrder, key));
            if (!moved) continue;
            DataSnapshot s = new DataSnapshot(key, now.get(key), null);
            String prev = previous(newOrder, key);
            post(() -> { if (r.active) l.onChildMoved(s, prev); });
        }
        for (String key : changed) {
            DataSnapshot s = new DataSnapshot(key, now.get(key), null);
            String prev = previous(newOrder, key);
            post(() -> { if (r.active) l.onChildChanged(s, prev); });
        }
    }

    private static String previous(List<String> order, String key) {
        int i = order.indexOf(key);
        return i > 0 ? order.get(i - 1) : null;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- values ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<>(KEY_ORDER);
    }

    /** Firebase's ordering of values: null, false, true, numbers, strings, then objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    /** What a write stores: Long for integral numbers, maps in key order, nulls and empty maps dropped. */
    static Object toNode(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) throw new IllegalArgumentException("Invalid number " + d);
            return d == Math.rint(d) && Math.abs(d) < 9.0e18 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // The same local clock value is used for every timestamp in one update, and an
            // onDisconnect timestamp takes the clock when runOnDisconnect runs; in the real SDK
            // both come from the server's time.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return now;
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String key = Query.checkKey(String.valueOf(e.getKey()));
                Object child = toNode(e.getValue(), now);
                if (child != null) node.put(key, child);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) {
            Map<String, Object> indexed = new HashMap<>();
            int i = 0;
            for (Object item : (Collection<?>) value) indexed.put(String.valueOf(i++), item);
            return toNode(indexed, now);
        }
        throw new IllegalArgumentException("The Firebase stand-in stores Map, List, String, Number and Boolean"
                + " values only, not " + value.getClass().getName());
    }

    /** What getValue() gives: HashMap, or ArrayList when the keys are mostly 0..n as Firebase does; leaves as is. */
    static Object toJava(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = asMap(node);
        int max = -1;
        boolean arrayLike = true;
        for (String key : map.keySet()) {
            Integer i = asInt(key);
            if (i == null || i < 0 || !key.equals(String.valueOf(i))) { arrayLike = false; break; }
            max = Math.max(max, i);
        }
        if (arrayLike && max < 2 * map.size()) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toJava(map.get(String.valueOf(i))));
            return list;
        }
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) out.put(e.getKey(), toJava(e.getValue()));
        return out;
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?\\d{1,10}")) return null;
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }

    // ---- push ids: 8 characters of time, then 12 random ones, in an alphabet that sorts like ASCII ----

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameMillis = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameMillis) {
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i > 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            lastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(id);
    }
}
