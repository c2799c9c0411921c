/*
 * Robolectric tests for mobile verification when a user who is not yet verified signs in. The
 * first test checks that the code is sent and the countdown starts with resend disabled, that a
 * wrong code is refused in an alert, and that the right code verifies the user and opens PIN
 * set-up in mode 1. The second test polls in real time until the countdown ends and resend is
 * enabled, then checks that resend issues a code with a new otpId. Both read the code from the
 * server's Store user.
 */
package com.selvarel.notes.verification.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.Store;

import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.ui.authentication.login.LoginActivity;
import com.selvarel.notes.ui.authentication.pin.PinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MobileVerificationTest extends AppTestCase {

    /** Types the code box by box into the Pinview, as the keyboard would. */
    static void typeCode(LoginActivity a, String code) {
        ViewGroup boxes = a.findViewById(R.id.pinView);
        ((EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText("");
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void unverifiedSignInGetsACodeAndWrongCodeIsRefusedUntilTheRightOne() {
        Store.User user = newUser("Una", false);
        user.verified = false;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edit_mobile, user.mobile);
        type(a, R.id.edit_password, user.password);
        click(a, R.id.btnLogin);
        waitFor("mobile verification", () -> shownFragment(a, R.id.fragment_container) instanceof MobileVerificationFragment);
        // Timer text starting with 00: shows the countdown has begun.
        waitFor("the code sent", () -> user.otp != null && ((TextView) a.findViewById(R.id.tvTimer)).getText().toString().startsWith("00:"));
        assertFalse(a.findViewById(R.id.btnResend).isEnabled());

        // This picks a code sure to differ from the real one: 1111 if the OTP is 0000, otherwise
        // 0000.
        typeCode(a, user.otp.equals("0000") ? "1111" : "0000");
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("The verification code is not valid", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Closing the alert returns to the code entry while the user stays unverified.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(user.verified);
        assertTrue(shownFragment(a, R.id.fragment_container) instanceof MobileVerificationFragment);

        typeCode(a, user.otp);
        waitFor("PIN set-up", () -> shownFragment(a, R.id.fragment_container) instanceof PinFragment);
        assertTrue(user.verified);
        // After a successful code, PinFragment is expected to open in mode 1.
        assertEquals(1, ((PinFragment) shownFragment(a, R.id.fragment_container)).getMode());
    }

    @Test
    public void resendIsOfferedAfterTheCountdownAndSendsANewCode() throws InterruptedException {
        Store.User user = newUser("Rex", false);
        user.verified = false;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edit_mobile, user.mobile);
        type(a, R.id.edit_password, user.password);
        click(a, R.id.btnLogin);
        waitFor("the code sent", () -> user.otp != null && a.findViewById(R.id.btnResend) != null);
        // The first code's otpId is kept so a resend can be detected.
        String first = user.otpId;
        // This polls for up to 40 seconds of real time, idling the main looper every 100 ms so the
        // countdown's callbacks run.
        long end = System.currentTimeMillis() + 40000;
        while (!a.findViewById(R.id.btnResend).isEnabled()) {
            assertTrue("resend never enabled", System.currentTimeMillis() < end);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // When resend becomes enabled the timer must read 00:00.
        assertEquals("00:00", ((TextView) a.findViewById(R.id.tvTimer)).getText().toString());
        click(a, R.id.btnResend);
        waitFor("a new code", () -> !first.equals(user.otpId));
        // A new code restarts the countdown, which disables resend again.
        waitFor("the countdown again", () -> !a.findViewById(R.id.btnResend).isEnabled());
    }
}
