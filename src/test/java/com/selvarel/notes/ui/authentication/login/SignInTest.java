/*
 * Checks sign-in against the test server. A correct password followed by the PIN reaches the
 * timeline with a session the server knows, and a wrong password raises a dialog and leaves the
 * keypad hidden.
 */
package com.selvarel.notes.ui.authentication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apiserver.Store;

import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.feed.TimelineFragment;
import com.selvarel.notes.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestCase {

    @Test
    public void passwordThenPinOpensHomeOnTheTimeline() {
        Store.User user = newUser("Ann", true);
        HomeActivity home = signIn(user);
        waitFor("the timeline", () -> shownFragment(home, R.id.fragment_container) instanceof TimelineFragment);
        // The session token is read under the ses key from the preferences file named after the
        // package, and the server's session map must link it to this user.
        assertEquals(user.userId, server.store.sessions.get(home.getSharedPreferences(home.getPackageName(), 0).getString("ses", "")));
    }

    @Test
    public void wrongPasswordIsRefusedAndStaysOnLogin() {
        Store.User user = newUser("Bob", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_mobile, user.mobile);
        type(login, R.id.edit_password, "wrong-password");
        click(login, R.id.btnLogin);
        // Any showing dialog counts as the refusal; its text is not checked.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
        // key1 belongs to the PIN keypad, so the PIN step must not have started; a missing view
        // also passes.
        assertFalse(login.findViewById(R.id.key1) != null && login.findViewById(R.id.key1).isShown());
    }
}
