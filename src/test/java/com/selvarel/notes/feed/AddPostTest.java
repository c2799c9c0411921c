/*
 * Robolectric tests for the new-post screen reached from the timeline: posting text, validation
 * toasts, scheduling, picking a gallery image, sharing to Twitter and editing an existing post.
 * Each test signs in a fresh user and drives the views with the shared click and type helpers. It
 * then checks the result both on the server, through `api` on `my_post_list` or `post_detail`, and
 * where relevant in the My Post list adapter. `openNewPost` and `pickSchedule` hold the repeated
 * navigation and picker steps.
 */
package com.selvarel.notes.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import apiserver.Store;

import com.selvarel.notes.R;
import com.selvarel.notes.ui.feed.twitter.TwitterAuthActivity;
import com.selvarel.notes.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddPostTest extends FeedTestCase {

    @Test
    public void newPostIsStoredAndShowsOnTopOfMyPosts() {
        Store.User user = newUser("Cara", true);
        HomeActivity home = signIn(user);
        // The My Post list is taken before leaving the timeline so the same fragment can be
        // checked after the post is sent.
        FeedFragment mine = tab(home, 0);
        click(home, R.id.ivNewPost);
        waitFor("the new post screen", () -> shownFragment(home, R.id.fragment_container) instanceof AddTimelineFragment);
        type(home, R.id.etPostMessage, "Hello from Cara");
        click(home, R.id.btnVerify);
        // The server must hold the post before the list is checked, so the adapter is not read too
        // early.
        waitFor("the stored post", () -> api(user, "my_post_list", "page_index", "1").contains("Hello from Cara"));
        waitFor("the post on top", () -> !mine.getFeedAdapter().getItems().isEmpty());
        // Index 0 is the top of the list, so the newest post must be first.
        assertEquals("Hello from Cara", mine.getFeedAdapter().getItems().get(0).getPostText());
    }

    @Test
    public void newPostChecksRefuseNothingAndABadYoutubeLink() {
        HomeActivity home = openNewPost(newUser("Dora", true));
        // With no text and no image, verifying is refused with the select-image-or-text toast.
        click(home, R.id.btnVerify);
        assertEquals(home.getString(R.string.please_select_image_text_to_post), ShadowToast.getTextOfLatestToast());
        // Switching to the video option makes the link field the input being validated, so a link
        // that is not a YouTube link is refused.
        click(home, R.id.tvPostVideo);
        type(home, R.id.etVideoLink, "https://example.com/not-a-video");
        click(home, R.id.btnVerify);
        assertEquals("Please enter valid youtube video link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduleWithinHalfAnHourRefusedThenTheScheduledPostIsStored() {
        Store.User user = newUser("Hedy", true);
        HomeActivity home = openNewPost(user);
        type(home, R.id.etPostMessage, "Hedy later");
        click(home, R.id.llSchedule);
        // Today plus 10 minutes falls inside the half hour that the test name says is refused.
        pickSchedule(0, 10);
        assertEquals(home.getString(R.string.str_error_time_scheduled_post), ShadowToast.getTextOfLatestToast());
        // Tomorrow at the picker's current time passes, and the chosen date fills the schedule
        // label.
        pickSchedule(1, 0);
        assertFalse(((TextView) home.findViewById(R.id.tvScheduleDate)).getText().toString().isEmpty());
        click(home, R.id.btnVerify);
        // `(?s)` lets `.*` span newlines; the post text must come before a `schedule_date` value
        // starting with "20".
        waitFor("the stored schedule", () -> api(user, "my_post_list", "page_index", "1")
                .matches("(?s).*Hedy later.*\"schedule_date\":\"20.*"));
    }

    @Test
    public void imagePickedFromTheGalleryIsPosted() throws Exception {
        Store.User user = newUser("Ines", true);
        HomeActivity home = openNewPost(user);
        // A real PNG file, a QR image of the user's name, gives the picker result a path the app
        // can upload.
        File picked = File.createTempFile("picked", ".png");
        picked.deleteOnExit();
        Files.write(picked.toPath(), qrPng("Ines"));
        // Granting both permissions up front keeps the app from stopping at a permission request
        // before opening the picker.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(home, R.id.ivImagePicker);
        Fragment screen = shownFragment(home, R.id.fragment_container);
        // The source-choice dialog is a child DialogFragment tagged "test" on the new-post screen;
        // its right-hand option launches the gallery.
        waitFor("the source dialog", () -> screen.getChildFragmentManager().findFragmentByTag("test") != null);
        ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("test")).getDialog()
                .findViewById(R.id.rightLayout).performClick();
        // The launched intent is answered with RESULT_OK and an `EXTRA_IMAGE_PATH` list that holds
        // only the temp file's path, as a gallery result would.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", new ArrayList<>(List.of(picked.getPath()))));
        click(home, R.id.btnVerify);
        // The stored post must be of type Image with empty text and an image URL that starts with
        // http and ends in png.
        waitFor("the stored image post", () -> api(user, "my_post_list", "page_index", "1")
                .matches("(?s).*\"post_type\":\"Image\",\"post_text\":\"\",\"image\":\"http[^\"]+png\".*"));
    }

    @Test
    public void longPostSharedOnTwitterAsksFirstThenOpensTheTwitterScreen() throws Exception {
        Store.User user = newUser("Jules", true);
        HomeActivity home = openNewPost(user);
        // 300 characters make this a long post, which the test name ties to the confirmation step
        // before Twitter.
        String text = "J".repeat(300);
        type(home, R.id.etPostMessage, text);
        click(home, R.id.checkPostTwitter);
        click(home, R.id.btnVerify);
        // The dialog shown right after verifying is the confirmation; its okay button lets the
        // post go through.
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.tvOkay).performClick();
        waitFor("the stored post", () -> api(user, "my_post_list", "page_index", "1").contains(text));
        // A different dialog with its own okay button must be showing, so the confirmation still
        // being latest does not count.
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog()
                .isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tvOkay) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOkay).performClick();
        // The Twitter screen is started for a result and carries the full post text in the `text`
        // extra.
        Intent twitter = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(text, twitter.getStringExtra("text"));
        // Starting the Twitter screen with that intent is expected to fail sign-in, which shows
        // the authentication toast.
        Robolectric.buildActivity(TwitterAuthActivity.class, twitter).setup();
        waitFor("the sign-in answer", () -> "Failed to authenticate twitter user".equals(ShadowToast.getTextOfLatestToast()));
        // Sending RESULT_CANCELED back to the home screen must return it to the timeline.
        shadowOf(home).receiveResult(twitter, Activity.RESULT_CANCELED, null);
        waitFor("the timeline again", () -> shownFragment(home, R.id.fragment_container) instanceof TimelineFragment);
    }

    /** Signs the user in and opens the new-post screen from the timeline. */
    private static HomeActivity openNewPost(Store.User user) {
        HomeActivity home = signIn(user);
        // Opens the timeline tab first, because the new-post button is only reached from there.
        tab(home, 0);
        click(home, R.id.ivNewPost);
        waitFor("the new post screen", () -> shownFragment(home, R.id.fragment_container) instanceof AddTimelineFragment);
        return home;
    }

    /** In the open date picker: today plus days; then in the time picker: its time plus minutes. */
    private static void pickSchedule(int days, int minutes) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = date.getDatePicker();
        // Using a Calendar to add the days carries over month and year ends; for example, January
        // 31 plus 1 gives February 1.
        Calendar day = Calendar.getInstance();
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        day.add(Calendar.DAY_OF_MONTH, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener open the time picker before it is read as the latest
        // dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Works in minutes from midnight, so 23:55 plus 10 gives 1445, which sets the hour to
        // 1445/60%24 = 0 and the minute to 1445%60 = 5, or 00:05.
        int total = shadowOf(time).getHourOfDay() * 60 + shadowOf(time).getMinute() + minutes;
        time.updateTime(total / 60 % 24, total % 60);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the time listener so the schedule is applied before the caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void ownPostEditedFromTheOptionsSheet() {
        Store.User user = newUser("Gil", true);
        // The post is created on the server before sign-in, so the first list load already
        // contains it.
        String postId = addPost(user, "Gil first words");
        HomeActivity home = signIn(user);
        FeedFragment mine = tab(home, 0);
        // The edit entry is clicked on the view that TimelineTest.openOptions returns for the
        // post's row.
        TimelineTest.openOptions(mine, waitForRow(mine, "Gil first words")).findViewById(R.id.tvEditPost).performClick();
        waitFor("the edit screen", () -> shownFragment(home, R.id.fragment_container) instanceof AddTimelineFragment);
        type(home, R.id.etPostMessage, "Gil edited words");
        click(home, R.id.btnVerify);
        waitFor("the stored edit", () -> api(user, "post_detail", "post_id", postId).contains("Gil edited words"));
        // The edited text must replace the top item in place, not only change on the server.
        waitFor("the edit in the list", () -> "Gil edited words".equals(mine.getFeedAdapter().getItems().get(0).postText));
    }
}
