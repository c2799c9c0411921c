/*
 * Drives the feed's like, tip, likers, tippers and reposters controls through a signed-in
 * HomeActivity under Robolectric. Each test seeds its users, posts, likes and tips in the Store or
 * through api calls before signIn, so the first feed load already has them. Each tap is followed
 * by waitFor, because its effect arrives later. Results are checked twice: once in the Store users
 * or api replies, and once in what the screen or the adapter's Feed items show. The item helper
 * reads the adapter's data rather than the row views.
 */
package com.selvarel.notes.feed;

import static org.junit.Assert.assertEquals;


import androidx.fragment.app.DialogFragment;

import apiserver.Store;

import com.selvarel.notes.R;
import com.selvarel.notes.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LikesTipsTest extends FeedTestCase {

    @Test
    public void likeThenUnlikeAPost() {
        // The post exists before sign-in, so the all tab's first load lists it without a refresh.
        String postId = addPost(newUser("Nia", false), "Nia likes cats");
        Store.User user = newUser("Oto", true);
        HomeActivity home = signIn(user);
        FeedFragment all = tab(home, 3);
        // The same like control is tapped twice, at this line and at the second tap below. After
        // each tap both the stored count and the adapter's flag must change, so a purely local
        // toggle fails, and so does a stored change the list never reflects.
        waitForRow(all, "Nia likes cats").findViewById(R.id.llLike).performClick();
        // like_count comes back as a JSON string, so the match includes its quotes: "1" after the
        // first tap and "0" after the second.
        waitFor("the stored like", () -> api(user, "post_detail", "post_id", postId).contains("\"like_count\":\"1\""));
        // isLike is a string flag on the Feed item, "1" or "0", looked up by post id through
        // item() below.
        waitFor("the like shown", () -> "1".equals(item(all, postId).isLike));
        waitForRow(all, "Nia likes cats").findViewById(R.id.llLike).performClick();
        waitFor("the stored unlike", () -> api(user, "post_detail", "post_id", postId).contains("\"like_count\":\"0\""));
        waitFor("the unlike shown", () -> "0".equals(item(all, postId).isLike));
    }

    @Test
    public void tipSentDirectlyMovesBothBalances() {
        Store.User author = newUser("Pam", false);
        String postId = addPost(author, "Pam tip me");
        Store.User user = newUser("Quin", true);
        // With tipConfirmation "No" the tap sends the tip without the confirmation sheet that the
        // third test has to confirm.
        user.tipConfirmation = "No";
        // The tipper starts at 10, and one tip moves 1 unit, so the expected balances are author 1
        // and tipper 9.
        user.balance = 10;
        HomeActivity home = signIn(user);
        FeedFragment all = tab(home, 3);
        waitForRow(all, "Pam tip me").findViewById(R.id.llTip).performClick();
        // Gives the tap 1100 of settling time before the balances are polled; the other tip tests
        // do the same.
        settle(home, 1100);
        waitFor("the tip", () -> author.balance == 1 && user.balance == 9);
        waitFor("the toast", () -> home.getString(R.string.tip_sent).equals(ShadowToast.getTextOfLatestToast()));
        // Splitting on "user_id" gives one more piece than there are matches, so one tipper gives
        // a length of 2, and 2 - 1 = 1.
        assertEquals(1, api(user, "post_tipped_users", "post_id", postId).split("\"user_id\"").length - 1);
    }

    @Test
    public void tipConfirmedInTheSheetAndOwnPostRefused() {
        Store.User author = newUser("Rex", false);
        Store.User user = newUser("Sol", true);
        user.balance = 10;
        // Sol's own post is added to the mine tab (tab 0); tipping it must be refused with a toast
        // at once, which is why no waitFor comes before the assertion.
        addPost(user, "Sol own post");
        addPost(author, "Rex tip me twice");
        HomeActivity home = signIn(user);
        FeedFragment mine = tab(home, 0);
        waitForRow(mine, "Sol own post").findViewById(R.id.llTip).performClick();
        assertEquals(home.getString(R.string.you_cant_give_tip_to_yourself), ShadowToast.getTextOfLatestToast());
        FeedFragment all = tab(home, 3);
        // Two taps on the tip control before settling: after one confirmation in the sheet, the
        // expected author 2 and tipper 8 (from 10) mean both taps are paid for.
        waitForRow(all, "Rex tip me twice").findViewById(R.id.llTip).performClick();
        waitForRow(all, "Rex tip me twice").findViewById(R.id.llTip).performClick();
        settle(home, 1100);
        waitFor("the confirmation sheet", () -> sheet(all, "feedTipBottomSheet") != null);
        sheet(all, "feedTipBottomSheet").findViewById(R.id.tvTipConfirm).performClick();
        waitFor("the tip", () -> author.balance == 2 && user.balance == 8);
    }

    @Test
    public void likersAndTippersSheetsListTheUsers() {
        Store.User author = newUser("Tia", false);
        String postId = addPost(author, "Tia popular post");
        Store.User liker = newUser("Uma", false);
        // The like and the tip are made through the api before sign-in, so the totals and the
        // lists behind them are already stored when the feed loads.
        api(liker, "like_post", "post_id", postId);
        Store.User tipper = newUser("Vic", false);
        // The tipper needs a balance to pay the 1-unit tip; the low-balance test shows that a tip
        // without one fails.
        tipper.balance = 5;
        api(tipper, "tip_post", "post_id", postId, "tip_amount", "1");
        HomeActivity home = signIn(newUser("Wes", true));
        FeedFragment all = tab(home, 3);
        waitForRow(all, "Tia popular post").findViewById(R.id.tvTotalLikes).performClick();
        // "t" and "x" are the tags the likers and tippers sheets get in the all fragment's child
        // manager; the poll waits until the sheet exists and its list shows the name.
        waitFor("the likers", () -> sheet(all, "t") != null && hasText(sheet(all, "t"), "Uma"));
        ((DialogFragment) all.getChildFragmentManager().findFragmentByTag("t")).dismiss();
        // The likers sheet was dismissed on the line above, so only the tippers sheet is looked
        // for next.
        waitForRow(all, "Tia popular post").findViewById(R.id.tvTotalTip).performClick();
        waitFor("the tippers", () -> sheet(all, "x") != null && hasText(sheet(all, "x"), "Vic"));
    }

    @Test
    public void tipRefusedForALowBalanceShowsTheFailure() {
        Store.User author = newUser("Yan", false);
        addPost(author, "Yan tip me");
        Store.User user = newUser("Zed", true);
        // Confirmation is off and the tipper's balance is left unset, so the tip goes straight to
        // the server and is refused.
        user.tipConfirmation = "No";
        HomeActivity home = signIn(user);
        FeedFragment all = tab(home, 3);
        waitForRow(all, "Yan tip me").findViewById(R.id.llTip).performClick();
        settle(home, 1100);
        waitFor("the failure toast", () -> home.getString(R.string.tip_failure).equals(ShadowToast.getTextOfLatestToast()));
        // The author's balance is a double; the zero delta demands that it stays exactly 0.
        assertEquals(0, author.balance, 0);
    }

    @Test
    public void tippedByFriendsAndRepostedByListsOpenTheProfile() {
        Store.User author = newUser("Ada", false);
        String postId = addPost(author, "Ada shares");
        Store.User user = newUser("Ben", true);
        Store.User friend = newUser("Cid", false);
        // A contact request plus its acceptance makes Cid a friend of Ben, the signed-in user,
        // which is what should place Cid's tip in the tipped-by-friends list.
        api(user, "add_contact", "contact_user_id", friend.userId);
        api(friend, "process_friend_request", "profile_user_id", user.userId, "status", "Accepted");
        friend.balance = 5;
        api(friend, "tip_post", "post_id", postId, "tip_amount", "1");
        // A fresh user reposts, so Dee is the only reposter and the first row of the reposters
        // list.
        api(newUser("Dee", false), "make_repost", "post_id", postId);
        HomeActivity home = signIn(user);
        FeedFragment all = tab(home, 3);
        waitForRow(all, "Ada shares").findViewById(R.id.tvTipByFriends).performClick();
        waitFor("the friends who tipped", () -> sheet(all, "tippedList") != null && hasText(sheet(all, "tippedList"), "Cid"));
        ((DialogFragment) all.getChildFragmentManager().findFragmentByTag("tippedList")).dismiss();
        waitForRow(all, "Ada shares").findViewById(R.id.tvRepost).performClick();
        waitFor("the reposters", () -> sheet(all, "repostList") != null && hasText(sheet(all, "repostList"), "Dee"));
        ((android.view.ViewGroup) sheet(all, "repostList").findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The line above taps that first reposter row; the test passes once the home container
        // shows a ProfileFragment.
        waitFor("the profile", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.contacts.ProfileFragment);
    }

    /**
     * Searches the adapter's items by post id. When the post is absent it throws an AssertionError
     * that names the id, instead of handing the caller a null.
     */
    static com.selvarel.notes.model.Feed item(FeedFragment list, String postId) {
        for (com.selvarel.notes.model.Feed feed : list.getFeedAdapter().getItems()) {
            if (postId.equals(feed.postId)) {
                return feed;
            }
        }
        throw new AssertionError("post not listed: " + postId);
    }
}
