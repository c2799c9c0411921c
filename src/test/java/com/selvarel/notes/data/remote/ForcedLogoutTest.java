/*
 * Checks that the app signs the user out when the server rejects its session. Each case signs a
 * fresh user in, changes that user's session entries in `server.store` under the store's lock,
 * then triggers a request from the home screen. The shared helper then expects the login screen, a
 * specific toast, and an empty user id and PIN preference.
 */
package com.selvarel.notes.data.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import apiserver.Store;

import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.ui.authentication.login.LoginActivity;
import com.selvarel.notes.ui.home.HomeActivity;
import com.selvarel.notes.util.PreferenceUtils;
import com.selvarel.notes.util.UserSession;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest extends AppTestCase {

    /** Opens the dashboard (home_dashboard) with the session the test arranged, and waits for the login screen. */
    private static void callAndExpectLogin(HomeActivity home, String message) {
        started(LoginActivity.class);
        // Re-selecting the home item makes the app call the server with the session as the test
        // left it.
        home.selectNavItem(R.id.nav_home, true);
        waitFor("the login screen", () -> started(LoginActivity.class));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A forced logout has to clear the stored user id and PIN, not just show the login screen.
        assertEquals("", UserSession.getUserId(home));
        assertEquals("", PreferenceUtils.getString(home, "pref_pin", ""));
    }

    @Test
    public void anExpiredSessionAndAClosedAccountSignTheUserOut() {
        Store.User user = newUser("Eve", true);
        HomeActivity home = signIn(user);
        // Locks the same monitor the API helpers hold while they open sessions, because the server
        // reads this map on its own thread.
        synchronized (server.store) {
            // The session map's values are user ids, so removing every entry for this user makes
            // the app's token unknown to the server.
            server.store.sessions.values().removeIf(user.userId::equals);
        }
        callAndExpectLogin(home, "Your session has expired, please sign in again");

        Store.User closed = newUser("Cal", true);
        HomeActivity other = signIn(closed);
        synchronized (server.store) {
            // Entry.setValue is allowed while iterating, so the session token stays valid but now
            // maps to the user id with a "closed-" prefix.
            for (Map.Entry<String, String> session : server.store.sessions.entrySet()) {
                if (session.getValue().equals(closed.userId)) {
                    session.setValue("closed-" + closed.userId);
                }
            }
        }
        // The rewritten session value is expected to produce the closed-account message instead of
        // the expired one.
        callAndExpectLogin(other, "This account has been closed");
    }
}
