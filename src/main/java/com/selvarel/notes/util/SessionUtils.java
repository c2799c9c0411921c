/*
 * Holds session helpers. The session string and websocket token are stored through PreferenceUtils
 * under the keys "ses" and "ws_token", a connectivity check is made through ConnectivityManager,
 * and a response message is shown in a dialog when its code is in ApiClient.handledErrorCodes.
 */
package com.selvarel.notes.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.model.response.ResponseMeta;

import java.util.Arrays;

public class SessionUtils {
    private static NetworkInfo getNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static String getSession(Context context) {
        // Returns an empty string when no session has been saved.
        return PreferenceUtils.getString(context, "ses", "");
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        // Returns false when the device has no active network, and also when that network is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void saveWsToken(Context context, String token) {
        try {
            // A null or empty token is ignored, so the token saved earlier stays in place;
            // saveSession below follows the same rule.
            if (!TextUtils.isEmpty(token)) {
                PreferenceUtils.putString(context, "ws_token", token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSession(Context context, String session) {
        try {
            if (!TextUtils.isEmpty(session)) {
                PreferenceUtils.putString(context, "ses", session);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the response message when its code is one of the handled error codes
    public static void dispatchPushAction(Activity activity, ResponseMeta responseMeta) {
        // Nothing is shown when responseMeta is null. Matching relies on equals between
        // getSuccess() and the array's elements, so their types must agree.
        if (responseMeta != null && Arrays.asList(ApiClient.handledErrorCodes).contains(responseMeta.getSuccess())) {
            DialogUtils.showHtmlMessage(activity, responseMeta.getMessage());
        }
    }
}
