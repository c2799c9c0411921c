/*
 * Robolectric tests for the notifications screen and for a tapped push notification. The first
 * test checks the empty state, then builds server-side activity through api calls: twenty likes on
 * a post and one contact request. It expects a first page of 20 items, a second page that brings
 * the total to 21 after scrolling, and a contact-request row that opens the requester's profile.
 * The second test posts a remote message through NotificationHelper and starts HomeActivity from
 * the notification's saved intent. It expects the JSON in others to route to ProfileFragment.
 */
package com.selvarel.notes.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.google.firebase.messaging.RemoteMessage;
import com.selvarel.notes.R;
import com.selvarel.notes.contacts.ProfileFragment;
import com.selvarel.notes.feed.FeedTestCase;
import com.selvarel.notes.ui.home.HomeActivity;
import com.selvarel.notes.ui.home.HomeActivityTest;
import com.selvarel.notes.util.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends FeedTestCase {

    private static NotificationFragment open(HomeActivity home) {
        HomeActivityTest.drawer(home, R.id.nav_notification);
        waitFor("the notifications", () -> shownFragment(home, R.id.fragment_container) instanceof NotificationFragment
                && shownFragment(home, R.id.fragment_container).getView() != null);
        return (NotificationFragment) shownFragment(home, R.id.fragment_container);
    }

    @Test
    public void emptyStateThenPagedListWhoseContactRequestOpensTheRequesterProfile() {
        Store.User user = newUser("Nia", true);
        HomeActivity home = signIn(user);
        NotificationFragment empty = open(home);
        String none = home.getString(R.string.no_notification_desc);
        // settle runs the main looper each try. isShown also requires every ancestor to be
        // visible, so the empty text must really be on screen.
        waitFor("the empty state", () -> { settle(home, 20); return findText(empty.getView(), none) != null
                && findText(empty.getView(), none).isShown(); });

        String postId = addPost(user, "Nia news");
        // Each pass creates a new user who likes once. That gives 20 like notifications plus the
        // contact request, 21 in all, so the first page of 20 is full and one item is left for a
        // second page.
        for (int i = 0; i < 20; i++) {
            api(newUser("Liker", false), "like_post", "post_id", postId);
        }
        Store.User omar = newUser("Omar", false);
        api(omar, "add_contact", "contact_user_id", user.userId);
        HomeActivityTest.drawer(home, R.id.nav_home);
        // Leaving and then reopening builds a fresh NotificationFragment that loads the new data;
        // the wait makes sure the old one is gone first.
        waitFor("the dashboard", () -> !(shownFragment(home, R.id.fragment_container) instanceof NotificationFragment));
        NotificationFragment list = open(home);
        waitFor("the first page", () -> list.getAdapter().getItems().size() == 20);
        assertTrue(findText(list.getView(), none) == null || !findText(list.getView(), none).isShown());
        RecyclerView recycler = list.getView().findViewById(R.id.recyclerView);
        // Scrolling to the last row of the first page triggers loading the next page.
        recycler.scrollToPosition(19);
        waitFor("the second page", () -> { settle(home, 20); return list.getAdapter().getItems().size() == 21; });

        recycler.scrollToPosition(0);
        settle(home, 20);
        View request = null;
        // Only rows currently laid out are searched, so the request row must sit near the top; if
        // several rows match, the last one wins.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (hasText(recycler.getChildAt(i), "sent you a contact request")) {
                request = recycler.getChildAt(i);
            }
        }
        request.performClick();
        waitFor("Omar's profile", () -> shownFragment(home, R.id.fragment_container) instanceof ProfileFragment);
        assertEquals(omar.userId, ((ProfileFragment) shownFragment(home, R.id.fragment_container)).contact.getUserId());
    }

    @Test
    public void tappedPushNotificationOpensWhatItsOthersPayloadNames() {
        Store.User user = newUser("Pia", true);
        Store.User quin = newUser("Quin", false);
        signIn(user);
        Context app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("title", "Contact request");
        data.putString("message", "Quin sent you a contact request");
        // others carries a JSON string; its type and opp_user_id are what should route the tap to
        // Quin's profile.
        data.putString("others", "{\"type\":\"contact_request_received\",\"opp_user_id\":\"" + quin.userId + "\"}");
        NotificationHelper.showRemoteMessage(app, HomeActivity.class, new RemoteMessage(data));
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Contact request", shadowOf(posted).getContentTitle().toString());
        // Starting HomeActivity with the intent saved in the notification's PendingIntent acts
        // like tapping the notification.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        waitFor("Quin's profile", () -> shownFragment(home, R.id.fragment_container) instanceof ProfileFragment);
        assertEquals(quin.userId, ((ProfileFragment) shownFragment(home, R.id.fragment_container)).contact.getUserId());
    }
}
