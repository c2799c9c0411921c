// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Only the members the app calls. The uid is made once per account (28 random characters, like Firebase's).
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
