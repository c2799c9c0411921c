// Stand-in for the Google Play services Tasks API used by the Firebase SDK (not served here): in-memory, in-process.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
