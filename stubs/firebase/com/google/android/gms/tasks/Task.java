// Stand-in for the Google Play services Tasks API used by the Firebase SDK (not served here): in-memory, in-process.
// Only the members the app calls. Listeners run on the Android main looper, posted (never inline), as the real
// Task does with its default executor; Robolectric tests see them after idling the main looper.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    /** Throws IllegalStateException before completion, and a RuntimeException wrapping the failure after one. */
    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
