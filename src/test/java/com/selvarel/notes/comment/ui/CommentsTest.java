/*
 * Tests the comments on a post as seen from the single-post screen: adding, editing, deleting,
 * liking, tipping, loading more and the option sheets. Each test seeds posts and comments through
 * FeedTestCase's api helper and signs a user in. openComments then goes from a feed-tab row to the
 * CommentsFragment nested in SingleFeedFragment. Results are checked both on screen with
 * waitForRow and row, and in the stored data through comments_list.
 */
package com.selvarel.notes.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import apiserver.Store;

import com.selvarel.notes.R;
import com.selvarel.notes.feed.FeedFragment;
import com.selvarel.notes.feed.FeedTestCase;
import com.selvarel.notes.feed.SingleFeedFragment;
import com.selvarel.notes.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends FeedTestCase {

    @Test
    public void commentAddedFromTheSinglePostIsShownAndStored() {
        String postId = addPost(newUser("Abe", false), "Abe asks a question");
        Store.User user = newUser("Bea", true);
        HomeActivity home = signIn(user);
        Fragment comments = openComments(home, tab(home, 3), "Abe asks a question");
        // The first send press happens with the field empty. Exactly one stored comment is counted
        // later, so that empty press must not store anything.
        click(home, R.id.btnSendComment);
        type(home, R.id.etAddComment, "Bea answers");
        click(home, R.id.btnSendComment);
        waitForRow(comments, "Bea answers");
        String stored = api(user, "comments_list", "post_id", postId, "page_index", "1");
        assertTrue(stored.contains("Bea answers"));
        // Splitting on the quoted key yields one more piece than there are matches. Subtracting
        // one therefore counts the "post_comment_id" keys, one per stored comment.
        assertEquals(1, stored.split("\"post_comment_id\"").length - 1);
    }

    @Test
    public void ownCommentEditedAndDeletedOthersOffersNoDelete() {
        Store.User user = newUser("Cy", true);
        String postId = addPost(user, "Cy talks");
        api(user, "add_comment", "post_id", postId, "comment", "Cy first comment");
        api(newUser("Di", false), "add_comment", "post_id", postId, "comment", "Di replies");
        HomeActivity home = signIn(user);
        Fragment comments = openComments(home, tab(home, 0), "Cy talks");
        // Di's comment is not Cy's, so the long-press sheet must hide delete. That sheet is
        // dismissed by its tag before Cy's own comment is long-pressed, so the next lookup finds a
        // fresh sheet.
        waitForRow(comments, "Di replies").performLongClick();
        waitFor("the options", () -> sheet(comments, "feedOptionBottomSheet") != null);
        assertFalse(sheet(comments, "feedOptionBottomSheet").findViewById(R.id.tvDeletePost).isShown());
        ((androidx.fragment.app.DialogFragment) comments.getChildFragmentManager().findFragmentByTag("feedOptionBottomSheet")).dismiss();

        waitForRow(comments, "Cy first comment").performLongClick();
        waitFor("the options", () -> sheet(comments, "feedOptionBottomSheet") != null);
        sheet(comments, "feedOptionBottomSheet").findViewById(R.id.tvEditPost).performClick();
        waitFor("the edit sheet", () -> sheet(comments, "editCommentBottomSheet") != null);
        View edit = sheet(comments, "editCommentBottomSheet");
        ((TextView) edit.findViewById(R.id.etEditComment)).setText("");
        edit.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.etEditComment)).setText("Cy changed comment");
        edit.findViewById(R.id.btnUpdate).performClick();
        waitForRow(comments, "Cy changed comment");
        assertTrue(api(user, "comments_list", "post_id", postId).contains("Cy changed comment"));

        waitForRow(comments, "Cy changed comment").performLongClick();
        waitFor("the options", () -> sheet(comments, "feedOptionBottomSheet") != null);
        sheet(comments, "feedOptionBottomSheet").findViewById(R.id.tvDeletePost).performClick();
        // Deletion is checked twice: the row disappears, and comments_list no longer contains "Cy
        // changed".
        waitFor("the comment gone", () -> row(comments, "Cy changed comment") == null);
        assertFalse(api(user, "comments_list", "post_id", postId).contains("Cy changed"));
    }

    @Test
    public void commentLikedAndTippedWithItsLikersAndTippers() {
        Store.User author = newUser("Ed", false);
        String postId = addPost(author, "Ed posts");
        api(author, "add_comment", "post_id", postId, "comment", "Ed comments");
        Store.User user = newUser("Flo", true);
        // Flo's tipConfirmation is set to "No" and her balance to 10. The expected tip moves
        // exactly 1, taking Flo from 10 to 9 and leaving Ed at 1.
        user.tipConfirmation = "No";
        user.balance = 10;
        HomeActivity home = signIn(user);
        Fragment comments = openComments(home, tab(home, 3), "Ed posts");
        waitForRow(comments, "Ed comments").findViewById(R.id.tvLike).performClick();
        waitFor("the stored like", () -> api(user, "comments_list", "post_id", postId).contains("\"is_like\":\"1\""));
        waitForRow(comments, "Ed comments").findViewById(R.id.tvTip).performClick();
        settle(home, 1100);
        waitFor("the tip", () -> author.balance == 1 && user.balance == 9);
        waitForRow(comments, "Ed comments").findViewById(R.id.ivLikeCount).performClick();
        // The likers sheet is tagged "t" and the tippers sheet "tx". The likers sheet is dismissed
        // first so it cannot stay open when the tippers sheet is opened.
        waitFor("the likers", () -> sheet(comments, "t") != null && hasText(sheet(comments, "t"), "Flo"));
        ((androidx.fragment.app.DialogFragment) comments.getChildFragmentManager().findFragmentByTag("t")).dismiss();
        waitForRow(comments, "Ed comments").findViewById(R.id.ivTipCount).performClick();
        waitFor("the tippers", () -> sheet(comments, "tx") != null && hasText(sheet(comments, "tx"), "Flo"));
    }

    @Test
    public void loadMoreShowsOlderCommentsAndOwnCommentTipRefused() {
        Store.User user = newUser("Gwen", true);
        String postId = addPost(user, "Gwen long thread");
        // Eleven comments are more than the first load shows. Note 11 is present but note 1 is
        // absent until load more is pressed, and after that the button hides.
        for (int i = 1; i <= 11; i++) {
            api(user, "add_comment", "post_id", postId, "comment", "Gwen note " + i);
        }
        HomeActivity home = signIn(user);
        Fragment comments = openComments(home, tab(home, 0), "Gwen long thread");
        // Tipping your own comment is refused at once, so the toast is checked without waiting.
        waitForRow(comments, "Gwen note 11").findViewById(R.id.tvTip).performClick();
        assertEquals(home.getString(R.string.you_cant_give_tip_to_yourself), ShadowToast.getTextOfLatestToast());
        assertEquals(null, row(comments, "Gwen note 1"));
        waitFor("load more", () -> comments.getView().findViewById(R.id.tvLoadMoreComment).isShown());
        comments.getView().findViewById(R.id.tvLoadMoreComment).performClick();
        waitForRow(comments, "Gwen note 1");
        waitFor("load more gone", () -> !comments.getView().findViewById(R.id.tvLoadMoreComment).isShown());
    }

    /** Opens the post's comments with the comment icon; returns the comments list. */
    private static Fragment openComments(HomeActivity home, FeedFragment list, String postText) {
        // The comment icon on the post's row opens SingleFeedFragment. Its comments list is a
        // child fragment in frame_single_feed_comment_container, so it is looked up through the
        // single post's child manager and returned for row lookups.
        waitForRow(list, postText).findViewById(R.id.llComment).performClick();
        waitFor("the single post", () -> shownFragment(home, R.id.fragment_container) instanceof SingleFeedFragment);
        Fragment single = shownFragment(home, R.id.fragment_container);
        waitFor("the comments", () -> single.getChildFragmentManager()
                .findFragmentById(R.id.frame_single_feed_comment_container) instanceof CommentsFragment);
        return single.getChildFragmentManager().findFragmentById(R.id.frame_single_feed_comment_container);
    }
}
