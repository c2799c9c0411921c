/*
 * Tests the contacts area against the Store through AppTestCase's call helper. It covers the six
 * tabs and their counts, the accept, reject, cancel and unblock actions on rows, search with
 * paging, adding a contact by wallet address, profile actions, the group member picker and the
 * reposters sheet. Tests set up relations with befriend and call, open the tabs with openContacts,
 * and act on rows found by rowWithText. Each change is confirmed in the stored lists with listed
 * while waitFor polls the screen. rowWithText, rowCount and collect search the visible view tree
 * for RecyclerView rows whose text contains a string, so a row drops out of their results once it
 * is hidden or removed.
 */
package com.selvarel.notes.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.chat.ChatListFragment2;
import com.selvarel.notes.feed.FeedFragment;
import com.selvarel.notes.feed.FeedTestCase;
import com.selvarel.notes.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestCase {

    @Test
    public void contactsHomeShowsSixTabsWithCounts() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        Store.User cid = newUser("Cid", true);
        Store.User dan = newUser("Dan", true);
        // Four relations are set up for Ann: a mutual contact with Bob, a request from Cid, a
        // request to Dan, and a follow_user call by Cid. Only the counts are asserted, not which
        // tab holds which relation.
        befriend(ann, bob);
        call(cid, "add_contact", "contact_user_id", ann.userId);
        call(ann, "add_contact", "contact_user_id", dan.userId);
        call(cid, "follow_user", "follower_id", ann.userId);
        HomeActivity home = openContacts(ann);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        // The wait needs all six tabs and two of the counts to be loaded. The loop then requires
        // tabs 0 to 3 to end with "(1)", while tab 4 shows no bracketed count at all.
        waitFor("the counts", () -> tabs.getTabCount() == 6 && String.valueOf(tabs.getTabAt(0).getText()).contains("(1)")
                && String.valueOf(tabs.getTabAt(3).getText()).contains("(1)"));
        for (int i = 0; i < 4; i++) {
            assertTrue(tabs.getTabAt(i).getText() + "", String.valueOf(tabs.getTabAt(i).getText()).endsWith("(1)"));
        }
        assertFalse(String.valueOf(tabs.getTabAt(4).getText()).contains("("));
        waitFor("Bob in the contacts tab", () -> rowWithText(home.findViewById(R.id.viewPager), "Bob Tester") != null);
    }

    @Test
    public void rowActionsAcceptCancelAndUnblockFollowTheStore() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        Store.User cid = newUser("Cid", true);
        Store.User dan = newUser("Dan", true);
        Store.User fay = newUser("Fay", true);
        call(bob, "add_contact", "contact_user_id", ann.userId);
        call(fay, "add_contact", "contact_user_id", ann.userId);
        call(ann, "add_contact", "contact_user_id", cid.userId);
        call(ann, "block_unblock_user", "block_unblock_user_id", dan.userId, "block_unblock_status", "Block");
        call(ann, "block_unblock_user", "block_unblock_user_id", newUser("Eve", false).userId, "block_unblock_status", "Block");
        HomeActivity home = openContacts(ann);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        View pager = home.findViewById(R.id.viewPager);

        // Tab 2 holds the requests Ann received from Bob and Fay. Accepting Bob makes each a
        // contact of the other and drops the count from 2 to 1. Rejecting Fay leaves her in
        // neither list, and the bracket disappears.
        tabs.getTabAt(2).select();
        waitFor("Bob's request", () -> rowWithText(pager, "Bob Tester") != null);
        rowWithText(pager, "Bob Tester").findViewById(R.id.ivAcceptContactRequest).performClick();
        waitFor("Bob accepted", () -> listed(ann, "my_contacts", bob));
        waitFor("Bob's request row gone", () -> rowWithText(pager, "Bob Tester") == null);
        assertTrue(listed(bob, "my_contacts", ann));
        waitFor("the received count lowered", () -> String.valueOf(tabs.getTabAt(2).getText()).endsWith("(1)"));
        rowWithText(pager, "Fay Tester").findViewById(R.id.ivRejectContactRequest).performClick();
        waitFor("Fay rejected", () -> !listed(ann, "my_pending_requests", fay));
        waitFor("Fay's request row gone", () -> rowWithText(pager, "Fay Tester") == null);
        assertFalse(listed(fay, "my_sent_requests", ann) || listed(ann, "my_contacts", fay));
        waitFor("the received count gone", () -> !String.valueOf(tabs.getTabAt(2).getText()).contains("("));

        // Tab 1 holds Ann's sent request to Cid. Its reject icon cancels the request, which is
        // checked by Cid no longer having Ann pending.
        tabs.getTabAt(1).select();
        waitFor("the request to Cid", () -> rowWithText(pager, "Cid Tester") != null);
        rowWithText(pager, "Cid Tester").findViewById(R.id.ivRejectContactRequest).performClick();
        waitFor("the request cancelled", () -> !listed(cid, "my_pending_requests", ann));
        waitFor("Cid's row gone", () -> rowWithText(pager, "Cid Tester") == null);

        // Dan and Eve are both blocked, so this tab starts at "(2)". Unblocking Dan must both
        // remove his row and lower the count to "(1)".
        tabs.getTabAt(5).select();
        waitFor("blocked Dan", () -> rowWithText(pager, "Dan Tester") != null);
        waitFor("the blocked count", () -> String.valueOf(tabs.getTabAt(5).getText()).endsWith("(2)"));
        rowWithText(pager, "Dan Tester").findViewById(R.id.ivUnblockContact).performClick();
        waitFor("Dan unblocked", () -> !listed(ann, "my_blocked_contacts", dan));
        waitFor("Dan's row gone", () -> rowWithText(pager, "Dan Tester") == null);
        waitFor("the blocked count lowered by one", () -> String.valueOf(tabs.getTabAt(5).getText()).endsWith("(1)"));
    }

    @Test
    public void searchShowsMatchingContactsAndANewQueryStartsAtPageOne() throws Exception {
        Store.User ann = newUser("Ann", true);
        // 22 contacts are named Zeda to Zedv ('a' plus 0 to 21, so i = 21 gives 'v'). Bob is added
        // afterwards, so "zed" matches 22 rows and "bob" matches one.
        for (int i = 0; i < 22; i++) {
            befriend(ann, newUser("Zed" + (char) ('a' + i), false));
        }
        Store.User bob = newUser("Bob", true);
        befriend(ann, bob);
        HomeActivity home = openContacts(ann);
        click(home, R.id.ivSearch);
        waitFor("the search screen", () -> shownFragment(home, R.id.fragment_container) instanceof SearchContactFragment);
        SearchView search = home.findViewById(R.id.searchView);
        View results = shownFragment(home, R.id.fragment_container).getView();
        search.setQuery("zed", false);
        waitFor("a page of Zeds", () -> rowWithText(results, "Zeda Tester") != null);
        RecyclerView list = results.findViewById(R.id.recyclerView);
        // Zedv appears only after the list is scrolled to its end. The scroll sits inside the
        // poll, so it repeats until the next page is bound.
        waitFor("the second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rowWithText(results, "Zedv Tester") != null;
        });
        // The new query must show Bob alone. A rowCount of 1 over "Tester" means no Zed rows from
        // the earlier pages remain.
        search.setQuery("bob", false);
        waitFor("Bob alone", () -> rowWithText(results, "Bob Tester") != null && rowCount(list, "Tester") == 1);
    }

    @Test
    public void addContactByWalletLooksUpTheNamesAndSendsTheRequest() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        HomeActivity home = openContacts(ann);
        click(home, R.id.ivAddNewContact);
        waitFor("the add screen", () -> shownFragment(home, R.id.fragment_container) instanceof AddContactFragment);
        // Verify on an empty form is refused for the missing first name. Once a first name is
        // typed, verify is refused for the wallet. The name is then cleared so the lookup can fill
        // it in.
        click(home, R.id.btnVerify);
        assertEquals(home.getString(R.string.enter_first_name_validation), ShadowToast.getTextOfLatestToast());
        type(home, R.id.edit_firstName, "Someone");
        click(home, R.id.btnVerify);
        assertEquals(home.getString(R.string.enter_valid_wallet), ShadowToast.getTextOfLatestToast());
        type(home, R.id.edit_firstName, "");

        EditText address = home.findViewById(R.id.edit_wallet_address);
        // The address is typed while its field has focus, and then focus moves to the first-name
        // field, the same steps a user leaving the field takes. The test then waits for Bob and
        // Tester to appear in the name fields.
        address.requestFocus();
        address.setText(bob.walletAddress);
        home.findViewById(R.id.edit_firstName).requestFocus();
        waitFor("the looked-up names", () -> "Bob".equals(text(home, R.id.edit_firstName)));
        assertEquals("Tester", text(home, R.id.edit_lastName));
        click(home, R.id.btnVerify);
        waitFor("Bob's received request", () -> listed(bob, "my_pending_requests", ann));
        assertTrue(listed(ann, "my_sent_requests", bob));
        waitFor("back on the tabs", () -> shownFragment(home, R.id.fragment_container) instanceof ContactPagerFragment);
    }

    @Test
    public void profileOfAContactFollowsShowsTheirFollowersAndRemoves() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        Store.User cid = newUser("Cid", true);
        befriend(ann, bob);
        call(cid, "follow_user", "follower_id", ann.userId);
        HomeActivity home = openContacts(ann);
        View pager = home.findViewById(R.id.viewPager);
        waitFor("Bob's row", () -> rowWithText(pager, "Bob Tester") != null);
        rowWithText(pager, "Bob Tester").performClick();
        waitFor("Bob's profile", () -> shownFragment(home, R.id.fragment_container) instanceof ProfileFragment
                && "Bob Tester".equals(text(home, R.id.tvName)));
        // The profile opens with the list's copy, then loads the details: act once they are in.
        waitFor("Bob's details", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // The follow is checked both in Ann's my_following list and by the unfollow button
        // appearing.
        click(home, R.id.tvFollow);
        waitFor("Ann follows Bob", () -> listed(ann, "my_following", bob));
        waitFor("the unfollow button", () -> home.findViewById(R.id.tvUnfollow).isShown());

        // Bob's followers dialog must list Ann, who has just followed him. It must not list Cid,
        // whose follow_user call named Ann, not Bob.
        click(home, R.id.tvFollowedByCount);
        waitFor("Bob's followers", () -> ShadowDialog.getLatestDialog() != null
                && rowWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ann Tester") != null);
        assertEquals(null, rowWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cid Tester"));
        ShadowDialog.getLatestDialog().dismiss();

        // Removal asks for confirmation. Its positive button is pressed on the latest dialog, and
        // the profile then offers add again.
        click(home, R.id.ivContactActionRemove);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("Bob removed", () -> !listed(ann, "my_contacts", bob));
        waitFor("the add button", () -> home.findViewById(R.id.ivContactActionAdd).isShown());
    }

    @Test
    public void profileOfARequesterAcceptsBlocksAndUnblocks() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        call(bob, "add_contact", "contact_user_id", ann.userId);
        HomeActivity home = openContacts(ann);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        View pager = home.findViewById(R.id.viewPager);
        tabs.getTabAt(2).select();
        waitFor("Bob's request", () -> rowWithText(pager, "Bob Tester") != null);
        rowWithText(pager, "Bob Tester").performClick();
        waitFor("Bob's profile", () -> shownFragment(home, R.id.fragment_container) instanceof ProfileFragment
                && home.findViewById(R.id.tvAcceptRequest).isShown());
        // The profile opens with the list's copy, then loads the details: act once they are in.
        waitFor("Bob's details", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        click(home, R.id.tvAcceptRequest);
        waitFor("Bob accepted", () -> listed(ann, "my_contacts", bob));
        waitFor("the remove button", () -> home.findViewById(R.id.ivContactActionRemove).isShown());

        click(home, R.id.ivMoreOption);
        waitFor("the block option", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvBlock) != null);
        View option = ShadowDialog.getLatestDialog().findViewById(R.id.tvBlock);
        // The tvBlock view may not hold the click listener itself. The loop climbs its parents
        // until one has a listener, and that ancestor is clicked.
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        waitFor("Bob blocked", () -> listed(ann, "my_blocked_contacts", bob));
        // After a block the profile shows unblock. After unblocking, Bob is still in my_contacts,
        // so blocking did not remove him as a contact.
        waitFor("the unblock button", () -> home.findViewById(R.id.tvUnblock).isShown());
        click(home, R.id.tvUnblock);
        waitFor("Bob unblocked", () -> !listed(ann, "my_blocked_contacts", bob));
        assertTrue(listed(ann, "my_contacts", bob));
    }

    @Test
    public void groupPickerRefusesNoneAndMoreThanTwenty() throws Exception {
        Store.User ann = newUser("Ann", true);
        // 21 contacts is one more than the picker's limit of 20, and one more than its first page
        // of 20 items.
        for (int i = 0; i < 21; i++) {
            befriend(ann, newUser("Mem" + (char) ('a' + i), false));
        }
        HomeActivity home = signIn(ann);
        home.selectNavItem(R.id.nav_messages, true);
        waitFor("the messages list", () -> shownFragment(home, R.id.fragment_container) instanceof ChatListFragment2);
        home.findViewById(R.id.ivStartMessage).performClick();
        home.findViewById(R.id.ivCreateGroup).performClick();
        waitFor("the member picker", () -> shownFragment(home, R.id.fragment_container) instanceof MultiContactSelectionFragment);
        RecyclerView list = shownFragment(home, R.id.fragment_container).getView().findViewById(R.id.recyclerView);
        ContactListAdapter adapter = (ContactListAdapter) list.getAdapter();
        waitFor("the first page", () -> adapter.getItems().size() == 20);
        // Verify with no member selected is refused with a toast.
        click(home, R.id.btnVerify);
        assertEquals("Please select at-least one contact to create group", ShadowToast.getTextOfLatestToast());
        // Each row is scrolled to and clicked in turn. Row 20 exists only once the second page has
        // loaded, which the wait covers. The 21st click is refused: the toast names the limit of
        // 20, row 20's checkbox stays unchecked, and exactly 20 items are marked selected.
        for (int i = 0; i < 21; i++) {
            int at = i;
            waitFor("member " + i, () -> {
                list.scrollToPosition(at);
                return adapter.getItems().size() > at && list.findViewHolderForAdapterPosition(at) != null;
            });
            list.findViewHolderForAdapterPosition(at).itemView.performClick();
        }
        assertEquals(home.getString(R.string.str_error_max_participants_reached, 20), ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.cbAddParticipant)).isChecked());
        assertEquals(20, adapter.getItems().stream().filter(user -> user.selected).count());
        assertTrue(shownFragment(home, R.id.fragment_container) instanceof MultiContactSelectionFragment);
    }

    @Test
    public void repostersSheetOpensTheTappedUsersProfile() {
        Store.User tia = newUser("Tia", false);
        String postId = FeedTestCase.addPost(tia, "Tia shared post");
        // Vic reposts Tia's post, so he appears in the reposters sheet opened from the repost
        // count on the feed row. Tapping him opens his profile, after which the sheet's tag finds
        // nothing.
        FeedTestCase.api(newUser("Vic", false), "make_repost", "post_id", postId);
        HomeActivity home = signIn(newUser("Wes", true));
        FeedFragment all = FeedTestCase.tab(home, 3);
        FeedTestCase.waitForRow(all, "Tia shared post").findViewById(R.id.tvRepost).performClick();
        waitFor("the reposters", () -> FeedTestCase.sheet(all, "repostList") != null
                && rowWithText(FeedTestCase.sheet(all, "repostList"), "Vic Tester") != null);
        rowWithText(FeedTestCase.sheet(all, "repostList"), "Vic Tester").performClick();
        waitFor("Vic's profile", () -> shownFragment(home, R.id.fragment_container) instanceof ProfileFragment
                && "Vic Tester".equals(text(home, R.id.tvName)));
        assertEquals(null, all.getChildFragmentManager().findFragmentByTag("repostList"));
    }

    // --- helpers ---

    static HomeActivity openContacts(Store.User user) {
        HomeActivity home = signIn(user);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The activity's navigation listener is called directly with the drawer's menu item. The
        // wait covers both the pager fragment and its tab layout.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_contact));
        waitFor("the contact tabs", () -> shownFragment(home, R.id.fragment_container) instanceof ContactPagerFragment
                && home.findViewById(R.id.tablayout) != null);
        return home;
    }

    static String text(HomeActivity home, int id) {
        return String.valueOf(((TextView) home.findViewById(id)).getText());
    }

    /** The list row (a RecyclerView child) showing the text, or null. */
    static View rowWithText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        // Returns the first match in depth-first order, children in index order.
        return found.isEmpty() ? null : found.get(0);
    }

    static int rowCount(View root, String part) {
        List<View> found = new ArrayList<>();
        collect(root, part, found);
        return found.size();
    }

    private static void collect(View view, String text, List<View> found) {
        // A hidden view and everything below it are skipped, so rows in hidden parts of the tree
        // are never found.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            // From a matching TextView, the loop climbs to the ancestor whose parent is a
            // RecyclerView; that ancestor is the row. If the climb ends without reaching a
            // RecyclerView, the text is not inside a list and is ignored.
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof RecyclerView) {
                found.add(row);
            }
        }
        // The search keeps descending below a match. A row holding two matching TextViews is
        // therefore added twice, and rowCount counts it twice.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Whether the user's list at path (as the stand-in answers it) holds the other user. */
    @SuppressWarnings("unchecked")
    static boolean listed(Store.User as, String path, Store.User other) {
        try {
            // Only page_index "0" is fetched, and a null answer counts as not listed. Rows are
            // matched by equals on user_id against the other user's userId. Any exception from the
            // call becomes an AssertionError.
            Object data = call(as, path, "page_index", "0");
            if (data == null) {
                return false;
            }
            for (Map<String, Object> row : (List<Map<String, Object>>) data) {
                if (other.userId.equals(row.get("user_id"))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
