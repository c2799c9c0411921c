/*
 * Drives the home screen under Robolectric through printing claim notes and then claiming,
 * listing, sharing, posting and refusing them, checking the signed-in user's balance on the
 * server's store after each step. The print helper opens the print screen from the drawer, fills
 * amount, description and an optional passcode, then reads the resulting note back from the
 * displayed fragment's arguments; most tests start from it and move on to the receive, history or
 * timeline screens. Refusals are found by walking dialog view trees with texts, and waitTasks
 * drains the main looper in batches where waitFor cannot. Every test signs in a new user whose
 * balance is set to 1.
 */
package com.selvarel.notes.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.claims.transfer.SendNoteTest;
import com.selvarel.notes.claims.transfer.SendSuccessFragment;
import com.selvarel.notes.feed.AddTimelineFragment;
import com.selvarel.notes.feed.FeedTestCase;
import com.selvarel.notes.model.ClaimNote;
import com.selvarel.notes.ui.home.HomeActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintNotesTest extends AppTestCase {

    /** Prints one note of the amount from the drawer's print screen, returns it as DisplayNoteFragment shows it. */
    private static ClaimNote print(HomeActivity home, String amount, String passcode) {
        home.selectNavItem(R.id.nav_print_note, true);
        // The amount and description fields belong to PrintNotesFragment, so typing must wait
        // until the container actually shows it.
        waitFor("the print screen", () -> shownFragment(home, R.id.fragment_container) instanceof PrintNotesFragment);
        type(home, R.id.edit_amount, amount);
        type(home, R.id.edit_desc, "for you");
        // A null passcode leaves the switch off and prints an unprotected note; otherwise the
        // switch is toggled first so the passcode field can take text.
        if (passcode != null) {
            click(home, R.id.switchPassword);
            type(home, R.id.edit_password, passcode);
        }
        click(home, R.id.btnVerify);
        waitFor("the printed note", () -> shownFragment(home, R.id.fragment_container) instanceof DisplayNoteFragment);
        // The note comes from the "note" parcelable the DisplayNoteFragment was created with, so
        // callers get the same id and reference the app received.
        return shownFragment(home, R.id.fragment_container).getArguments().getParcelable("note");
    }

    @Test
    public void printedNoteIsClaimedByScanningIt() {
        Store.User ann = newUser("Ann", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        ClaimNote note = print(home, "0.2", null);
        // Worked number: 1 - 0.2 would be 0.8, yet 0.7999 remains, so printing takes 0.0001 beyond
        // the amount; the 1e-9 tolerance absorbs double rounding.
        assertEquals(0.7999, ann.balance, 1e-9);
        waitFor("the note image", () -> ((android.view.View) home.findViewById(R.id.display_note_img)).isShown());

        home.selectNavItem(R.id.nav_receive_note, true);
        waitFor("the receive screen", () -> shownFragment(home, R.id.fragment_container) instanceof ReceiveFragment);
        click(home, R.id.btn_claim_notes);
        // An unprotected note's code is "claim:" followed by its id, fed to the scanner through
        // SendNoteTest.scan.
        SendNoteTest.scan(home, "claim:" + note.getClaimNoteId());
        waitFor("the success screen", () -> shownFragment(home, R.id.fragment_container) instanceof SendSuccessFragment);
        assertEquals(home.getString(R.string.received_success),
                ((TextView) home.findViewById(R.id.success_description)).getText().toString());
        // Claiming credits back only the 0.2 amount: 0.7999 + 0.2 = 0.9999, so the extra 0.0001
        // stays spent.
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
        // The ":secure" suffix on the code is what leads the app to ask for a passcode before
        // claiming.
        String code = "claim:" + note.getClaimNoteId() + ":secure";

        SendNoteTest.scan(home, code);
        enterPasscode("wrong1");
        waitFor("the refusal", () -> shownDialogsSay("passcode is not correct"));
        // A refused claim leaves the balance at 1 - 0.1 - 0.0001 = 0.8999.
        assertEquals(0.8999, ann.balance, 1e-9);

        // Lets the refusal's delayed main-looper work run before the same code is scanned a second
        // time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        SendNoteTest.scan(home, code);
        enterPasscode("abc123");
        waitFor("the success screen", () -> shownFragment(home, R.id.fragment_container) instanceof SendSuccessFragment);
        assertEquals(0.9999, ann.balance, 1e-9);
    }

    private static void enterPasscode(String passcode) {
        // Both checks are needed because the latest dialog may be another one, such as a camera
        // error, that has no bt_send button.
        waitFor("the passcode dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_send) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(passcode);
        // performClick returns true only when a click listener ran, so this fails if the send
        // button has none.
        assertTrue(dialog.findViewById(R.id.bt_send).performClick());
    }

    /** A showing dialog has the text (the scanner's camera-error dialog may be shown after it under Robolectric). */
    static boolean shownDialogsSay(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing skips dialogs ShadowDialog still records after dismissal; contains is a
            // substring test, so part of the server's message is enough to match.
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Every text shown in the view and its descendants. */
    static String texts(android.view.View view) {
        // A TextView, EditText included, yields only its own text; the trailing newline keeps
        // neighbouring texts from joining into a false match.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // Views that are neither text nor groups add nothing, so an empty tree gives an empty
        // string.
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
        // The history fragment is captured once; its child fragment manager holds the pager's
        // pages checked below.
        androidx.fragment.app.Fragment history = shownFragment(home, R.id.fragment_container);
        waitFor("the unclaimed notes", () -> {
            for (androidx.fragment.app.Fragment page : history.getChildFragmentManager().getFragments()) {
                if (page instanceof ClaimedNotesFragment && page.getView() != null) {
                    androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(R.id.recyclerView);
                    // Only the first ClaimedNotesFragment with a view is inspected, and its first
                    // row must contain the note's unique reference; false lets waitFor retry.
                    return list.getChildCount() > 0 && texts(list.getChildAt(0)).contains(note.getUniqueRef());
                }
            }
            return false;
        });
    }

    /** The printed note's image shows; share, passcode reveal and copy, and posting it to the timeline. */
    @Test
    public void printedNoteIsSharedItsPasscodeCopiedAndItIsPosted() throws Exception {
        Store.User ann = newUser("Ann", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        print(home, "0.1", "abc123");
        waitFor("the note image", () -> ((SubsamplingScaleImageView) home.findViewById(R.id.display_note_img)).hasImage());
        ReceiveTest.forgetFileRoots();
        click(home, R.id.btn_right);
        // The started activity is a chooser, so the share intent itself is read from its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.share_text_note), share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        TextView passcode = home.findViewById(R.id.tvPassword);
        // Clicking the passcode row reveals the passcode; clicking the text then copies it to the
        // clipboard and hides it again.
        click(home, R.id.llPassword);
        assertEquals("abc123", passcode.getText().toString());
        click(home, R.id.tvPassword);
        assertFalse(passcode.isShown());
        assertEquals("abc123", ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(home.getString(R.string.passcode_copied_clipboard), ShadowToast.getTextOfLatestToast());

        click(home, R.id.tvCreatePost);
        // waitTasks is used from here because the new post screen keeps the main looper busy.
        waitTasks("the new post screen", () -> shownFragment(home, R.id.fragment_container) instanceof AddTimelineFragment);
        click(home, R.id.btnVerify);
        waitTasks("the posted dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOkay) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOkay).performClick();
        waitTasks("the post sent", () -> !(shownFragment(home, R.id.fragment_container) instanceof AddTimelineFragment));
        // The user's first post page, fetched through the API, must carry an "Image" entry,
        // showing the note picture went with the post.
        assertTrue(FeedTestCase.api(ann, "my_post_list", "page_index", "1").contains("\"Image\""));
    }

    /** Runs main-looper tasks a batch at a time (the post screen's looper never goes idle) until the condition holds. */
    private static void waitTasks(String what, BooleanSupplier condition) {
        // A 15 second wall-clock deadline bounds the whole wait.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // At most 100 tasks run per round, stopping early when idle, so tasks that keep
            // rescheduling cannot stop the condition from being checked.
            for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Checked after each batch; the message names what was awaited.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // The short sleep gives background threads time to deliver results to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Two notes with an attached picture: each is Pending until claim_note_detail draws it, from print and from the list. */
    @Test
    public void notesWithAPictureAreDrawnWhenOpened() throws Exception {
        Store.User ann = newUser("Ann", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        home.selectNavItem(R.id.nav_print_note, true);
        waitFor("the print screen", () -> shownFragment(home, R.id.fragment_container) instanceof PrintNotesFragment);
        // The picture is written just after the pick: the preview of an existing file (ImageView.setImageURI)
        // can't decode under Robolectric's legacy graphics, a missing one goes through Glide.
        File picture = new File(home.getCacheDir(), "picture.png");
        // The pick result is delivered by calling onActivityResult directly, with the image path
        // in an "EXTRA_IMAGE_PATH" list.
        shownFragment(home, R.id.fragment_container).onActivityResult(42141, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("EXTRA_IMAGE_PATH", new ArrayList<>(List.of(picture.getAbsolutePath()))));
        // A 40 by 40 PNG is written only now, so the pick above saw no file at that path.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        Spinner notes = home.findViewById(R.id.edit_noofnotesprint);
        // The note-count spinner fills asynchronously; index 1 exists only once it has more than
        // one entry.
        waitFor("the note counts", () -> notes.getCount() > 1);
        notes.setSelection(1);
        type(home, R.id.edit_amount, "0.1");
        click(home, R.id.btnVerify);
        waitFor("the printed note", () -> shownFragment(home, R.id.fragment_container) instanceof DisplayNoteFragment);
        waitFor("the drawn note image", () -> ((SubsamplingScaleImageView) home.findViewById(R.id.display_note_img)).hasImage());
        byte[] bytes = Files.readAllBytes(picture.toPath());
        // The upload is proved by the server store holding a file byte for byte equal to the
        // picture.
        assertTrue(server.store.files.values().stream().anyMatch(stored -> Arrays.equals(stored, bytes)));
        // 0.7998 matches two notes of 0.1 at 0.1001 each: 1 - 2 × 0.1001.
        assertEquals(0.7998, ann.balance, 1e-9);

        home.selectNavItem(R.id.nav_print_note, true);
        waitFor("the print screen", () -> shownFragment(home, R.id.fragment_container) instanceof PrintNotesFragment);
        // The right button on the print screen opens the list of printed notes.
        click(home, R.id.btn_right);
        waitFor("the second, pending note", () -> {
            RecyclerView list = home.findViewById(R.id.recyclerView);
            // Two rows must be listed, and an empty print image on the first item marks it as not
            // yet drawn.
            return shownFragment(home, R.id.fragment_container) instanceof ClaimedNotesFragment && list.getChildCount() == 2
                    && "".equals(((NoteListAdapter) list.getAdapter()).getItems().get(0).getPrintImage());
        });
        ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Opening the pending row must show DisplayNoteFragment with the note image drawn.
        waitFor("the pending note drawn", () -> shownFragment(home, R.id.fragment_container) instanceof DisplayNoteFragment
                && ((SubsamplingScaleImageView) home.findViewById(R.id.display_note_img)).hasImage());
    }

    /** A note claimed once more, and an expired note (its holding refunded to the printer), are refused. */
    @Test
    public void claimedAndExpiredNotesAreRefused() throws Exception {
        Store.User ann = newUser("Ann", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        ClaimNote claimed = print(home, "0.2", null);
        ClaimNote expired = print(home, "0.1", null);
        // Time passes the note's expiry: the stand-in's stored note is moved there (its wallet is package-private).
        Method of = Class.forName("apiserver.WalletEndpoints").getDeclaredMethod("of", Store.class);
        of.setAccessible(true);
        Object wallet = of.invoke(null, server.store);
        Field notes = wallet.getClass().getDeclaredField("notes");
        notes.setAccessible(true);
        // The wallet's notes map is keyed by claim note id.
        Object stored = ((Map<?, ?>) notes.get(wallet)).get(expired.getClaimNoteId());
        Field expiresAt = stored.getClass().getDeclaredField("expiresAt");
        expiresAt.setAccessible(true);
        // Setting expiresAt one second in the past makes the note count as expired.
        expiresAt.setLong(stored, System.currentTimeMillis() - 1000);

        Store.User bob = newUser("Bob", true);
        // Bob claims through the API directly, so the note is already claimed when Ann scans it.
        FeedTestCase.api(bob, "claim_a_note", "claim_id", claimed.getClaimNoteId());
        // Bob receives the full 0.2 amount.
        assertEquals(0.2, bob.balance, 1e-9);

        home.selectNavItem(R.id.nav_receive_note, true);
        waitFor("the receive screen", () -> shownFragment(home, R.id.fragment_container) instanceof ReceiveFragment);
        click(home, R.id.btn_claim_notes);
        SendNoteTest.scan(home, "claim:" + claimed.getClaimNoteId());
        waitFor("the claimed refusal", () -> shownDialogsSay("already been claimed"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        SendNoteTest.scan(home, "claim:" + expired.getClaimNoteId());
        waitFor("the expired refusal", () -> shownDialogsSay("has expired"));
        // After both refusals the scanner fragment stays in the container.
        assertTrue(shownFragment(home, R.id.fragment_container) instanceof QrScanFragment);
        // 1 - 0.2001 - 0.1001 = 0.6998, and the expired note's 0.1 returned to Ann gives 0.7998;
        // the claimed note's 0.2 stays with Bob.
        assertEquals(0.7998, ann.balance, 1e-9);
    }

    @Test
    public void emptyAmountAndPasscodeOfOtherThanSixCharactersAreRefused() {
        Store.User ann = newUser("Ann", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        home.selectNavItem(R.id.nav_print_note, true);
        waitFor("the print screen", () -> shownFragment(home, R.id.fragment_container) instanceof PrintNotesFragment);
        // Verify with the amount still empty must set an error instead of printing.
        click(home, R.id.btnVerify);
        // String.valueOf turns a missing error into "null", so the assertion fails by comparison
        // rather than with a NullPointerException.
        assertEquals(home.getString(R.string.empty_amount), String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) home.findViewById(R.id.input_amount)).getError()));
        type(home, R.id.edit_amount, "0.1");
        click(home, R.id.switchPassword);
        type(home, R.id.edit_password, "abc");
        click(home, R.id.btnVerify);
        // Lets the validation work posted to the main looper run before the error is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The format argument 6 is the passcode length the message requires; "abc" has 3
        // characters.
        assertEquals(home.getString(R.string.password_validation_format, 6), String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) home.findViewById(R.id.input_password)).getError()));
        // Neither refused attempt printed anything, so the balance is still exactly 1.
        assertEquals(1.0, ann.balance, 1e-9);
        assertTrue(shownFragment(home, R.id.fragment_container) instanceof PrintNotesFragment);
    }
}
