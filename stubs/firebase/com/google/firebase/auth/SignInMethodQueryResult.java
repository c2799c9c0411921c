// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
