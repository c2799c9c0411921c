// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Called on the main looper. onCancelled is never called by the stand-in (no security rules).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
