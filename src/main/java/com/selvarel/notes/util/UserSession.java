/*
 * Keeps the signed-in user's profile as one JSON object, cached in a static field and stored as a
 * string preference under "user". Getters and setters load the cache from preferences on first
 * use. Setters change only the cached object, while saveUser writes the whole object back to
 * preferences. initDefaults resets the cache, the stored profile, the PIN and several flags, and
 * deletes saved images.
 */
package com.selvarel.notes.util;

import android.content.Context;
import android.text.TextUtils;

import com.selvarel.notes.model.LoginData;
import com.selvarel.notes.model.LoginUser;
import com.selvarel.notes.ui.core.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession extends PreferenceUtils {

    /**
     * Preference key holding the serialized profile. The KEY_ constants below are field names
     * inside that JSON, not preference keys.
     */
    private static final String USER = "user";
    private static final String KEY_OTP_ID = "otp_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_LAST_NAME = "last_name";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_REFERRAL_CODE = "referral_code";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_TIP_AMOUNT = "tip_amount";
    private static final String KEY_TIP_CONFIRMATION = "tip_confirmation";
    private static final String KEY_ALLOW_ADULT_POST = "allow_adult_post";

    /**
     * Null means not loaded yet, and each getter and setter calls loadUser first in that case. The
     * field is static, so every caller in the process shares one cache.
     */
    private static JSONObject userJson;

    public static void initDefaults(Context context){
        // Set to an empty object rather than null, so later reads skip loadUser and see no fields,
        // which matches the emptied preference.
        userJson = new JSONObject();
        PreferenceUtils.putString(context, USER, "");
        // Also clears the PIN and the "ses" value, turns touch ID off and turns notifications on.
        PreferenceUtils.putString(context, "pref_pin", "");
        putBoolean(context, "enable_touch_id", false);
        putBoolean(context, "enable_notification", true);
        putString(context, "ses", "");
        MyApp.deleteSavedImages(context);
    }

    public static String getCountryCode(Context context){
        if(null == userJson){
            loadUser(context);
        }
        // A missing key yields an empty string rather than null.
        return userJson.optString(KEY_COUNTRY_CODE, "");
    }

    public static String getMobile(Context context){
        if(null == userJson){
            loadUser(context);
        }
        return userJson.optString(KEY_MOBILE, "");
    }

    public static String getFullName(Context context){
        if(null == userJson){
            loadUser(context);
        }
        // With no names stored this returns a single space, and with only a first name stored the
        // result ends in a space.
        return userJson.optString(KEY_FIRST_NAME, "") + " " + userJson.optString(KEY_LAST_NAME, "");
    }

    public static String getOtpId(Context context){
        if(null == userJson){
            loadUser(context);
        }
        return userJson.optString(KEY_OTP_ID, "");
    }

    public static String getReferralCode(Context context){
        if(null == userJson){
            loadUser(context);
        }
        return userJson.optString(KEY_REFERRAL_CODE, "");
    }

    public static String getTipAmount(Context context){
        if(null == userJson){
            loadUser(context);
        }
        return userJson.optString(KEY_TIP_AMOUNT, "");
    }

    public static String getUserId(Context context){
        if(null == userJson){
            loadUser(context);
        }
        return userJson.optString(KEY_USER_ID, "");
    }

    public static void loadUser(Context context){
        // Starts from an empty object so that a missing or unparsable stored string still leaves a
        // usable, empty cache instead of null.
        userJson = new JSONObject();
        String userJsonString = getString(context, USER, "");
        if(!TextUtils.isEmpty(userJsonString)){
            try {
                // The cache is replaced only when parsing succeeds; on a JSONException it stays
                // empty.
                userJson = new JSONObject(userJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isAllowAdultPost(Context context){
        if(null == userJson){
            loadUser(context);
        }
        // Stored as "1" or "0". Only "1" counts as allowed, and a missing key reads as "0".
        return userJson.optString(KEY_ALLOW_ADULT_POST, "0").equalsIgnoreCase("1");
    }

    public static boolean isTipConfirmation(Context context){
        if(null == userJson){
            loadUser(context);
        }
        // "Yes" in any letter case gives true; a missing key or any other value gives false.
        return userJson.optString(KEY_TIP_CONFIRMATION, "No").equalsIgnoreCase("Yes");
    }

    public static void setAllowAdultPost(Context context, boolean allowAdultPost){
        if(null == userJson){
            loadUser(context);
        }
        try {
            // Only the in-memory object changes. The stored string is rewritten only by saveUser,
            // so this value survives a restart only if saveUser runs first.
            userJson.put(KEY_ALLOW_ADULT_POST, allowAdultPost ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setTipAmount(Context context, String tipAmount){
        if(null == userJson){
            loadUser(context);
        }
        try {
            userJson.put(KEY_TIP_AMOUNT, tipAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setTipConfirmation(Context context, boolean isTipConfirmation){
        if(null == userJson){
            loadUser(context);
        }
        try {
            userJson.put(KEY_TIP_CONFIRMATION, isTipConfirmation ? "Yes" : "No");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setCountryCodeAndMobile(Context context, String countryCode, String mobile){
        if(null == userJson){
            loadUser(context);
        }
        try {
            userJson.put(KEY_COUNTRY_CODE, countryCode);
            userJson.put(KEY_MOBILE, mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setOtpId(Context context, String otpId){
        if(null == userJson){
            loadUser(context);
        }
        try {
            userJson.put(KEY_OTP_ID, otpId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveUser(Context context, LoginData loginData){
        // Null data or an empty user list leaves both the cache and the preferences unchanged.
        if(null == loginData || null == loginData.getUserData() || loginData.getUserData().size() <= 0){
            return;
        }
        MyApp.setDataProvider(loginData);
        // Only the first user entry is used, and the cast requires that entry to be a LoginUser.
        LoginUser loginUser = (LoginUser) loginData.getUserData().get(0);
        if(null != loginUser){
            if(null == userJson){
                loadUser(context);
            }

            try {
                userJson.put(KEY_USER_ID, loginUser.getUserId());
                // Names, country code, mobile and email are written only when non-empty, so blank
                // incoming values keep whatever was cached before.
                if(!TextUtils.isEmpty(loginUser.getFirstName())) userJson.put(KEY_FIRST_NAME, loginUser.getFirstName());
                if(!TextUtils.isEmpty(loginUser.getLastName())) userJson.put(KEY_LAST_NAME, loginUser.getLastName());
                if(!TextUtils.isEmpty(loginUser.getCountryCode())) userJson.put(KEY_COUNTRY_CODE, loginUser.getCountryCode());
                if(!TextUtils.isEmpty(loginUser.getMobile())) userJson.put(KEY_MOBILE, loginUser.getMobile());
                if(!TextUtils.isEmpty(loginUser.getEmail())) userJson.put(KEY_EMAIL, loginUser.getEmail());
                // A tip amount of zero or less falls back to the stored "minTipCount" preference,
                // or to "1.0" if that is unset. For example, an amount of 0 with no minTipCount
                // stores "1.0".
                userJson.put(KEY_TIP_AMOUNT, (loginUser.getTipAmountAsDouble() <= 0 ? getString(context, "minTipCount", "1.0") : loginUser.getTipAmount()));
                userJson.put(KEY_TIP_CONFIRMATION, loginUser.getTipConfirmation());
                userJson.put(KEY_ALLOW_ADULT_POST, loginUser.getAllowAdPost());
                userJson.put(KEY_REFERRAL_CODE, loginUser.getReferralCode());
                // Persists the whole cached object, including values set earlier through the
                // in-memory setters.
                PreferenceUtils.putString(context, USER, userJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                // On failure the cache is dropped, so the next access reloads from the last stored
                // string and discards any partial puts.
                userJson = null;
            }
        }
    }

    public static void setUserId(Context context, String userId){
        if(null == userJson){
            loadUser(context);
        }
        try {
            userJson.put(KEY_USER_ID, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input is returned unchanged, and so is the input if building or running the
     * cipher throws. The cipher is built from two MyApp values joined together.
     */
    public String encrypt(String value) {
        try {
            if(TextUtils.isEmpty(value)) return value;
            Base64StringCipher base64StringCipher = new Base64StringCipher(MyApp.getValue("P")+MyApp.getValue("P2"));
            return base64StringCipher.decrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same fallbacks: null or empty input, or any exception, returns the argument unchanged.
     */
    public String decrypt(String base64EncodedString) {
        try {
            if(TextUtils.isEmpty(base64EncodedString)) return base64EncodedString;
            Base64StringCipher base64StringCipher = new Base64StringCipher(MyApp.getValue("P")+MyApp.getValue("P2"));
            return base64StringCipher.encrypt(base64EncodedString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64EncodedString;
    }
}
