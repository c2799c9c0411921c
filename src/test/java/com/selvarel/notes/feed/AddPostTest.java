package com.selvarel.notes.feed;

import static org.junit.Assert.assertEquals;

import apiserver.Store;

import com.selvarel.notes.R;
import com.selvarel.notes.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddPostTest extends FeedTestCase {

    /**
     * Like waitFor, but runs a bounded number of main-looper tasks a round: on the new-post screen the
     * looper never goes idle under Robolectric (each frame asks for the next), so idle() would not return.
     */
    static void waitBounded(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            org.junit.Assert.assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void newPostIsStoredAndShowsOnTopOfMyPosts() {
        Store.User user = newUser("Cara", true);
        HomeActivity home = signIn(user);
        FeedFragment mine = tab(home, 0);
        click(home, R.id.ivNewPost);
        waitBounded("the new post screen", () -> shownFragment(home, R.id.fragment_container) instanceof AddTimelineFragment);
        type(home, R.id.etPostMessage, "Hello from Cara");
        click(home, R.id.btnVerify);
        waitBounded("the stored post", () -> api(user, "my_post_list", "page_index", "1").contains("Hello from Cara"));
        waitBounded("the post on top", () -> !mine.getFeedAdapter().getItems().isEmpty());
        assertEquals("Hello from Cara", mine.getFeedAdapter().getItems().get(0).getPostText());
    }

    @Test
    public void newPostChecksRefuseNothingAndABadYoutubeLink() {
        HomeActivity home = signIn(newUser("Dora", true));
        tab(home, 0);
        click(home, R.id.ivNewPost);
        waitBounded("the new post screen", () -> shownFragment(home, R.id.fragment_container) instanceof AddTimelineFragment);
        click(home, R.id.btnVerify);
        assertEquals(home.getString(R.string.please_select_image_text_to_post), ShadowToast.getTextOfLatestToast());
        click(home, R.id.tvPostVideo);
        type(home, R.id.etVideoLink, "https://example.com/not-a-video");
        click(home, R.id.btnVerify);
        assertEquals("Please enter valid youtube video link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownPostEditedFromTheOptionsSheet() {
        Store.User user = newUser("Gil", true);
        String postId = addPost(user, "Gil first words");
        HomeActivity home = signIn(user);
        FeedFragment mine = tab(home, 0);
        TimelineTest.openOptions(mine, waitForRow(mine, "Gil first words")).findViewById(R.id.tvEditPost).performClick();
        waitBounded("the edit screen", () -> shownFragment(home, R.id.fragment_container) instanceof AddTimelineFragment);
        type(home, R.id.etPostMessage, "Gil edited words");
        click(home, R.id.btnVerify);
        waitBounded("the stored edit", () -> api(user, "post_detail", "post_id", postId).contains("Gil edited words"));
        waitBounded("the edit in the list", () -> "Gil edited words".equals(mine.getFeedAdapter().getItems().get(0).postText));
    }
}
