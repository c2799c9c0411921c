/*
 * Exercises the login activity's PIN screen against the test server's store: setting a PIN up,
 * unlocking with it, resetting it through a new password sign-in, the fingerprint key when no
 * finger is enrolled, and logging out from the toolbar menu. Two helpers reach the PIN screen:
 * signInWithPassword for a user without a PIN, and relaunch for one already signed in. Stored PINs
 * are read back from the server's user record, so the set-up tests check what the server received
 * rather than what the screen showed.
 */
package com.selvarel.notes.ui.authentication.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import apiserver.Store;

import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.ui.authentication.login.LoginActivity;
import com.selvarel.notes.ui.authentication.login.LoginFragment;
import com.selvarel.notes.ui.home.HomeActivity;
import com.selvarel.notes.util.PreferenceUtils;
import com.selvarel.notes.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinFragmentTest extends AppTestCase {

    /**
     * Fills in and submits the password form, then waits for the keypad's first key as the sign
     * that the PIN step has replaced the form.
     */
    private static LoginActivity signInWithPassword(Store.User user) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edit_mobile, user.mobile);
        type(a, R.id.edit_password, user.password);
        click(a, R.id.btnLogin);
        waitFor("the PIN screen", () -> a.findViewById(R.id.key1) != null && a.findViewById(R.id.key1).isShown());
        return a;
    }

    /** Signs in (user and PIN stored), then launches the app again: it opens on the PIN screen. */
    private static LoginActivity relaunch(Store.User user) {
        signIn(user);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A second launch after a full sign-in must open straight on PinFragment, not on the
        // password form.
        waitFor("the PIN screen", () -> shownFragment(a, R.id.fragment_container) instanceof PinFragment);
        return a;
    }

    private static String label(LoginActivity a) {
        return ((TextView) a.findViewById(R.id.lable_pin_info)).getText().toString();
    }

    private static void menu(LoginActivity a, int itemId) {
        Toolbar toolbar = a.findViewById(R.id.tool_bar_layout);
        // Asserting the item first makes a missing menu entry fail here, because
        // performIdentifierAction would otherwise just return false.
        assertNotNull(toolbar.getMenu().findItem(itemId));
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    @Test
    public void setUpTakesThePinTwiceAndRefusesAMismatch() {
        Store.User user = newUser("Pia", false);
        LoginActivity a = signInWithPassword(user);
        // Mode 1 is the value the fragment reports during set-up.
        assertEquals(1, ((PinFragment) shownFragment(a, R.id.fragment_container)).getMode());
        assertEquals(a.getString(R.string.enter_pin_to_setup), label(a));
        enterPin(a, "1111");
        assertEquals(a.getString(R.string.re_enter_pin), label(a));
        // 2222 does not match the first entry, so set-up must restart at its first prompt with a
        // toast.
        enterPin(a, "2222");
        assertEquals(a.getString(R.string.pin_setup_error), ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.enter_pin_to_setup), label(a));
        // The empty pin on the server record shows the mismatched entries were never saved.
        assertEquals("", user.pin);

        // Two matching entries finish set-up, open home and store 4321 on the server.
        enterPin(a, "4321");
        enterPin(a, "4321");
        waitFor("HomeActivity", () -> started(HomeActivity.class));
        assertEquals("4321", user.pin);
    }

    @Test
    public void unlockWithThePinAndAWrongPinIsRefused() {
        Store.User user = newUser("Uma", true);
        LoginActivity a = relaunch(user);
        // The user was made with true and unlocks with 1234, as the last step shows, so 9999 is
        // wrong.
        enterPin(a, "9999");
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Invalid PIN", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Dismissing the alert must bring back the unlock prompt without starting home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the PIN asked again", () -> a.getString(R.string.enter_your_4_digit_pin).equals(label(a)));
        assertFalse(started(HomeActivity.class));

        enterPin(a, "1234");
        waitFor("HomeActivity", () -> started(HomeActivity.class));
    }

    @Test
    public void forgotPinSignsInAgainAndSetsANewPin() {
        Store.User user = newUser("Flo", true);
        LoginActivity a = relaunch(user);
        // The reset item goes back to the password form instead of unlocking.
        menu(a, R.id.action_reset);
        waitFor("the sign-in form", () -> shownFragment(a, R.id.fragment_container) instanceof LoginFragment);
        type(a, R.id.edit_mobile, user.mobile);
        type(a, R.id.edit_password, user.password);
        click(a, R.id.btnLogin);
        // After the new sign-in the fragment must be back in set-up mode 1 with its keypad drawn,
        // not in unlock mode.
        waitFor("PIN set-up", () -> shownFragment(a, R.id.fragment_container) instanceof PinFragment
                && ((PinFragment) shownFragment(a, R.id.fragment_container)).getMode() == 1
                && a.findViewById(R.id.key1) != null);
        enterPin(a, "5678");
        enterPin(a, "5678");
        waitFor("HomeActivity", () -> started(HomeActivity.class));
        assertEquals("5678", user.pin);
    }

    @Test
    public void fingerprintKeyWithNoEnrolledFingerOffersTheSecuritySettings() {
        Store.User user = newUser("Fin", true);
        signIn(user);
        // Touch ID is switched on in preferences and the hardware is reported present, but no
        // fingerprint is added to the shadow, so the key must ask the user to enroll one.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "enable_touch_id", true);
        FingerprintManager fingerprints = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ((ShadowFingerprintManager) Shadow.extract(fingerprints)).setIsHardwareDetected(true);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor("the PIN screen", () -> a.findViewById(R.id.key1) != null && a.findViewById(R.id.key1).isShown());
        click(a, R.id.keyboard_finger);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(a.getString(R.string.touch_id_setup_msg), String.valueOf(shadowOf(dialog).getMessage()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next;
        boolean settings = false;
        // Every queued start-for-result is drained, and the flag stays true if any one is the
        // security settings screen with request code 99, so other queued starts cannot fail the
        // test.
        while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
            settings |= Settings.ACTION_SECURITY_SETTINGS.equals(next.intent.getAction()) && next.requestCode == 99;
        }
        assertTrue(settings);
    }

    @Test
    public void logOutFromTheMenuEndsTheSessionAndForgetsTheUser() {
        Store.User user = newUser("Leo", true);
        LoginActivity a = relaunch(user);
        // relaunch left a live session for this user on the server.
        assertTrue(server.store.sessions.containsValue(user.userId));
        menu(a, R.id.action_logout);
        waitFor("the login screen", () -> started(LoginActivity.class));
        // Logout must end the server session and clear both the stored user id and the stored PIN
        // under pref_pin.
        assertFalse(server.store.sessions.containsValue(user.userId));
        assertEquals("", UserSession.getUserId(a));
        assertEquals("", PreferenceUtils.getString(a, "pref_pin", ""));
    }
}
