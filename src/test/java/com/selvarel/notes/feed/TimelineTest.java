/*
 * Exercises the timeline feed in a signed-in HomeActivity. It covers tab paging and empty states;
 * the options sheet's copy, delete and report; profile and single-post navigation; reposts; the
 * adult-content post setting; a full-screen image with note claim and download; and a full-screen
 * YouTube player. Users and posts are seeded through the Store and api before signIn, the UI is
 * driven by clicks, and each outcome is checked on screen and, where it should be stored, through
 * api replies or Store fields. The openOptions and listed helpers read the options sheet and the
 * adapter's items.
 */
package com.selvarel.notes.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.selvarel.notes.R;
import com.selvarel.notes.contacts.ProfileFragment;
import com.selvarel.notes.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest extends FeedTestCase {

    @Test
    public void tabsPageLoadMoreAndShowTheirEmptyStates() {
        Store.User other = newUser("Eli", false);
        for (int i = 1; i <= 12; i++) {
            addPost(other, "Eli post " + i);
        }
        HomeActivity home = signIn(newUser("Fay", true));
        FeedFragment mine = tab(home, 0);
        // Fay has no posts, so tab 0 must show its empty state; the null check covers polls that
        // run before the fragment has a view.
        waitFor("the empty state", () -> mine.getView() != null && mine.getView().findViewById(R.id.no_data_container).isShown());
        assertEquals(home.getString(R.string.you_havent_posted_any_feed_in_24_hour),
                ((TextView) mine.getView().findViewById(R.id.no_data_description)).getText().toString());
        FeedFragment all = tab(home, 3);
        // "Eli post 12" is the newest post, so it arrives with the first page.
        waitForRow(all, "Eli post 12");
        RecyclerView list = all.getView().findViewById(R.id.recyclerView);
        // Scrolling to the last loaded row is the only thing the test does to ask for the next
        // page.
        list.scrollToPosition(all.getFeedAdapter().getItemCount() - 1);
        // "Eli post 1" is the 12th newest post: it comes with the second page (10 a page).
        waitFor("the second page", () -> { settle(home, 20);
            return all.getFeedAdapter().getItems().stream().anyMatch(feed -> "Eli post 1".equals(feed.postText)); });
        // The post is added after both pages have loaded, so only the refresh can bring it into
        // the list.
        addPost(other, "Eli after refresh");
        all.refresh();
        waitForRow(all, "Eli after refresh");
    }

    @Test
    public void ownPostOptionsCopyAndDelete() {
        Store.User user = newUser("Gus", true);
        String postId = addPost(user, "Gus first words");
        HomeActivity home = signIn(user);
        FeedFragment mine = tab(home, 0);
        View row = waitForRow(mine, "Gus first words");
        // The repost control is hidden on one's own posts; the report test checks that it shows on
        // others' posts.
        assertFalse(row.findViewById(R.id.llRepost).isShown());
        View sheet = openOptions(mine, row);
        // Report is hidden for one's own post, and Edit is hidden for another user's post (checked
        // in the report test).
        assertFalse(sheet.findViewById(R.id.tvReportPost).isShown());
        sheet.findViewById(R.id.tvCopyPost).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy must put exactly the post text into the clipboard's primary clip.
        assertEquals("Gus first words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        FeedFragment back = mine;
        // The options sheet is opened afresh on the row looked up again, and Delete is tapped.
        openOptions(back, waitForRow(back, "Gus first words")).findViewById(R.id.tvDeletePost).performClick();
        // row() returning null means the adapter no longer shows the post; the server reply is
        // then checked on its own.
        waitFor("the post gone", () -> row(back, "Gus first words") == null);
        assertTrue(api(user, "post_detail", "post_id", postId).contains("no longer available"));
    }

    @Test
    public void reportOthersPostChecksBothWaysThenThanks() {
        Store.User other = newUser("Hal", false);
        String postId = addPost(other, "Hal says hi");
        Store.User user = newUser("Ivy", true);
        HomeActivity home = signIn(user);
        FeedFragment all = tab(home, 3);
        View row = waitForRow(all, "Hal says hi");
        assertTrue(row.findViewById(R.id.llRepost).isShown());
        View sheet = openOptions(all, row);
        assertFalse(sheet.findViewById(R.id.tvEditPost).isShown());
        sheet.findViewById(R.id.tvReportPost).performClick();
        waitFor("the report dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first submit has no reason chosen, the second picks "Other" but leaves its text
        // empty, and only the third, with "Rude words", goes through.
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please select reason to report", ShadowToast.getTextOfLatestToast());
        findText(dialog, "Other").performClick();
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please enter reason", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.etOtherReason)).setText("Rude words");
        dialog.findViewById(R.id.tvSubmit).performClick();
        waitFor("the thank-you dialog", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                home.getString(R.string.thanks_for_report_post)) != null);
        // A second report through the api is answered with "already reported", which proves the
        // first report was stored.
        assertTrue(api(user, "post_report", "post_id", postId, "report_reason", "again").contains("already reported"));
    }

    @Test
    public void authorProfileOpensButOwnIsRefused() {
        Store.User user = newUser("Jon", true);
        addPost(user, "Jon own post");
        Store.User other = newUser("Kim", false);
        addPost(other, "Kim other post");
        HomeActivity home = signIn(user);
        FeedFragment mine = tab(home, 0);
        // Tapping one's own name must give the refusal toast at once; tapping another author's
        // name opens ProfileFragment.
        waitForRow(mine, "Jon own post").findViewById(R.id.tvName).performClick();
        assertEquals(home.getString(R.string.you_cant_visit_your_profile), ShadowToast.getTextOfLatestToast());
        FeedFragment all = tab(home, 3);
        waitForRow(all, "Kim other post").findViewById(R.id.tvName).performClick();
        waitFor("the profile", () -> shownFragment(home, R.id.fragment_container) instanceof ProfileFragment);
    }

    @Test
    public void postTapOpensTheSinglePost() {
        Store.User other = newUser("Lou", false);
        addPost(other, "Lou single post");
        HomeActivity home = signIn(newUser("Max", true));
        FeedFragment all = tab(home, 3);
        // A tap on the post text opens SingleFeedFragment, which must list the same post in its
        // child container.
        waitForRow(all, "Lou single post").findViewById(R.id.tvPost).performClick();
        waitFor("the single post", () -> shownFragment(home, R.id.fragment_container) instanceof SingleFeedFragment);
        waitForRow(shownFragment(home, R.id.fragment_container).getChildFragmentManager()
                .findFragmentById(R.id.frame_single_feed_container), "Lou single post");
    }

    @Test
    public void othersPostRepostedIsStoredAndNamesTheReposter() {
        String postId = addPost(newUser("Nat", false), "Nat repost me");
        Store.User user = newUser("Ola", true);
        HomeActivity home = signIn(user);
        FeedFragment all = tab(home, 3);
        waitForRow(all, "Nat repost me").findViewById(R.id.llRepost).performClick();
        waitFor("the toast", () -> "Reposted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // repost_count is a JSON string, so one repost shows as "1" in quotes.
        assertTrue(api(user, "post_detail", "post_id", postId).contains("\"repost_count\":\"1\""));
        // The row must then name the reposter by first name.
        waitFor("the reposter named", () -> hasText(row(all, "Nat repost me"), "Reposted by Ola"));
    }

    @Test
    public void adultPostsListedOnceAllowedInPostSettings() {
        Store.User other = newUser("Ora", false);
        // The adult post is made through the raw api so that is_adult_content can be set to "1".
        api(other, "add_post", "post_type", "text", "post_text", "Ora adult words", "is_adult_content", "1");
        addPost(other, "Ora plain words");
        Store.User user = newUser("Pia", true);
        HomeActivity home = signIn(user);
        FeedFragment all = tab(home, 3);
        waitForRow(all, "Ora plain words");
        // At first only the plain post is listed, which shows the adult post is held back by the
        // default setting.
        assertFalse(listed(all, "Ora adult words"));
        click(home, R.id.ivPostFilter);
        waitFor("the post settings", () -> shownFragment(home, R.id.fragment_container) instanceof PostSettingFragment);
        // Checking the adult-content box and pressing verify saves the setting, returns to the
        // timeline and sets allowAdultPost on the Store user.
        click(home, R.id.checkAdContent);
        click(home, R.id.btnVerify);
        waitFor("the timeline again", () -> shownFragment(home, R.id.fragment_container) instanceof TimelineFragment);
        assertEquals("Post Setting saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(user.allowAdultPost);
        // The tab is looked up again after the timeline is shown anew, and it is refreshed so the
        // list is fetched with the new setting.
        FeedFragment again = tab(home, 3);
        again.refresh();
        waitFor("the adult post listed", () -> listed(again, "Ora adult words"));
    }

    @Test
    public void postImageFullScreenOffersTheSecureClaimAndDownload() throws Exception {
        Store.User owner = newUser("Kai", false);
        owner.balance = 5;
        // Prints one note of amount 1 with passcode 123456; the reply carries the note's qr_code.
        String note = api(owner, "print_notes", "amount", "1", "note_count", "1", "scan_count", "1",
                "set_passcode", "Yes", "passcode", "123456", "expiry_date", "2099-12-31");
        // The 11 skips the key text "qr_code":" (quote, 7 letters, quote, colon, quote), so at
        // points at the first character of the value, and the substring ends at the next quote.
        int at = note.indexOf("\"qr_code\":\"") + 11;
        // The post image is a QR code of that note, which is what makes the full-screen view offer
        // tvClaimNote.
        addImagePost(owner, "Kai prints a note", qrPng(note.substring(at, note.indexOf('"', at))));
        Store.User user = newUser("Lia", true);
        HomeActivity home = signIn(user);
        waitForRow(tab(home, 3), "Kai prints a note").findViewById(R.id.ivPostImage).performClick();
        waitFor("the claim offer", () -> shownFragment(home, R.id.fragment_container) instanceof FullImageFragment
                && home.findViewById(R.id.tvClaimNote).isShown());
        // Storage permission is granted first, so that tapping download reaches the
        // download-started toast.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home, R.id.ivDownload);
        waitFor("the download", () -> home.getString(R.string.download_started).equals(ShadowToast.getTextOfLatestToast()));
        click(home, R.id.tvClaimNote);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending with an empty passcode must set the please-enter-passcode error on
        // input_password; after the correct passcode is typed, the claim ends on
        // SendSuccessFragment.
        dialog.findViewById(R.id.bt_send).performClick();
        assertEquals(home.getString(R.string.please_enter_passcode),
                ((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.input_password)).getError());
        ((TextView) dialog.findViewById(R.id.edit_password)).setText("123456");
        dialog.findViewById(R.id.bt_send).performClick();
        waitFor("the claim", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.claims.transfer.SendSuccessFragment);
        // The note's amount of 1 lands in Lia's balance, compared as a double within 1e-9.
        assertEquals(1.0, user.balance, 1e-9);
    }

    @Test
    public void youtubePostGoesFullScreen() {
        api(newUser("Moe", false), "add_post", "post_type", "YouTube", "post_text", "Moe video",
                "youtube_url", "https://www.youtube.com/watch?v=dQw4w9WgXcQ", "is_adult_content", "0");
        HomeActivity home = signIn(newUser("Ned", true));
        View row = waitForRow(tab(home, 3), "Moe video");
        ((com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView)
                row.findViewById(R.id.ytPlayerView)).enterFullScreen();
        waitFor("the full-screen player", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.youtube.YoutubeFragment);
        // The full-screen fragment gets the v= value of the posted URL as its videoId argument.
        assertEquals("dQw4w9WgXcQ", shownFragment(home, R.id.fragment_container).getArguments().getString("videoId"));
    }

    /** Taps the row's overflow menu; returns the options sheet's view. */
    static View openOptions(FeedFragment list, View row) {
        // The wait needs both the fragment and its dialog, and the decor view is returned so that
        // the sheet's views can be found by id.
        row.findViewById(R.id.ivOverflowMenu).performClick();
        waitFor("the options sheet", () -> list.getChildFragmentManager().findFragmentByTag("feedOptionBottomSheet") != null
                && ((DialogFragment) list.getChildFragmentManager().findFragmentByTag("feedOptionBottomSheet")).getDialog() != null);
        return ((DialogFragment) list.getChildFragmentManager().findFragmentByTag("feedOptionBottomSheet"))
                .getDialog().getWindow().getDecorView();
    }

    private static boolean listed(FeedFragment list, String text) {
        // Looks at the adapter's items, not the row views, so a post counts as listed even when it
        // is scrolled out of view.
        return list.getFeedAdapter().getItems().stream().anyMatch(feed -> text.equals(feed.postText));
    }
}
