/*
 * Robolectric tests for the settings screen, each signed in as a new user and driving real rows,
 * with every outcome checked on the server's Store user or in local state. The tests cover
 * changing the password, including refusing a wrong current password, and saving the notification
 * switch and tip settings. They also cover the Touch ID preference, changing the PIN through the
 * PIN pad, the terms page, and the rate and share intents. openSettings calls the navigation
 * listener directly and waits until the change-password row exists.
 */
package com.selvarel.notes.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import apiserver.Store;

import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.ui.home.HomeActivity;
import com.selvarel.notes.ui.setting.changepassword.ChangePasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.navigation.NavigationView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestCase {

    static HomeActivity openSettings(Store.User user) {
        HomeActivity home = signIn(user);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The navigation listener is called directly instead of opening the drawer.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_settings));
        waitFor("the settings", () -> shownFragment(home, R.id.fragment_container) instanceof SettingsFragment
                && home.findViewById(R.id.setting_change_pwd) != null);
        return home;
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordThenStoresTheNewOne() {
        Store.User user = newUser("Pat", true);
        HomeActivity home = openSettings(user);
        click(home, R.id.setting_change_pwd);
        waitFor("the change password screen", () -> shownFragment(home, R.id.fragment_container) instanceof ChangePasswordFragment
                && home.findViewById(R.id.edit_curr_password) != null);
        type(home, R.id.edit_curr_password, "wrong99");
        type(home, R.id.edit_password, "newpass1");
        type(home, R.id.edit_confirm_password, "newpass1");
        click(home, R.id.btnVerify);
        waitFor("the refusal", () -> "Your current password is not correct".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays put, and the password is still secret1, the value a
        // new user starts with.
        assertTrue(shownFragment(home, R.id.fragment_container) instanceof ChangePasswordFragment);
        assertEquals("secret1", user.password);

        // Only the current password is retyped; the new and confirm fields still hold newpass1.
        type(home, R.id.edit_curr_password, "secret1");
        click(home, R.id.btnVerify);
        waitFor("back on the settings", () -> shownFragment(home, R.id.fragment_container) instanceof SettingsFragment);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", user.password);
    }

    @Test
    public void tipSettingsAndTheNotificationSwitchAreStoredOnTheServer() {
        Store.User user = newUser("Tia", true);
        HomeActivity home = openSettings(user);
        android.widget.Checkable notifications = home.findViewById(R.id.setting_notification);
        // A new user starts with notifications on. One tap turns them off, first on the server and
        // then in the switch.
        assertTrue(notifications.isChecked());
        click(home, R.id.setting_notification);
        waitFor("notifications off", () -> !user.notificationsEnabled);
        waitFor("the switch off", () -> !notifications.isChecked());

        click(home, R.id.setting_tip);
        waitFor("the tip screen", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.ui.setting.tip.TipSettingFragment && home.findViewById(R.id.btnDone) != null);
        // 25 gets a field error, and tipAmount staying at 1 shows nothing was stored; the later
        // value of 5 is accepted.
        type(home, R.id.etTextInput, "25");
        click(home, R.id.btnDone);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Please enter valid tip amount",
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) home.findViewById(R.id.mainLayout)).getError()));
        assertEquals("1", user.tipAmount);

        type(home, R.id.etTextInput, "5");
        ((android.widget.CheckBox) home.findViewById(R.id.tvClosePosition)).setChecked(false);
        click(home, R.id.btnDone);
        waitFor("back on the settings", () -> shownFragment(home, R.id.fragment_container) instanceof SettingsFragment);
        assertEquals("5", user.tipAmount);
        assertEquals("No", user.tipConfirmation);
    }

    @Test
    public void touchIdChangePinTermsRateAndShareRows() {
        Store.User user = newUser("Ray", true);
        HomeActivity home = openSettings(user);
        click(home, R.id.setting_touch_id);
        // The Touch ID toggle is checked with no wait, so both the switch and the enable_touch_id
        // preference change synchronously on the click.
        assertTrue(((android.widget.Checkable) home.findViewById(R.id.setting_touch_id)).isChecked());
        assertTrue(com.selvarel.notes.util.PreferenceUtils.getBoolean(home, "enable_touch_id", false));

        click(home, R.id.setting_change_pin);
        waitFor("the PIN pad", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.ui.authentication.pin.PinFragment && home.findViewById(R.id.key1) != null);
        // 1234 is accepted as the current PIN. Then, in mode 1, the new PIN is entered twice, and
        // idling between the entries lets the pad move on to its confirm step.
        enterPin(home, "1234");
        waitFor("the new PIN step", () -> ((com.selvarel.notes.ui.authentication.pin.PinFragment)
                shownFragment(home, R.id.fragment_container)).getMode() == 1);
        enterPin(home, "4321");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        enterPin(home, "4321");
        waitFor("back on the settings", () -> shownFragment(home, R.id.fragment_container) instanceof SettingsFragment);
        assertEquals("4321", user.pin);

        click(home, R.id.setting_tnc);
        waitFor("the terms from static_pages", () -> {
            android.webkit.WebView web = home.findViewById(R.id.webview);
            // The page is loaded into the WebView as Base64 data, so it is decoded before
            // searching for termsconditions.
            return web != null && shadowOf(web).getLastLoadData() != null
                    && new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT)).contains("termsconditions");
        });
        home.onBackPressed();
        waitFor("back on the settings", () -> shownFragment(home, R.id.fragment_container) instanceof SettingsFragment
                && home.findViewById(R.id.setting_rate_app) != null);
        click(home, R.id.setting_rate_app);
        // Rate must start a market URI for the app's package.
        android.content.Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.selvarel.notes", rate.getDataString());
        click(home, R.id.setting_share_app);
        android.content.Intent share = shadowOf(home).getNextStartedActivity();
        // Share wraps the send intent in a chooser; the real intent sits under EXTRA_INTENT, and
        // its text must end with the package id.
        android.content.Intent sent = share.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(android.content.Intent.EXTRA_TEXT).endsWith("id=com.selvarel.notes"));
    }
}
