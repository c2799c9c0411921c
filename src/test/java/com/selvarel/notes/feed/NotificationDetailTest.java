/*
 * Checks that a comment notification leads from the drawer's notification list to
 * NotificationDetailFragment, where the sentence and the comment itself are shown. Hugo comments
 * through the api before Gia signs in, so the notification already exists when the list loads.
 */
package com.selvarel.notes.feed;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import apiserver.Store;

import com.selvarel.notes.R;
import com.selvarel.notes.ui.home.HomeActivity;
import com.selvarel.notes.ui.notification.NotificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationDetailTest extends FeedTestCase {

    @Test
    public void commentNotificationOpensThePostCommentWithItsSentence() {
        Store.User author = newUser("Gia", true);
        String postId = addPost(author, "Gia news");
        Store.User other = newUser("Hugo", false);
        api(other, "add_comment", "post_id", postId, "comment", "Hugo congratulates");
        HomeActivity home = signIn(author);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Calls the activity's drawer listener directly with the menu item, instead of opening the
        // drawer and tapping the item.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_notification));
        waitFor("the notifications", () -> shownFragment(home, R.id.fragment_container) instanceof NotificationFragment);
        Fragment notifications = shownFragment(home, R.id.fragment_container);
        // settle runs inside the predicate, so each poll lets the list load further until a row
        // with "commented on your post" appears.
        waitFor("the notification", () -> { settle(home, 20); return hasText(notifications.getView(), "commented on your post"); })
        ;
        settle(home, 20);
        androidx.recyclerview.widget.RecyclerView list = notifications.getView().findViewById(R.id.recyclerView);
        // The row is chosen by its text, not its position, so other notifications do not matter;
        // if no row matches, nothing is clicked and the wait for the detail screen fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), "commented on your post")) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        waitFor("the notification detail", () -> shownFragment(home, R.id.fragment_container) instanceof NotificationDetailFragment);
        Fragment detail = shownFragment(home, R.id.fragment_container);
        waitFor("the sentence", () -> ((TextView) detail.getView().findViewById(R.id.tvNotificationData)).getText()
                .toString().contains("commented on this post"));
        // The comment must show in the child fragment in frame_single_feed_comment_container, not
        // only in the sentence above it.
        waitForRow(detail.getChildFragmentManager().findFragmentById(R.id.frame_single_feed_comment_container),
                "Hugo congratulates");
    }
}
