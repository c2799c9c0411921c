package com.selvarel.notes.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.Store;

import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.claims.transfer.SendNoteTest;
import com.selvarel.notes.claims.transfer.SendSuccessFragment;
import com.selvarel.notes.model.ClaimNote;
import com.selvarel.notes.ui.home.HomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrintNotesTest extends AppTestCase {

    /** Prints one note of the amount from the drawer's print screen, returns it as DisplayNoteFragment shows it. */
    private static ClaimNote print(HomeActivity home, String amount, String passcode) {
        home.selectNavItem(R.id.nav_print_note, true);
        waitFor("the print screen", () -> shownFragment(home, R.id.fragment_container) instanceof PrintNotesFragment);
        type(home, R.id.edit_amount, amount);
        type(home, R.id.edit_desc, "for you");
        if (passcode != null) {
            click(home, R.id.switchPassword);
            type(home, R.id.edit_password, passcode);
        }
        click(home, R.id.btnVerify);
        waitFor("the printed note", () -> shownFragment(home, R.id.fragment_container) instanceof DisplayNoteFragment);
        return shownFragment(home, R.id.fragment_container).getArguments().getParcelable("note");
    }

    @Test
    public void printedNoteIsClaimedByScanningIt() {
        Store.User ann = newUser("Ann", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        ClaimNote note = print(home, "0.2", null);
        assertEquals(0.7999, ann.balance, 1e-9);
        waitFor("the note image", () -> ((android.view.View) home.findViewById(R.id.display_note_img)).isShown());

        home.selectNavItem(R.id.nav_receive_note, true);
        waitFor("the receive screen", () -> shownFragment(home, R.id.fragment_container) instanceof ReceiveFragment);
        click(home, R.id.btn_claim_notes);
        SendNoteTest.scan(home, "claim:" + note.getClaimNoteId());
        waitFor("the success screen", () -> shownFragment(home, R.id.fragment_container) instanceof SendSuccessFragment);
        assertEquals(home.getString(R.string.received_success),
                ((TextView) home.findViewById(R.id.success_description)).getText().toString());
        assertEquals(0.9999, ann.balance, 1e-9);
    }

    @Test
    public void secureNoteAsksThePasscodeAndRefusesAWrongOne() {
        Store.User ann = newUser("Ann", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        ClaimNote note = print(home, "0.1", "abc123");
        home.selectNavItem(R.id.nav_receive_note, true);
        waitFor("the receive screen", () -> shownFragment(home, R.id.fragment_container) instanceof ReceiveFragment);
        click(home, R.id.btn_claim_notes);
        String code = "claim:" + note.getClaimNoteId() + ":secure";

        SendNoteTest.scan(home, code);
        enterPasscode("wrong1");
        waitFor("the refusal", () -> shownDialogsSay("passcode is not correct"));
        assertEquals(0.8999, ann.balance, 1e-9);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        SendNoteTest.scan(home, code);
        enterPasscode("abc123");
        waitFor("the success screen", () -> shownFragment(home, R.id.fragment_container) instanceof SendSuccessFragment);
        assertEquals(0.9999, ann.balance, 1e-9);
    }

    private static void enterPasscode(String passcode) {
        waitFor("the passcode dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_send) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(passcode);
        assertTrue(dialog.findViewById(R.id.bt_send).performClick());
    }

    /** A showing dialog has the text (the scanner's camera-error dialog may be shown after it under Robolectric). */
    static boolean shownDialogsSay(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Every text shown in the view and its descendants. */
    static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void printedNoteIsListedInTheUnclaimedTab() {
        Store.User ann = newUser("Ann", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        ClaimNote note = print(home, "0.2", null);
        home.selectNavItem(R.id.nav_history, true);
        waitFor("the history", () -> shownFragment(home, R.id.fragment_container) instanceof com.selvarel.notes.transaction.TransactionHistoryFragment);
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        androidx.fragment.app.Fragment history = shownFragment(home, R.id.fragment_container);
        waitFor("the unclaimed notes", () -> {
            for (androidx.fragment.app.Fragment page : history.getChildFragmentManager().getFragments()) {
                if (page instanceof ClaimedNotesFragment && page.getView() != null) {
                    androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(R.id.recyclerView);
                    return list.getChildCount() > 0 && texts(list.getChildAt(0)).contains(note.getUniqueRef());
                }
            }
            return false;
        });
    }

    @Test
    public void passcodeOfOtherThanSixCharactersIsRefused() {
        Store.User ann = newUser("Ann", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        home.selectNavItem(R.id.nav_print_note, true);
        waitFor("the print screen", () -> shownFragment(home, R.id.fragment_container) instanceof PrintNotesFragment);
        type(home, R.id.edit_amount, "0.1");
        click(home, R.id.switchPassword);
        type(home, R.id.edit_password, "abc");
        click(home, R.id.btnVerify);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(home.getString(R.string.password_validation_format, 6), String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) home.findViewById(R.id.input_password)).getError()));
        assertEquals(1.0, ann.balance, 1e-9);
        assertTrue(shownFragment(home, R.id.fragment_container) instanceof PrintNotesFragment);
    }
}
