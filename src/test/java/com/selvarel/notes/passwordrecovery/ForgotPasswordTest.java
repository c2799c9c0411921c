/*
 * Walks the forgot-password flow in LoginActivity: mobile entry, the texted code, the reset form,
 * then back to the sign-in form. It checks that the Store user's password changes only once both
 * fields match. The new password is then used to sign in, which ends on the PIN screen with a
 * session for the user stored on the server.
 */
package com.selvarel.notes.passwordrecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import apiserver.Store;

import com.google.android.material.textfield.TextInputLayout;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.ui.authentication.login.LoginActivity;
import com.selvarel.notes.ui.authentication.login.LoginFragment;
import com.selvarel.notes.verification.mobile.MobileVerificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTestCase {

    @Test
    public void codeThenNewPasswordThatSignsIn() {
        Store.User user = newUser("Fay", true);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.labelForgotPassword);
        waitFor("forgot password", () -> shownFragment(a, R.id.fragment_container) instanceof ForgotPasswordFragment);
        type(a, R.id.edit_mobile, user.mobile);
        click(a, R.id.btnVerify);
        waitFor("the code screen", () -> shownFragment(a, R.id.fragment_container) instanceof MobileVerificationFragment);
        ViewGroup boxes = a.findViewById(R.id.pinView);
        // Each of the four pin boxes gets one digit of the stored otp, so "1234" gives "1", "2",
        // "3", "4"; no button is pressed, and filling the boxes alone must lead to
        // ResetPasswordFragment.
        for (int i = 0; i < 4; i++) {
            ((EditText) boxes.getChildAt(i)).setText(user.otp.substring(i, i + 1));
        }
        waitFor("reset password", () -> shownFragment(a, R.id.fragment_container) instanceof ResetPasswordFragment);

        type(a, R.id.edit_password, "newpass1");
        type(a, R.id.edit_confirm_password, "newpass2");
        click(a, R.id.btnVerify);
        // The confirm field's TextInputLayout is two parents up, which is where the mismatch error
        // is set.
        TextInputLayout confirm = (TextInputLayout) a.findViewById(R.id.edit_confirm_password).getParent().getParent();
        assertEquals(a.getString(R.string.error_pass_and_cpass), String.valueOf(confirm.getError()));
        // The mismatch must leave the stored password at its seeded "secret1".
        assertEquals("secret1", user.password);

        type(a, R.id.edit_confirm_password, "newpass1");
        click(a, R.id.btnVerify);
        waitFor("the sign-in form", () -> shownFragment(a, R.id.fragment_container) instanceof LoginFragment);
        assertEquals("newpass1", user.password);
        assertEquals("Your password has been reset", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edit_mobile, user.mobile);
        type(a, R.id.edit_password, "newpass1");
        click(a, R.id.btnLogin);
        waitFor("the PIN screen", () -> a.findViewById(R.id.key1) != null && a.findViewById(R.id.key1).isShown());
        // A session whose value is the user's id proves the sign-in reached the server.
        assertTrue(server.store.sessions.containsValue(user.userId));
    }
}
