// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Email/password accounts kept in memory for the process (per FirebaseApp instance). Only the members the app calls.
// Each call's effect happens, and its Task completes, on the main looper (posted), as the real calls complete
// asynchronously. Failures use the real SDK's messages, as plain Exceptions.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class FirebaseAuth {
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, String> passwords = new HashMap<>(); // by lower-case email
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return FirebaseApp.getInstance().get(FirebaseAuth.class);
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** ["password"] once an account has that email, else an empty list. */
    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        return later(() -> {
            List<String> methods;
            synchronized (this) {
                methods = users.containsKey(checkEmail(email))
                        ? Collections.singletonList("password") : Collections.emptyList();
            }
            return () -> methods;
        });
    }

    /** Makes the account and signs it in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return later(() -> {
            synchronized (this) {
                String key = checkEmail(email);
                if (users.containsKey(key)) {
                    throw new Exception("The email address is already in use by another account.");
                }
                if (password == null || password.length() < 6) {
                    throw new Exception("The given password is invalid. [ Password should be at least 6 characters ]");
                }
                StringBuilder uid = new StringBuilder();
                for (int i = 0; i < 28; i++) uid.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
                FirebaseUser user = new FirebaseUser(uid.toString());
                users.put(key, user);
                passwords.put(key, password);
                return signedIn(user);
            }
        });
    }

    /** Signs in when the account exists and the password matches. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return later(() -> {
            synchronized (this) {
                String key = checkEmail(email);
                if (!users.containsKey(key)) {
                    throw new Exception("There is no user record corresponding to this identifier."
                            + " The user may have been deleted.");
                }
                if (!passwords.get(key).equals(password)) {
                    throw new Exception("The password is invalid or the user does not have a password.");
                }
                return signedIn(users.get(key));
            }
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private AuthResult signedIn(FirebaseUser user) {
        currentUser = user;
        return () -> user;
    }

    private static String checkEmail(String email) throws Exception {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Exception("The email address is badly formatted.");
        }
        return email.toLowerCase(Locale.ROOT);
    }

    private static <T> Task<T> later(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
