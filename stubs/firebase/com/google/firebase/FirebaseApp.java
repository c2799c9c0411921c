// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Holds the one instance of each product (FirebaseDatabase, FirebaseAuth, FirebaseStorage), as the real FirebaseApp
// holds its components; no initializeApp is needed (the real app is initialised by its content provider).
// clearInstancesForTest() is the real SDK's test hook: here it drops every instance, so the next getInstance() of each
// product starts empty (no data, accounts, files or listeners). Tests that share one process call it between tests.
package com.google.firebase;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }

    /** The component of that class, made on first use through its no-argument constructor. */
    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                component = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            components.put(type, component);
        }
        return type.cast(component);
    }

    public static synchronized void clearInstancesForTest() {
        instance = null;
    }
}
