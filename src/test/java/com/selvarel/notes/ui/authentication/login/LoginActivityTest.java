/*
 * Launches the login activity with no signed-in user and checks that the sign-in form is
 * displayed: a visible login button, text fields for mobile and password, and a visible sign-up
 * link.
 */
package com.selvarel.notes.ui.authentication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selvarel.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launchShowsTheLoginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs pending main-looper work so anything posted during setup has happened before the
        // views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View login = activity.findViewById(R.id.btnLogin);
        assertTrue(login.isShown());
        assertTrue(activity.findViewById(R.id.edit_mobile) instanceof EditText);
        assertTrue(activity.findViewById(R.id.edit_password) instanceof EditText);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.labelSignUp).getVisibility());
    }
}
