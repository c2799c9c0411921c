/*
 * Tests three screens reached from the home drawer: the affiliate list and its web link, the
 * contact form's field checks and stored request, and the invite code. Each test signs in a fresh
 * user, opens a screen through open and waits on the UI. The contact test also reads the API
 * server's stored support requests through reflection, to count them and inspect what the form
 * sent.
 */
package com.selvarel.notes.affiliate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.google.android.material.navigation.NavigationView;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.e.browser.WebViewFragment;
import com.selvarel.notes.feed.FeedTestCase;
import com.selvarel.notes.ui.home.HomeActivity;
import com.selvarel.notes.ui.setting.SettingsFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AffiliatesTest extends AppTestCase {

    /**
     * Selects the drawer item directly through onNavigationItemSelected. It then waits until the
     * container holds a fragment of the given class whose view already exists.
     */
    static HomeActivity open(Store.User user, int item, Class<?> screen) {
        HomeActivity home = signIn(user);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(item));
        waitFor(screen.getSimpleName(), () -> screen.isInstance(shownFragment(home, R.id.fragment_container))
                && shownFragment(home, R.id.fragment_container).getView() != null);
        return home;
    }

    /** The stand-in's stored contact requests (its home state is package-private). */
    static List<?> supportRequests() throws Exception {
        // HomeEndpoints.of is a static method taking the server's store. Its result holds the
        // supportRequests list, which is read again on every call.
        Method of = Class.forName("apiserver.HomeEndpoints").getDeclaredMethod("of", Store.class);
        of.setAccessible(true);
        Object home = of.invoke(null, server.store);
        Field field = home.getClass().getDeclaredField("supportRequests");
        field.setAccessible(true);
        return (List<?>) field.get(home);
    }

    static String field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // String.valueOf turns a null field into the text null rather than throwing.
        return String.valueOf(f.get(o));
    }

    @Test
    public void affiliateCardsAreShownAndATapOpensItsLink() {
        HomeActivity home = open(newUser("Ada", true), R.id.nav_affiliate, AffiliatesFragment.class);
        Fragment list = shownFragment(home, R.id.fragment_container);
        // The settle call sits inside the condition, so it runs again on every poll until both
        // texts show.
        waitFor("the cards", () -> { FeedTestCase.settle(home, 20);
            return FeedTestCase.hasText(list.getView(), "Notes Exchange")
                    && FeedTestCase.hasText(list.getView(), "Trade Notes with other currencies."); });
        RecyclerView cards = list.getView().findViewById(R.id.recyclerView);
        View card = null;
        // Only laid-out children are scanned. The last one showing Notes Shop is kept; if none
        // does, card stays null and the click below throws.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (FeedTestCase.hasText(cards.getChildAt(i), "Notes Shop")) {
                card = cards.getChildAt(i);
            }
        }
        card.performClick();
        waitFor("the web view", () -> shownFragment(home, R.id.fragment_container) instanceof WebViewFragment);
        Fragment web = shownFragment(home, R.id.fragment_container);
        assertEquals("Notes Shop", web.getArguments().getString("title"));
        // The web fragment receives the card's title and a url beginning with http as its
        // arguments.
        assertTrue(web.getArguments().getString("url").startsWith("http"));
    }

    @Test
    public void contactUsChecksItsFieldsThenStoresTheRequest() throws Exception {
        Store.User user = newUser("Cy", true);
        HomeActivity home = open(user, R.id.nav_settings, SettingsFragment.class);
        click(home, R.id.setting_contact_us);
        waitFor("the contact form", () -> shownFragment(home, R.id.fragment_container) instanceof ContactUsFragment
                && home.findViewById(R.id.edit_reason) != null);
        // Counted before any submit, so the equality check later proves that the two rejected
        // submits stored nothing.
        int before = supportRequests().size();
        type(home, R.id.edit_desc, "It crashes");
        click(home, R.id.btnVerify);
        // Lets the error appear before it is read.
        FeedTestCase.settle(home, 200);
        assertEquals(home.getString(R.string.empty_reason),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) home.findViewById(R.id.input_reason)).getError()));
        type(home, R.id.edit_reason, "Bug");
        // Clearing the description after filling the reason tests the second rule on its own.
        type(home, R.id.edit_desc, "");
        click(home, R.id.btnVerify);
        FeedTestCase.settle(home, 200);
        assertEquals(home.getString(R.string.empty_description),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) home.findViewById(R.id.input_desc)).getError()));
        assertEquals(before, supportRequests().size());

        type(home, R.id.edit_desc, "It crashes");
        click(home, R.id.btnVerify);
        waitFor("back on the settings", () -> shownFragment(home, R.id.fragment_container) instanceof SettingsFragment);
        assertEquals("Thank you for contacting us, we will get back to you soon", ShadowToast.getTextOfLatestToast());
        // The newly stored request is taken to be the last entry in the list.
        Object stored = supportRequests().get(supportRequests().size() - 1);
        assertEquals(user.userId, field(stored, "userId"));
        assertEquals("Bug", field(stored, "reason"));
        assertEquals("It crashes", field(stored, "description"));
    }

    @Test
    public void inviteShowsTheReferralCode() {
        Store.User user = newUser("Ivy", true);
        HomeActivity home = open(user, R.id.nav_settings, SettingsFragment.class);
        click(home, R.id.setting_refer);
        waitFor("the invite screen", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.invite.InviteFragment && home.findViewById(R.id.etInviteCode) != null);
        // The screen shows the username upper-cased, while the button's tag keeps it exactly as
        // stored.
        assertEquals(user.username.toUpperCase(), ((TextView) home.findViewById(R.id.etInviteCode)).getText().toString());
        assertEquals(user.username, home.findViewById(R.id.btnInvite).getTag());
    }
}
