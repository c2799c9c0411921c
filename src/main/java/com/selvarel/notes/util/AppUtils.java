package com.selvarel.notes.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;

import com.selvarel.notes.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: keyboard, clipboard, sharing, number and date text, and
 * the formats of the codes the QR scanner reads.
 * <p>
 * QR payloads: a wallet address is 26 to 64 letters and digits (what isValidAddress accepts);
 * a printed note encodes "claim:&lt;claim_note_id&gt;", or "claim:&lt;claim_note_id&gt;:secure"
 * when claiming it needs the note's passcode.
 */
public class AppUtils {

    private static final String CLAIM_PREFIX = "claim:";
    private static final String SECURE_SUFFIX = ":secure";
    private static final Pattern CLAIM_PATTERN = Pattern.compile("^claim:([A-Za-z0-9_-]+)(:secure)?$");
    private static final Pattern ADDRESS_PATTERN = Pattern.compile("^[A-Za-z0-9]{26,64}$");
    private static final Pattern AMOUNT_PATTERN = Pattern.compile("^([+-]?)(\\d+)(\\.\\d*)?$");
    private static final Pattern HTML_PATTERN = Pattern.compile("<[a-zA-Z/][^>]*>|&[a-zA-Z0-9#]+;");
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Hides the soft keyboard. A null view (or one not attached to a window) falls back to the
     * focused view of the activity, then to its decor view.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        IBinder token = view != null ? view.getWindowToken() : null;
        if (token == null && context instanceof Activity) {
            Activity activity = (Activity) context;
            View focus = activity.getCurrentFocus();
            if (focus == null && activity.getWindow() != null) {
                focus = activity.getWindow().getDecorView();
            }
            token = focus != null ? focus.getWindowToken() : null;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * One 200 ms pulse (wrong PIN). Needs the VIBRATE permission; without it nothing happens.
     */
    @SuppressWarnings("deprecation")
    public static void vibrateDevice(Context context) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The application label, e.g. "Notes".
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Parses HTML into styled text, links becoming URLSpans. Null gives empty text.
     */
    public static Spanned htmlToSpanned(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Text with HTML markup is rendered like htmlToSpanned. Plain text is only trimmed, so its line
     * breaks stay (HTML parsing would fold them into spaces). Null or empty gives "".
     */
    public static CharSequence formatText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String trimmed = text.trim();
        if (HTML_PATTERN.matcher(trimmed).find()) {
            return htmlToSpanned(trimmed);
        }
        return trimmed;
    }

    /**
     * The trimmed value as an int; null, empty or non-numeric text gives defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Groups the integer digits of a plain decimal amount in threes, keeping sign and decimals as
     * they are: "1234567.50000000" becomes "1,234,567.50000000". Anything else (null, text that
     * is not a plain decimal) is returned unchanged.
     */
    public static String formatAmount(String amount) {
        if (amount == null) {
            return null;
        }
        Matcher matcher = AMOUNT_PATTERN.matcher(amount.trim());
        if (!matcher.matches()) {
            return amount;
        }
        String digits = matcher.group(2);
        StringBuilder grouped = new StringBuilder();
        int firstGroup = digits.length() % 3 == 0 ? 3 : digits.length() % 3;
        grouped.append(digits, 0, firstGroup);
        for (int i = firstGroup; i < digits.length(); i += 3) {
            grouped.append(',').append(digits, i, i + 3);
        }
        String decimals = matcher.group(3) != null ? matcher.group(3) : "";
        return matcher.group(1) + grouped + decimals;
    }

    /**
     * Reads an amount as formatAmount writes it (grouping commas and spaces are ignored). Null,
     * empty or non-numeric text gives 0.
     */
    public static double parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0d;
        }
        try {
            return Double.parseDouble(amount.replace(",", "").replace(" ", "").trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * Short count for labels: 999 stays "999", 1500 is "1.5K", 2000000 is "2M", 3100000000 would
     * be "3.1B".
     */
    public static String humanReadableCount(int count) {
        if (Math.abs(count) < 1000) {
            return String.valueOf(count);
        }
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        while (Math.abs(value) >= 1000 && unit < units.length - 1) {
            value /= 1000d;
            unit++;
        }
        // Rounding may reach the next unit: 999,950 reads "1M", not "1000K".
        if (Math.abs(Math.round(value * 10d) / 10d) >= 1000 && unit < units.length - 1) {
            value /= 1000d;
            unit++;
        }
        String text = String.format(Locale.ENGLISH, "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }

    /**
     * Copies the text and confirms with the toast R.string.copied_to_clipboard.
     */
    public static void copyToClipboard(Context context, String text) {
        copyToClipboardWithMessage(context, text, context.getString(R.string.copied_to_clipboard));
    }

    /**
     * Copies the text as plain text labelled with the app name, then shows message as a short
     * toast (no toast when message is empty).
     */
    public static void copyToClipboardWithMessage(Context context, String text, String message) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(getAppName(context), text != null ? text : ""));
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the share chooser titled chooserTitle with text and, when filePath names an existing
     * file, that file as a content URI of the app's FileProvider. mimeType may be null: it is then
     * taken from the file's extension ("image/*" when unknown), or "text/plain" without a file.
     */
    public static void shareContent(Activity activity, String text, String filePath, String mimeType, String chooserTitle) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        String type = mimeType;
        File file = !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (type == null) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                type = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH)) : null;
                if (type == null) {
                    type = "image/*";
                }
            }
        }
        intent.setType(type != null ? type : "text/plain");
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The claim note id of a printed-note code ("claim:&lt;id&gt;" or "claim:&lt;id&gt;:secure");
     * "" for any other text.
     */
    public static String extractClaimId(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = CLAIM_PATTERN.matcher(text.trim());
        return matcher.matches() ? matcher.group(1) : "";
    }

    /**
     * True for a printed-note code whose claim needs the passcode ("claim:&lt;id&gt;:secure").
     */
    public static boolean isSecureAddress(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return trimmed.startsWith(CLAIM_PREFIX) && trimmed.endsWith(SECURE_SUFFIX)
                && !TextUtils.isEmpty(extractClaimId(trimmed));
    }

    /**
     * True for a wallet address: 26 to 64 ASCII letters and digits, nothing else (no spaces).
     */
    public static boolean isValidAddress(String address) {
        return address != null && ADDRESS_PATTERN.matcher(address).matches();
    }

    /**
     * A server UTC "yyyy-MM-dd HH:mm:ss" value in device time, e.g. "05 Mar 2024 02:30 PM".
     * Unparseable text is returned unchanged; null gives "".
     */
    public static String toLocalDateFromUtc(String utcDate) {
        if (TextUtils.isEmpty(utcDate)) {
            return "";
        }
        SimpleDateFormat parser = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = parser.parse(utcDate);
            return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return utcDate;
        }
    }

    /**
     * The day of a "yyyy-MM-dd[ HH:mm:ss]" value, without time or zone change, e.g.
     * "2024-03-05 23:59:59" gives "05 Mar 2024". Unparseable text is returned unchanged; null
     * gives "".
     */
    public static String toDisplayDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date.trim());
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
