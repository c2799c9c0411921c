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
        String postId = addPost(newUser("Nia", false), "Nia likes cats");
        Store.User user = newUser("Oto", true);
        HomeActivity home = signIn(user);
        FeedFragment all = tab(home, 3);
        waitForRow(all, "Nia likes cats").findViewById(R.id.llLike).performClick();
        waitFor("the stored like", () -> api(user, "post_detail", "post_id", postId).contains("\"like_count\":\"1\""));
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
        user.tipConfirmation = "No";
        user.balance = 10;
        HomeActivity home = signIn(user);
        FeedFragment all = tab(home, 3);
        waitForRow(all, "Pam tip me").findViewById(R.id.llTip).performClick();
        settle(home, 1100);
        waitFor("the tip", () -> author.balance == 1 && user.balance == 9);
        waitFor("the toast", () -> home.getString(R.string.tip_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, api(user, "post_tipped_users", "post_id", postId).split("\"user_id\"").length - 1);
    }

    @Test
    public void tipConfirmedInTheSheetAndOwnPostRefused() {
        Store.User author = newUser("Rex", false);
        Store.User user = newUser("Sol", true);
        user.balance = 10;
        addPost(user, "Sol own post");
        addPost(author, "Rex tip me twice");
        HomeActivity home = signIn(user);
        FeedFragment mine = tab(home, 0);
        waitForRow(mine, "Sol own post").findViewById(R.id.llTip).performClick();
        assertEquals(home.getString(R.string.you_cant_give_tip_to_yourself), ShadowToast.getTextOfLatestToast());
        FeedFragment all = tab(home, 3);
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
        api(liker, "like_post", "post_id", postId);
        Store.User tipper = newUser("Vic", false);
        tipper.balance = 5;
        api(tipper, "tip_post", "post_id", postId, "tip_amount", "1");
        HomeActivity home = signIn(newUser("Wes", true));
        FeedFragment all = tab(home, 3);
        waitForRow(all, "Tia popular post").findViewById(R.id.tvTotalLikes).performClick();
        waitFor("the likers", () -> sheet(all, "t") != null && hasText(sheet(all, "t"), "Uma"));
        ((DialogFragment) all.getChildFragmentManager().findFragmentByTag("t")).dismiss();
        waitForRow(all, "Tia popular post").findViewById(R.id.tvTotalTip).performClick();
        waitFor("the tippers", () -> sheet(all, "x") != null && hasText(sheet(all, "x"), "Vic"));
    }

    static com.selvarel.notes.model.Feed item(FeedFragment list, String postId) {
        for (com.selvarel.notes.model.Feed feed : list.getFeedAdapter().getItems()) {
            if (postId.equals(feed.postId)) {
                return feed;
            }
        }
        throw new AssertionError("post not listed: " + postId);
    }
}
