// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
