package com.selvarel.notes.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.claims.transfer.SendNoteTest;
import com.selvarel.notes.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryTest extends AppTestCase {

    @Test
    public void historyListsTheSendAndOpensItsDetail() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        SendNoteTest.sendNotes(home, bob.walletAddress, "0.3");

        home.selectNavItem(R.id.nav_history, true);
        waitFor("the history", () -> shownFragment(home, R.id.fragment_container) instanceof TransactionHistoryFragment);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor("the transaction row", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_text_amount) != null);
        View row = list.getChildAt(0);
        assertEquals(home.getString(R.string.send_notes), ((TextView) row.findViewById(R.id.item_text_title)).getText().toString());
        String amount = ((TextView) row.findViewById(R.id.item_text_amount)).getText().toString();
        assertTrue(amount, amount.contains("0.3"));

        row.performClick();
        waitFor("the detail", () -> shownFragment(home, R.id.fragment_container) instanceof TransactionDetailFragment);
        waitFor("the detail's address", () -> bob.walletAddress.equals(
                ((TextView) home.findViewById(R.id.transaction_to)).getText().toString()));
        String detailAmount = ((TextView) home.findViewById(R.id.transaction_amount)).getText().toString();
        assertTrue(detailAmount, detailAmount.contains("0.3"));
        click(home, R.id.transaction_note_explorer);
        waitFor("the explorer page", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.e.browser.WebViewFragment);
    }
}
