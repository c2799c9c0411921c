/*
 * Tests sending notes from one user's wallet to another. The drawer item leads to a zero-balance
 * screen or to the scanner, a scanned address opens the send screen, and the amount is checked
 * before both balances move. scan stands in for the camera by calling the callback the scanner
 * registered. sendNotes chains navigation, scan, amount and verify, and both are public static so
 * other tests, QrScanTest among them, can reuse them. sendNotesScreen copes with the scanner still
 * being shown after a refused scan.
 */
package com.selvarel.notes.claims.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import apiserver.Store;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.claims.QrScanFragment;
import com.selvarel.notes.ui.home.HomeActivity;
import com.selvarel.notes.widget.QrCodeView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendNoteTest extends AppTestCase {

    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Hands a decoded QR text to the callback the scanner registered on the camera view, as the camera would. */
    public static void scan(HomeActivity home, String text) {
        // The camera view is looked up by id, so the scanner fragment has to be the one shown
        // before the lookup. Otherwise findViewById can return null.
        waitFor("the scanner", () -> shownFragment(home, R.id.fragment_container) instanceof QrScanFragment);
        try {
            BarcodeView view = ((QrCodeView) home.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
            // BarcodeView keeps its callback in a private field named callback, so reflection
            // reads it and barcodeResult is called directly. The Result carries only the text and
            // the QR_CODE format; the raw bytes, points and source image are null. Any reflection
            // failure becomes an AssertionError so the test stops there.
            Field field = BarcodeView.class.getDeclaredField("callback");
            field.setAccessible(true);
            ((BarcodeCallback) field.get(view)).barcodeResult(
                    new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From the drawer's "send notes": scans the address, types the amount, sends; waits for the success screen. */
    public static void sendNotes(HomeActivity home, String address, String amount) {
        home.selectNavItem(R.id.nav_send_notes, true);
        scan(home, address);
        waitFor("the send screen", () -> shownFragment(home, R.id.fragment_container) instanceof SendNoteFragment);
        type(home, R.id.edit_amount, amount);
        click(home, R.id.btnVerify);
        waitFor("the success screen", () -> shownFragment(home, R.id.fragment_container) instanceof SendSuccessFragment);
    }

    @Test
    public void sendingToAnAddressMovesBothBalances() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        ann.balance = 1;
        bob.balance = 0;
        HomeActivity home = signIn(ann);
        // Sending 0.25 out of 1 leaves Ann at 0.7499, not 0.75, so 0.0001 beyond the amount is
        // taken from the sender, while Bob receives exactly 0.25.
        sendNotes(home, bob.walletAddress, "0.25");
        assertEquals(home.getString(R.string.sent_success), text(home, R.id.success_description));
        assertEquals(home.getString(R.string.to_s, bob.walletAddress), text(home, R.id.success_from));
        assertEquals(0.7499, ann.balance, 1e-9);
        assertEquals(0.25, bob.balance, 1e-9);
        click(home, R.id.btnContinue);
        waitFor("home", () -> shownFragment(home, R.id.fragment_container) instanceof com.selvarel.notes.ui.home.HomeFragment);
    }

    @Test
    public void zeroBalanceOpensTheWalletBalanceScreen() {
        Store.User ann = newUser("Ann", true);
        ann.balance = 0;
        HomeActivity home = signIn(ann);
        home.selectNavItem(R.id.nav_send_notes, true);
        // With a zero balance, send notes opens WalletBalanceFragment first, and continuing from
        // it still reaches the scanner.
        waitFor("the zero-balance screen", () -> shownFragment(home, R.id.fragment_container) instanceof WalletBalanceFragment);
        click(home, R.id.btnContinue);
        waitFor("the scanner", () -> shownFragment(home, R.id.fragment_container) instanceof QrScanFragment);
    }

    @Test
    public void amountChecksAndInvalidAddressAreRefused() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        ann.balance = 0.5;
        HomeActivity home = signIn(ann);
        home.selectNavItem(R.id.nav_send_notes, true);
        // A scanned text that is not an address is refused with a toast. sendNotesScreen then
        // scans Bob's address, going through the drawer again only if the scanner is no longer
        // shown.
        scan(home, "not an address");
        waitFor("the invalid-address toast", () -> home.getString(R.string.invalid_address).equals(ShadowToast.getTextOfLatestToast()));
        sendNotesScreen(home, bob.walletAddress);
        // Empty: refused with its message.
        click(home, R.id.btnVerify);
        assertEquals(home.getString(R.string.empty_amount), String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) home.findViewById(R.id.input_amount)).getError()));
        // Above the balance: clamped to the balance.
        type(home, R.id.edit_amount, "7");
        assertEquals("0.5", text(home, R.id.edit_amount));
        // Below the minimum: reset to the minimum, the message names the amount.
        type(home, R.id.edit_amount, "0.0001");
        click(home, R.id.btnVerify);
        waitFor("the minimum error", () -> "0.0006".equals(text(home, R.id.edit_amount)));
        CharSequence error = ((com.google.android.material.textfield.TextInputLayout) home.findViewById(R.id.input_amount)).getError();
        assertTrue(String.valueOf(error), String.valueOf(error).contains("0.0006"));
        // The whole balance leaves nothing for the fee: low balance.
        type(home, R.id.edit_amount, "0.5");
        click(home, R.id.btnVerify);
        waitFor("the low-balance toast", () -> home.getString(R.string.low_balance_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shownFragment(home, R.id.fragment_container) instanceof SendNoteFragment);
        assertEquals(0.5, ann.balance, 1e-9);
        assertEquals(0.0, bob.balance, 1e-9);
        // A lower amount typed after that refusal is sent.
        type(home, R.id.edit_amount, "0.25");
        click(home, R.id.btnVerify);
        waitFor("the success screen", () -> shownFragment(home, R.id.fragment_container) instanceof SendSuccessFragment);
        assertEquals(0.25, bob.balance, 1e-9);
    }

    private static void sendNotesScreen(HomeActivity home, String address) {
        Fragment shown = shownFragment(home, R.id.fragment_container);
        if (!(shown instanceof QrScanFragment)) {
            home.selectNavItem(R.id.nav_send_notes, true);
        }
        // Idling the main looper for three seconds runs queued and delayed main-thread work from
        // the refused scan before the next scan is fed in.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        scan(home, address);
        waitFor("the send screen", () -> shownFragment(home, R.id.fragment_container) instanceof SendNoteFragment);
    }
}
