// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Called on the main looper: onChildAdded for each existing child when attached, then added/changed/moved/removed
// for the direct children. onCancelled is never called by the stand-in (no security rules).
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
