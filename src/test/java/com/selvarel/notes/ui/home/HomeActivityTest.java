/*
 * Tests the signed-in home activity: drawer navigation to each screen, unread badges, the lock
 * after a trip to the background, logout, contact caching in Room and the maintenance screen.
 * Helpers tap drawer items through the NavigationView menu or move the shared process lifecycle by
 * hand. Each test sets its data on the test server's store before or during the run and polls
 * every asynchronous effect with waitFor.
 */
package com.selvarel.notes.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import apiserver.Store;

import com.google.android.material.navigation.NavigationView;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.affiliate.AffiliatesFragment;
import com.selvarel.notes.challenge.ChallengeTabsFragment;
import com.selvarel.notes.chat.ChatListFragment2;
import com.selvarel.notes.claims.PrintNotesFragment;
import com.selvarel.notes.claims.QrScanFragment;
import com.selvarel.notes.claims.ReceiveFragment;
import com.selvarel.notes.claims.transfer.WalletBalanceFragment;
import com.selvarel.notes.contacts.ContactPagerFragment;
import com.selvarel.notes.feed.TimelineFragment;
import com.selvarel.notes.transaction.TransactionHistoryFragment;
import com.selvarel.notes.ui.authentication.login.LoginActivity;
import com.selvarel.notes.ui.authentication.pin.PinFragment;
import com.selvarel.notes.ui.notification.NotificationFragment;
import com.selvarel.notes.ui.setting.SettingsFragment;
import com.selvarel.notes.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestCase {

    /** Taps the drawer item as the user would (the NavigationView hands it to HomeActivity). */
    public static void drawer(HomeActivity home, int itemId) {
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // performIdentifierAction returns false when no item with that id is handled, which fails
        // the test instead of doing nothing.
        assertTrue(menu.performIdentifierAction(itemId, 0));
    }

    /** Robolectric moves no process lifecycle: the app comes to the foreground as a launch would. */
    private static LifecycleRegistry foreground() {
        // ON_STOP then ON_START moves the shared registry to STARTED from whatever state an
        // earlier test left, so observers see a fresh start. The registry is returned so that
        // tests can send later events.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        return process;
    }

    @Test
    public void drawerOpensEveryScreenItHandles() {
        Store.User user = newUser("Dee", true);
        HomeActivity home = signIn(user);
        // Pairs of drawer item id and the fragment class it must show in fragment_container,
        // visited in this order.
        Object[][] items = {
            {R.id.nav_home, HomeFragment.class}, {R.id.nav_timeline, TimelineFragment.class},
            {R.id.nav_messages, ChatListFragment2.class}, {R.id.nav_contact, ContactPagerFragment.class},
            {R.id.nav_challenges, ChallengeTabsFragment.class}, {R.id.nav_send_notes, WalletBalanceFragment.class},
            {R.id.nav_receive_note, ReceiveFragment.class}, {R.id.nav_print_note, PrintNotesFragment.class},
            {R.id.nav_history, TransactionHistoryFragment.class}, {R.id.nav_notification, NotificationFragment.class},
            {R.id.nav_affiliate, AffiliatesFragment.class}, {R.id.nav_settings, SettingsFragment.class},
        };
        for (Object[] item : items) {
            drawer(home, (Integer) item[0]);
            Class<?> screen = (Class<?>) item[1];
            // Also waiting for isResumed makes sure each screen has settled before the next item
            // is tapped.
            waitFor(screen.getSimpleName(), () -> screen.isInstance(shownFragment(home, R.id.fragment_container))
                    && shownFragment(home, R.id.fragment_container).isResumed());
        }
        // With Notes in the wallet, Send opens the scanner instead of the balance screen.
        server.store.user(user.userId).balance = 5;
        // The balance was changed only on the server, so home is reopened to load it. The app's
        // first account is then polled until it reports a positive balance before Send is tapped.
        drawer(home, R.id.nav_home);
        waitFor("the dashboard", () -> shownFragment(home, R.id.fragment_container) instanceof HomeFragment
                && home.findViewById(R.id.top_header_amount) != null);
        waitFor("the balance", () -> com.selvarel.notes.ui.core.MyApp.getFirstAccount().hasPositiveBalance());
        drawer(home, R.id.nav_send_notes);
        waitFor("the scanner", () -> shownFragment(home, R.id.fragment_container) instanceof QrScanFragment);
    }

    @Test
    public void badgesShowTheUnreadCountsOfTheSignIn() {
        Store.User user = newUser("Bea", true);
        // Two unread notifications must make the notification item's badge visible, while the
        // contact item's badge stays gone.
        user.unreadNotifications = 2;
        HomeActivity home = signIn(user);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertEquals(View.VISIBLE, menu.findItem(R.id.nav_notification).getActionView().getVisibility());
        assertEquals(View.GONE, menu.findItem(R.id.nav_contact).getActionView().getVisibility());
        // A badgeBroadcast whose notificationBadgeCount is the string 0 must hide the notification
        // badge once the main looper has run the receiver.
        Intent cleared = new Intent("badgeBroadcast").putExtra("notificationBadgeCount", "0");
        home.sendBroadcast(cleared);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu.findItem(R.id.nav_notification).getActionView().getVisibility());
    }

    @Test
    public void backFromTheBackgroundUnloadsTheWalletAndLocksTheAppUntilThePinIsEntered() {
        Store.User user = newUser("Lou", true);
        // The process is brought to the foreground before sign-in so that the later ON_STOP is a
        // real transition.
        LifecycleRegistry process = foreground();
        HomeActivity home = signIn(user);
        waitFor("the timeline", () -> shownFragment(home, R.id.fragment_container) instanceof TimelineFragment);
        // ON_STOP on the process lifecycle plays the app going to the background; the server
        // counts the wallet unload on the user record.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Earlier tests' apps stay observers of the one process lifecycle and send it too.
        waitFor("the wallet unloaded", () -> user.walletUnloads > 0);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        waitFor("the PIN screen", () -> shownFragment(home, R.id.fragment_container) instanceof PinFragment
                && home.findViewById(R.id.key1) != null);
        // Coming back must cover home with the PIN screen, which reports mode 3 here.
        assertEquals(3, ((PinFragment) shownFragment(home, R.id.fragment_container)).getMode());
        // Back must not dismiss the lock, so the PIN screen stays shown.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(home, R.id.fragment_container) instanceof PinFragment);
        // 1234, the PIN that users made with true unlock with, returns the app to the timeline.
        enterPin(home, "1234");
        waitFor("the timeline again", () -> shownFragment(home, R.id.fragment_container) instanceof TimelineFragment);
    }

    @Test
    public void logOutFromTheDrawerAsksThenEndsTheSession() {
        Store.User user = newUser("Max", true);
        HomeActivity home = signIn(user);
        drawer(home, R.id.nav_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.logout_confirmation), String.valueOf(shadowOf(dialog).getMessage()));
        // Cancelling with the negative button must leave the server session in place.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.store.sessions.containsValue(user.userId));

        drawer(home, R.id.nav_logout);
        // Confirming must end the session on the server, clear the stored user id and start the
        // login screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the login screen", () -> started(LoginActivity.class));
        assertFalse(server.store.sessions.containsValue(user.userId));
        assertEquals("", UserSession.getUserId(home));
    }

    @Test
    public void contactsAreCachedInRoomAtStart() throws Exception {
        Store.User user = newUser("Cai", true);
        Store.User friend = newUser("Dov", false);
        // The friendship is set up before sign-in so the start-up contact load sees it; the Room
        // count for the friend's id must reach exactly 1.
        befriend(friend, user);
        HomeActivity home = signIn(user);
        com.selvarel.notes.ui.core.BaseApplication app = (com.selvarel.notes.ui.core.BaseApplication) home.getApplication();
        waitFor("the contact in Room", () -> app.getChatDatabase().chatUserDao().countByUserId(friend.userId) == 1);
    }

    @Test
    public void maintenanceModeShowsItsScreenUntilItEnds() throws Exception {
        foreground();
        signIn(newUser("Mia", true));
        // The app listens from its start, before the test set-up gave Firebase a fresh instance.
        java.lang.reflect.Method observe = com.selvarel.notes.ui.core.BaseApplication.class
                .getDeclaredMethod("observeMaintenanceMode");
        // observeMaintenanceMode is private, so reflection makes it accessible and invokes it on
        // the running application instance to listen on the current Firebase instance.
        observe.setAccessible(true);
        observe.invoke(com.selvarel.notes.ui.core.BaseApplication.instance);
        // The call is made for its effect only, before the flag changes; its result is discarded.
        started(LoginActivity.class);
        // The flag lives at maintenanceMode/Android in the Firebase database; the waits below show
        // that 1 turns maintenance on and 0 turns it off.
        com.google.firebase.database.DatabaseReference flag = com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference().child("maintenanceMode").child("Android");
        flag.setValue(1L);
        waitFor("the maintenance screen", () -> started(com.selvarel.notes.ui.setting.MaintenanceActivity.class));
        com.selvarel.notes.ui.setting.MaintenanceActivity screen =
                org.robolectric.Robolectric.buildActivity(com.selvarel.notes.ui.setting.MaintenanceActivity.class).setup().get();
        // Tapping try-now while the flag is still 1 must not leave for the login screen.
        click(screen, R.id.tvTryNow);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(started(LoginActivity.class));
        // Clearing the flag must end maintenance and start the login screen.
        flag.setValue(0L);
        waitFor("the login screen", () -> started(LoginActivity.class));
    }
}
