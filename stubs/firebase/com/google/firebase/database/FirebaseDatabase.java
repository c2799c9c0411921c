// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// One tree per process (per FirebaseApp instance): any code in the process, tests included, reads and writes it
// through the same API, so a test plays a second user by writing through FirebaseDatabase.getInstance() itself.
// goOffline(): here it runs the writes recorded with onDisconnect(), as the server would when the connection
// drops, then forgets them; the store stays usable. Nothing else ever runs them.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;

public class FirebaseDatabase {
    final Repo repo = new Repo();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return FirebaseApp.getInstance().get(FirebaseDatabase.class);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, new ArrayList<>());
    }

    public void goOffline() {
        repo.runOnDisconnect();
    }
}
