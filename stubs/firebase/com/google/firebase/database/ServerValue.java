// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Written anywhere in a value, TIMESTAMP is stored as the current time in millis (a Long).
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
