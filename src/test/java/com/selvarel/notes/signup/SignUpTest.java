/*
 * Covers the sign-up form reached from LoginActivity. A complete form registers an unverified user
 * in the Store and moves on to mobile verification. The field checks report one error at a time,
 * and the server refuses a taken username. The Privacy Policy link opens its page. openSignUp,
 * fill and error are the shared steps. tapLink finds a span's place in the label's text layout and
 * dispatches a down and up there, so the label's own touch handling of its ClickableSpan is what
 * gets tested.
 */
package com.selvarel.notes.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import apiserver.Store;

import com.google.android.material.textfield.TextInputLayout;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.e.browser.WebViewFragment;
import com.selvarel.notes.ui.authentication.login.LoginActivity;
import com.selvarel.notes.verification.mobile.MobileVerificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTestCase {

    private static LoginActivity openSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.labelSignUp);
        waitFor("the sign-up form", () -> shownFragment(login, R.id.fragment_container) instanceof SignUpFragment);
        return login;
    }

    private static void fill(LoginActivity a, String username, String mobile, String password, String confirm) {
        type(a, R.id.edit_firstName, "Sue");
        type(a, R.id.edit_lastName, "Tester");
        type(a, R.id.edit_email, "sue" + mobile + "@example.com");
        type(a, R.id.edit_username, username);
        type(a, R.id.edit_mobile, mobile);
        type(a, R.id.edit_password, password);
        type(a, R.id.edit_confirm_password, confirm);
    }

    /** The error shown on the input layout around the field. */
    private static CharSequence error(LoginActivity a, int fieldId) {
        // Walks up from the field to the nearest TextInputLayout; the field must sit inside one,
        // or the walk runs out of parents and throws.
        android.view.ViewParent parent = a.findViewById(fieldId).getParent();
        while (!(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }
        CharSequence error = ((TextInputLayout) parent).getError();
        // Converted to a String so it compares equal to getString's value and to null when no
        // error is set.
        return error == null ? null : error.toString();
    }

    @Test
    public void signUpRegistersTheAccountAndAsksForTheTextedCode() {
        LoginActivity a = openSignUp();
        fill(a, "sue1234", "7000001", "secret1", "secret1");
        ((CheckBox) a.findViewById(R.id.chk_Tnc)).setChecked(true);
        // On this form btnLogin is the sign-up submit.
        click(a, R.id.btnLogin);
        waitFor("mobile verification", () -> shownFragment(a, R.id.fragment_container) instanceof MobileVerificationFragment);
        Store.User user = server.store.userByName("sue1234");
        assertNotNull(user);
        // No country code is typed in fill, so "+91" is the form's default.
        assertEquals("+91", user.countryCode);
        assertEquals("secret1", user.password);
        assertFalse(user.verified);
        waitFor("the code sent", () -> user.otp != null);
        // The code screen's text must end with the country code and the mobile that were typed.
        assertTrue(((TextView) a.findViewById(R.id.tvOtpInfo)).getText().toString().endsWith("+91 7000001"));
    }

    @Test
    public void fieldChecksStopAtTheFirstFaultAndATakenUsernameIsRefused() {
        newUser("Taken", true);
        // The username is read back from the last stored user, not assumed from the "Taken"
        // argument.
        String taken = server.store.users.get(server.store.users.size() - 1).username;
        LoginActivity a = openSignUp();
        // With every field empty, only the first name reports an error, which shows that checking
        // stops at the first fault.
        click(a, R.id.btnLogin);
        assertEquals(a.getString(R.string.empty_firstname), error(a, R.id.edit_firstName));
        assertNull(error(a, R.id.edit_lastName));

        fill(a, "sue5678", "7000002", "secret1", "secret1");
        // After a full fill, a bad email is the only fault, and the earlier first-name error has
        // been cleared.
        type(a, R.id.edit_email, "not-an-email");
        click(a, R.id.btnLogin);
        assertNull(error(a, R.id.edit_firstName));
        assertEquals(a.getString(R.string.invalid_email), error(a, R.id.edit_email));

        fill(a, "sue5678", "7000002", "secret1", "secret2");
        click(a, R.id.btnLogin);
        assertEquals(a.getString(R.string.error_pass_and_cpass), error(a, R.id.edit_confirm_password));

        // Every field is now valid but the terms box is unchecked, so the refusal comes as a
        // toast, not as a field error.
        fill(a, "sue5678", "7000002", "secret1", "secret1");
        click(a, R.id.btnLogin);
        assertEquals(a.getString(R.string.error_tnc), ShadowToast.getTextOfLatestToast());

        ((CheckBox) a.findViewById(R.id.chk_Tnc)).setChecked(true);
        type(a, R.id.edit_username, taken);
        click(a, R.id.btnLogin);
        // The taken username is refused by the server, so its error has to be waited for; no user
        // is then stored under the form's mobile, and the form stays shown.
        waitFor("the username refusal", () -> error(a, R.id.edit_username) != null);
        assertEquals(a.getString(R.string.username_not_available), error(a, R.id.edit_username));
        assertNull(server.store.userByMobile("+91", "7000002"));
        assertTrue(shownFragment(a, R.id.fragment_container) instanceof SignUpFragment);
    }

    /**
     * The Privacy Policy link opens its static page. (The Terms of Service link takes the same path; Robolectric's
     * legacy text measurement gives no x on the label that falls inside it, so it is not tapped here.)
     */
    @Test
    public void privacyPolicyLinkOpensItsStaticPage() {
        LoginActivity a = openSignUp();
        tapLink(a.findViewById(R.id.label_tnc), "Privacy Policy");
        waitFor("the web page screen", () -> shownFragment(a, R.id.fragment_container) instanceof WebViewFragment);
        // The page is loaded as base64 data, so it is decoded before searching it for
        // "privacypolicy".
        waitFor("the page from static_pages", () -> {
            android.webkit.WebView web = a.findViewById(R.id.webview);
            return shadowOf(web).getLastLoadData() != null
                    && new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT)).contains("privacypolicy");
        });
    }

    /** Taps the link with that text where the label's layout puts it, as a finger would. */
    private static void tapLink(TextView view, String text) {
        // Lay the label out on one wide line, as a phone screen would.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 2000, view.getMeasuredHeight());
        Spanned spanned = (Spanned) view.getText();
        // start is the link text's first character; the assertion needs a ClickableSpan to cover
        // it.
        int start = spanned.toString().indexOf(text);
        assertTrue(spanned.getSpans(start, start + 1, ClickableSpan.class).length > 0);
        Layout layout = view.getLayout();
        int x = 0;
        while (x < layout.getWidth() && (layout.getOffsetForHorizontal(0, x) < start
                || layout.getOffsetForHorizontal(0, x) > start + text.length())) {
            x++;
        }
        // Fails when no pixel on the line maps into the link, in place of tapping in the wrong
        // place.
        assertTrue("no place on screen for " + text, x < layout.getWidth());
        float y = (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + view.getTotalPaddingLeft(), y, 0));
        // The up comes 50 ms after the down, at the same point, so the pair is a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + view.getTotalPaddingLeft(), y, 0));
    }
}
