/*
 * Static store for the signed-in session and for app-wide helpers. setDataProvider holds the login
 * data that getFirstAccount, getItems and formatAmount read. The token, minimum amount and amount
 * scale are cached in static fields after their first usable lookup, while imagePath holds
 * whatever setImagePath stored. File helpers name fixed images in the image cache directory,
 * loadCountries parses a bundled JSON asset with Gson, and loading the class loads native-lib so
 * that the native getValue can link.
 */
package com.selvarel.notes.ui.core;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.selvarel.notes.model.CountryInfo;
import com.selvarel.notes.model.LoginData;
import com.selvarel.notes.model.TransactionData;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.util.ImageUtils;
import com.selvarel.notes.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MyApp {
   private static int amountScale;
   private static LoginData dataProvider;
   private static String imagePath;
   private static double minAmount;
   private static String token;

   static {
      System.loadLibrary("native-lib");
   }

   public static ArrayList<String> getTokenKeys() {
      ArrayList<String> keys = new ArrayList<>();
      keys.add("ws_token");
      return keys;
   }

   public static ArrayList<String> createEmptyList() {
      return new ArrayList<>();
   }

   public static void deleteSavedImages(Context context) {
      File file = getQrFile(context);
      // imagePath is cleared when either file is actually deleted, so getImagePath stops returning
      // a stale cached path.
      if (file.exists() && file.delete()) {
         Log.i("Static Data", "QR image deleted");
         imagePath = null;
      }

      file = getProfileImageFile(context);
      if (file.exists() && file.delete()) {
         Log.i("Static Data", "Profile image deleted");
         imagePath = null;
      }

   }

   public static ArrayList<CountryInfo> loadCountries(Context context) {
      String json = readAssetText(context, "country_json.txt");
      // An unreadable asset gives an empty string, which Gson turns into null rather than into an
      // empty list.
      return (ArrayList)(new Gson()).fromJson(json, (new TypeToken<ArrayList<CountryInfo>>() {
      }).getType());
   }

   public static String getCurrencySuffix() {
      return " N ";
   }

   // Pads or cuts the amount to the number of decimals of the user's balance.
   public static String formatAmount(String amount) {
      int scale = amountScale;
      int length = scale;
      // The scale is taken once from the first account's balance and cached. A balance of 12.345
      // gives 3, so an amount of 5 becomes 500 and 12345 becomes 123. With no balance, or no
      // decimal point, the scale stays 0, the amount is returned unchanged, and the lookup repeats
      // on the next call.
      if (scale == 0) {
         UserProfile profile = getFirstAccount();
         if (profile != null && profile.getBalance() != null) {
            String[] parts = profile.getBalance().split("\\.");
            if (parts.length > 1) {
               scale = parts[1].length();
               amountScale = scale;
               length = scale;
            }
         }
      }

      return padString(amount, "0", length);
   }

   public static String getToken(Context context) {
      // Cached after the first non-empty read; while the stored token is empty, every call reads
      // preferences again.
      if (TextUtils.isEmpty(token)) {
         token = PreferenceUtils.getString(context, "pref_token", "");
      }

      return token;
   }

   public static native String getValue(String key);

   public static File getTempDirectory(Context context) {
      // When the app-specific directory is unavailable, the base falls back to a path built under
      // external storage. Either way, a temp subfolder of that base is returned, created if it is
      // missing.
      File baseDir = context.getExternalFilesDir(null);
      if (baseDir == null) {
         StringBuilder path = new StringBuilder();
         path.append(Environment.getExternalStorageDirectory());
         String separator = File.separator;
         path.append(separator);
         path.append("Android");
         path.append(separator);
         path.append("data");
         path.append(separator);
         path.append(context.getPackageName());
         path.append(separator);
         path.append("temp");
         path.append(separator);
         baseDir = new File(path.toString());
         baseDir.mkdirs();
         baseDir = new File(baseDir.getAbsolutePath());
      }

      StringBuilder tempPath = new StringBuilder();
      tempPath.append(baseDir.getAbsolutePath());
      String separator = File.separator;
      tempPath.append(separator);
      tempPath.append("temp");
      tempPath.append(separator);
      File tempDir = new File(tempPath.toString());
      if (!tempDir.exists() && tempDir.mkdirs()) {
         Log.i("DIRECTORY", "Internal files directory created successfully");
      }

      return tempDir;
   }

   public static double getMinAmount(Context context) {
      // A value of 0 means not loaded, so a stored 0 or a failed parse is retried on each call.
      // With nothing stored, the default 0.0006 is parsed and cached.
      if (minAmount == 0.0D) {
         String value = PreferenceUtils.getString(context, "pref_min_amt", "0.0006");

         try {
            minAmount = Double.parseDouble(value);
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }
      }

      return minAmount;
   }

   public static String getMinAmountText(Context context) {
      StringBuilder text = new StringBuilder();
      // Uses the raw preference text rather than the parsed value, so the displayed amount keeps
      // its stored formatting.
      text.append(PreferenceUtils.getString(context, "pref_min_amt", "0.0006"));
      text.append(getCurrencySuffix());
      return text.toString();
   }

   public static String getImagePath(Context context) {
      // The QR file's path is returned when the file exists, but it is not cached; with neither,
      // the cached value, null or empty, comes back.
      if (!TextUtils.isEmpty(imagePath)) {
         return imagePath;
      } else {
         File qrFile = getQrFile(context);
         return qrFile.exists() ? qrFile.getAbsolutePath() : imagePath;
      }
   }

   public static File getNoteImageFile(Context context, String key) {
      if (!TextUtils.isEmpty(key)) {
         StringBuilder name = new StringBuilder();
         // String.hashCode can be negative, and different keys can share one, which then map to
         // the same file. An empty or null key uses a single shared display file.
         name.append(key.hashCode());
         name.append("_note.png");
         return new File(ImageUtils.getCacheDirectory(context), name.toString());
      } else {
         return new File(ImageUtils.getCacheDirectory(context), "display_note.png");
      }
   }

   public static File getProfileImageFile(Context context) {
      return new File(ImageUtils.getCacheDirectory(context), "my_profile.png");
   }

   public static File getQrFile(Context context) {
      return new File(ImageUtils.getCacheDirectory(context), "my_qr.png");
   }

   public static int getPageCount(Context context) {
      try {
         // Uses 6 when nothing is stored; a stored value that does not parse gives 5.
         int count = Integer.parseInt(PreferenceUtils.getString(context, "pref_count", "6"));
         return count;
      } catch (NumberFormatException e) {
         e.printStackTrace();
         return 5;
      }
   }

   public static List<TransactionData> getItems() {
      List<TransactionData> empty = new ArrayList<>();
      LoginData data = dataProvider;
      // Returns a copy, so callers can change the list without touching the login data; with no
      // data, it returns a new empty list.
      return data != null && data.getUserRecentTransactions() != null && dataProvider.getUserRecentTransactions().size() > 0 ? new ArrayList<TransactionData>(dataProvider.getUserRecentTransactions()) : empty;
   }

   public static UserProfile getFirstAccount() {
      LoginData data = dataProvider;
      // The first user entry, or null when no login data or no users are set.
      return data != null && data.getUserData() != null && dataProvider.getUserData().size() > 0 ? (UserProfile)dataProvider.getUserData().get(0) : null;
   }

   // Cuts the text to the given length, or pads it with the filler up to that length.
   public static String padString(String text, String filler, int length) {
      // For example, text 7 with filler 0 and length 3 gives 700, and text 12345 gives 123. A
      // length of 0 or less returns the text as is, and a filler longer than one character can go
      // past the length.
      if (length > 0 && text.length() > length) {
         return text.substring(0, length);
      } else {
         StringBuilder builder;
         for(builder = new StringBuilder(text); builder.length() < length; builder.append(filler)) {
         }

         return builder.toString();
      }
   }

   private static String readAssetText(Context context, String fileName) {
      BufferedReader reader = null;

      try {
         // Lines are joined without separators, so line breaks are dropped. An I/O failure returns
         // an empty string, and the reader is closed in every case.
         reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
         StringBuilder builder = new StringBuilder();

         while(true) {
            String line = reader.readLine();
            if (line == null) {
               return builder.toString();
            }

            builder.append(line);
         }
      } catch (IOException e) {
         return "";
      } finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException ignored) {
            }
         }
      }
   }

   /**
    * Must be called after login, before account, transaction or amount lookups can return data.
    */
   public static void setDataProvider(LoginData data) {
      dataProvider = data;
   }

   public static void setImagePath(String path) {
      imagePath = path;
   }
}
