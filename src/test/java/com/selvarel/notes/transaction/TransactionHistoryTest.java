/*
 * Drives the transaction history screens end to end under Robolectric against the test server's
 * store. One test sends 0.3 Notes from Ann to Bob through the send flow. It then walks from the
 * history row into the detail screen, its copy button, the explorer page and the add-contact
 * sheet, and finally recreates the activity with the sheet open. Another test opens the detail
 * from a transaction notification whose id matches nothing this user has done. The third starts
 * from an empty history, has Bob send 21 payments, and checks that scrolling loads a second page
 * and that the paging footer goes away.
 */
package com.selvarel.notes.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.claims.transfer.SendNoteTest;
import com.selvarel.notes.contacts.AddContactFragment;
import com.selvarel.notes.feed.FeedTestCase;
import com.selvarel.notes.ui.home.HomeActivity;
import com.selvarel.notes.ui.home.HomeFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryTest extends AppTestCase {

    @Test
    public void historyListsTheSendAndOpensItsDetail() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        // Ann starts with 1 Note so the 0.3 send can go through; the send helper drives the app's
        // own send screens with Bob's wallet address.
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        SendNoteTest.sendNotes(home, bob.walletAddress, "0.3");

        home.selectNavItem(R.id.nav_history, true);
        // Each UI check is polled with waitFor because screens load asynchronously, and a check
        // made right after navigation could still see the previous fragment.
        waitFor("the history", () -> shownFragment(home, R.id.fragment_container) instanceof TransactionHistoryFragment);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Requiring the amount view means the wait ends only on a bound transaction row, not on
        // any child of the list.
        waitFor("the transaction row", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_text_amount) != null);
        View row = list.getChildAt(0);
        assertEquals(home.getString(R.string.send_notes), ((TextView) row.findViewById(R.id.item_text_title)).getText().toString());
        String amount = ((TextView) row.findViewById(R.id.item_text_amount)).getText().toString();
        // The check uses contains rather than equals, so it holds whatever formatting surrounds
        // 0.3.
        assertTrue(amount, amount.contains("0.3"));

        row.performClick();
        waitFor("the detail", () -> shownFragment(home, R.id.fragment_container) instanceof TransactionDetailFragment);
        // The recipient field is polled because the detail fragment can be shown before its fields
        // are filled.
        waitFor("the detail's address", () -> bob.walletAddress.equals(
                ((TextView) home.findViewById(R.id.transaction_to)).getText().toString()));
        String detailAmount = ((TextView) home.findViewById(R.id.transaction_amount)).getText().toString();
        assertTrue(detailAmount, detailAmount.contains("0.3"));
        click(home, R.id.btn_copy);
        // The copy button must put exactly Bob's address into the first item of the primary clip.
        assertEquals(bob.walletAddress, ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        click(home, R.id.transaction_note_explorer);
        waitFor("the explorer page", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.e.browser.WebViewFragment);
        // Back from the explorer page must return to the same detail screen.
        home.onBackPressed();
        waitFor("the detail again", () -> shownFragment(home, R.id.fragment_container) instanceof TransactionDetailFragment);
        click(home, R.id.btnAdd);
        // The sheet is a dialog, so it is found through ShadowDialog rather than the activity's
        // views; the null check covers the moment before any dialog exists.
        waitFor("the address sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvAddToContact) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAddToContact).performClick();
        // Choosing add-to-contact must open the add-contact form with Bob's address already filled
        // in.
        waitFor("the add-contact screen with the address", () -> shownFragment(home, R.id.fragment_container)
                instanceof AddContactFragment && bob.walletAddress.equals(
                ((TextView) home.findViewById(R.id.edit_wallet_address)).getText().toString()));
        // The address sheet survives the activity being recreated.
        home.onBackPressed();
        // One back press from add-contact lands on history, not on the detail, so the detail is
        // reopened from the first row to reach the sheet again.
        waitFor("the history again", () -> shownFragment(home, R.id.fragment_container) instanceof TransactionHistoryFragment
                && ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildCount() > 0);
        ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        waitFor("the detail's address again", () -> shownFragment(home, R.id.fragment_container) instanceof TransactionDetailFragment
                && bob.walletAddress.equals(((TextView) home.findViewById(R.id.transaction_to)).getText().toString()));
        click(home, R.id.btnAdd);
        waitFor("the address sheet again", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvCopy) != null);
        // The test passes if recreating with the sheet open and then draining the main looper
        // throws nothing; no assertion follows.
        home.recreate();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailOpenedByAnUnknownIdIgnoresTheExplorerLink() throws Exception {
        HomeActivity home = signIn(newUser("Ann", true));
        // A notification of type transaction opens the detail screen directly by id; this new user
        // has made no transactions, so the id matches none.
        home.handleOtherNotification(new org.json.JSONObject().put("type", "transaction").put("transaction_id", "404"));
        waitFor("the detail", () -> shownFragment(home, R.id.fragment_container) instanceof TransactionDetailFragment);
        // This gives the detail's load 100 ms of main-looper time to finish before the link is
        // tapped.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        click(home, R.id.transaction_note_explorer);
        // With no transaction loaded, tapping the explorer link must leave the detail screen in
        // place.
        assertTrue(shownFragment(home, R.id.fragment_container) instanceof TransactionDetailFragment);
    }

    @Test
    public void historyShowsTheEmptyStateThenPages() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        // Bob holds the funds instead of Ann, so Ann's history starts empty and fills only with
        // the payments she receives.
        bob.balance = 1;
        HomeActivity home = signIn(ann);
        home.selectNavItem(R.id.nav_history, true);
        // The empty-state container sits higher in the layout and is reached through the list's
        // grandparent.
        waitFor("the empty state", () -> list(home) != null && ((View) list(home).getParent().getParent())
                .findViewById(R.id.no_data_container).isShown());
        // 21 payments are more than the 20 rows the first page is waited for, so the last one can
        // only arrive with a second page.
        for (int i = 0; i < 21; i++) {
            FeedTestCase.api(bob, "send_coin", "address", ann.walletAddress, "amount", "0.001", "description", "n" + i);
        }
        // 21 sends of 0.001 give 0.021; the 1e-9 tolerance absorbs floating-point error from the
        // repeated additions.
        assertEquals(0.021, ann.balance, 1e-9);
        // Leaving for home and coming back makes history load again, this time with the new
        // payments.
        home.selectNavItem(R.id.nav_home, true);
        waitFor("home", () -> shownFragment(home, R.id.fragment_container) instanceof HomeFragment);
        home.selectNavItem(R.id.nav_history, true);
        // The adapter count can include a footer row, so a count of at least 20 is enough to know
        // the first page is in.
        waitFor("the first page", () -> list(home) != null && list(home).getAdapter().getItemCount() >= 20);
        // Scrolling to the last position, which is the footer while one is shown, is what triggers
        // the next page load.
        list(home).scrollToPosition(list(home).getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        waitFor("the second page", () -> ((TransactionListAdapter) list(home).getAdapter()).getItems().size() == 21);
        // The items reach 21 first; the adapter count equals 21 only once the footer row is gone,
        // which shows paging has ended.
        waitFor("the end of paging (no footer)", () -> list(home).getAdapter().getItemCount() == 21);
    }

    /** The transactions tab's list, once shown. */
    private static RecyclerView list(HomeActivity home) {
        // The history fragment hosts its lists as child fragments. The first
        // TransactionListFragment with a created view supplies the RecyclerView, and null comes
        // back while none exists yet, which callers check inside waitFor.
        Fragment history = shownFragment(home, R.id.fragment_container);
        for (Fragment page : history.getChildFragmentManager().getFragments()) {
            if (page instanceof TransactionListFragment && page.getView() != null) {
                return page.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }
}
