// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Only the type: the stand-in has no security rules or network, so it never raises one.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
