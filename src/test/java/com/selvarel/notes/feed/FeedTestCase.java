/*
 * Static helpers for the feed tests, in two groups. `api` and `addImagePost` call the test server
 * directly; each opens a new session for the user under the store's lock and sends it as a Bearer
 * token. `addPost` builds on `api`, and `qrPng` makes image bytes for uploads. `settle`, `tab`,
 * `row`, `waitForRow`, `sheet`, `findText` and `hasText` run the main looper, lay out the window,
 * and search the view tree for posts and sheets.
 */
package com.selvarel.notes.feed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.google.android.material.tabs.TabLayout;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.ui.home.HomeActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Base of the feed job tests, with their helpers: the stand-in's own API, the timeline tabs and the posts they list. */
public abstract class FeedTestCase extends AppTestCase {

    /** Calls a stand-in endpoint as the user (plain form, plain JSON answer). */
    public static String api(Store.User user, String path, String... namesAndValues) {
        try {
            // The endpoint root is the file URL with its `files/` part removed, so the path is
            // appended straight after the root.
            String base = server.fileUrl("");
            HttpURLConnection connection = (HttpURLConnection) new URL(base.replace("files/", "") + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String session;
            synchronized (server.store) {
                // A new session is opened per call under the store lock, so requests made through
                // this helper do not reuse the app's token.
                session = server.store.openSession(user);
            }
            connection.setRequestProperty("Authorization", "Bearer " + session);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder form = new StringBuilder();
            // Arguments are read as name/value pairs; for example, ("page_index", "1") becomes
            // `page_index=1`. An odd count throws ArrayIndexOutOfBoundsException, which ends up as
            // an AssertionError.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(namesAndValues[i], StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws when reading the body of an error status, so a refused call
            // fails the test here instead of returning error JSON.
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Wraps every checked failure so callers, including waitFor lambdas, need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    /** Adds an image post (multipart, as the app sends it) for the user on the stand-in; returns the answer. */
    public static String addImagePost(Store.User user, String text, byte[] image) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.fileUrl("").replace("files/", "")
                    + "add_post").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            synchronized (server.store) {
                connection.setRequestProperty("Authorization", "Bearer " + server.store.openSession(user));
            }
            // The boundary must match the `--XyZ` delimiters written below, or the server cannot
            // split the parts.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            try (OutputStream out = connection.getOutputStream()) {
                // Writes three parts in order: `post_type` set to Image, `post_text`, and the file
                // part's headers. The image bytes follow right after the blank line.
                out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"post_type\"\r\n\r\nImage\r\n--XyZ\r\n"
                        + "Content-Disposition: form-data; name=\"post_text\"\r\n\r\n" + text + "\r\n--XyZ\r\n"
                        + "Content-Disposition: form-data; name=\"image\"; filename=\"i.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(image);
                // The final delimiter carries a trailing `--` to end the multipart body.
                out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
            }
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A PNG of the text's QR code. */
    public static byte[] qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become black pixels and all others white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** Adds a text post for the user on the stand-in; returns its id. */
    public static String addPost(Store.User user, String text) {
        // A text post is sent with the adult-content flag set to 0.
        String json = api(user, "add_post", "post_type", "text", "post_text", text, "is_adult_content", "0");
        try {
            Thread.sleep(2); // distinct post times: the lists sort by time
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // 11 is the length of `"post_id":"`, so for `{"post_id":"42",...}` the id runs from after
        // that key up to the next quote, giving "42".
        int at = json.indexOf("\"post_id\":\"") + 11;
        return json.substring(at, json.indexOf('"', at));
    }

    /** Runs the main looper for a while (clock advanced) and lays the window out. */
    public static void settle(Activity activity, long millis) {
        // idleFor also moves the clock forward, so delayed tasks due within millis run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Two measure-and-layout passes with idling between them let work posted by the first
        // layout, such as list updates, be laid out as well.
        for (int i = 0; i < 2; i++) {
            View decor = activity.getWindow().getDecorView();
            // An exact 1080-by-4000-pixel size gives every screen the same tall window, so more
            // list rows are laid out.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 4000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Selects the timeline tab (0 My Post, 1 Friends, 2 Trending, 3 All) and returns its list. */
    public static FeedFragment tab(HomeActivity home, int index) {
        // Waits until the container holds the timeline, because the home screen may still be
        // showing another fragment.
        AppTestCase.waitFor("the timeline", () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof TimelineFragment);
        TimelineFragment timeline = (TimelineFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        ((TabLayout) timeline.getView().findViewById(R.id.tablayout)).getTabAt(index).select();
        // A short settle lets the tab switch run before its page is read.
        settle(home, 20);
        // Tab index and feed page index match, so the returned fragment is the list behind the
        // selected tab.
        return (FeedFragment) TimelineFragment.getFeedTabs(timeline).get(index);
    }

    /** The shown row of the list whose post text is text, or null. */
    public static View row(Fragment list, String text) {
        // A list whose view is not created yet has no rows, so the caller sees null and can keep
        // waiting.
        if (list.getView() == null) {
            return null;
        }
        settle(list.getActivity(), 20);
        RecyclerView recycler = list.getView().findViewById(R.id.recyclerView);
        // Scrolls the item into view first: rows are tall, only the first few are laid out.
        java.util.List<?> items = recycler == null ? java.util.List.of()
                : ((app.recycler.adapter.BindingListAdapter<?, ?>) recycler.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Because && binds tighter than ||, an item matches either as a Feed with this exact
            // postText or as a Comment with this exact comment.
            if (item instanceof com.selvarel.notes.model.Feed && text.equals(((com.selvarel.notes.model.Feed) item).postText)
                    || item instanceof com.selvarel.notes.model.Comment
                    && text.equals(((com.selvarel.notes.model.Comment) item).getComment())) {
                recycler.scrollToPosition(i);
                settle(list.getActivity(), 20);
                break;
            }
        }
        // Only attached children are searched, and a row counts only if it is shown and holds a
        // TextView with exactly the text.
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (findText(child, text) != null && child.isShown()) {
                return child;
            }
        }
        return null;
    }

    /** The first TextView under view that shows exactly text. */
    public static TextView findText(View view, String text) {
        // contentEquals requires an exact match of the whole text, unlike the substring check in
        // hasText.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the first match found is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the row of the post and returns it. */
    public static View waitForRow(Fragment list, String text) {
        AppTestCase.waitFor("the post \"" + text + "\"", () -> row(list, text) != null);
        // row is called again because waitFor does not return the view; this second call settles
        // and searches once more.
        return row(list, text);
    }

    /** The shown view of the list's sheet with the tag, or null. */
    public static View sheet(Fragment list, String tag) {
        Fragment sheet = list.getChildFragmentManager().findFragmentByTag(tag);
        // Null until the tagged fragment is a DialogFragment whose dialog exists, so callers can
        // wait for it to appear.
        if (!(sheet instanceof androidx.fragment.app.DialogFragment)
                || ((androidx.fragment.app.DialogFragment) sheet).getDialog() == null) {
            return null;
        }
        settle(list.getActivity(), 20);
        // The dialog window's decor view is the root to search for the sheet's contents.
        return ((androidx.fragment.app.DialogFragment) sheet).getDialog().getWindow().getDecorView();
    }

    /** Whether some TextView under view shows text within its own. */
    public static boolean hasText(View view, String text) {
        // A substring check, so "Gil" matches a TextView showing "Gil first words".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Stops at the first descendant that matches.
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
