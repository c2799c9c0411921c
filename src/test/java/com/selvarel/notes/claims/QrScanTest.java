/*
 * Drives the send-notes scanner under Robolectric and checks three ways an address reaches a
 * screen: a picked image decoded from a PNG file, an address typed into a dialog, and a scan that
 * hands its text back to the add-contact screen that opened the scanner. Each test creates users
 * in the Store, signs one in through AppTestCase, moves through the drawer and then polls with
 * waitFor until the expected fragment or toast appears. The png and pick helpers build and deliver
 * a picked-image result without a real gallery.
 */
package com.selvarel.notes.claims;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import apiserver.Store;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.claims.transfer.SendNoteFragment;
import com.selvarel.notes.ui.home.HomeActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest extends AppTestCase {

    /** A PNG of the text's QR code, or a blank one for null, as a picked gallery image. */
    private static String png(String text) throws Exception {
        // The image is the same 300 by 300 size the code is encoded at, so x and y index the
        // matrix and the pixels alike. With a null text the matrix stays null and every pixel is
        // painted white, which gives an image with no code in it.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // A temp file gives the fragment a real filesystem path to read, like a real pick would,
        // and deleteOnExit removes the file when the JVM ends.
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    private static void pick(QrScanFragment scanner, String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        // The fragment's result handler is called directly with RESULT_OK, so no activity is
        // started. The path list is copied into a new ArrayList because putStringArrayListExtra
        // takes that type.
        scanner.onActivityResult(42141, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", new ArrayList<>(paths)));
    }

    @Test
    public void pickedImageIsDecodedInTransferMode() throws Exception {
        // Ann gets a balance of 1 so that choosing send notes shows the scanner and not the
        // zero-balance screen covered in SendNoteTest.
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        home.selectNavItem(R.id.nav_send_notes, true);
        waitFor("the scanner", () -> shownFragment(home, R.id.fragment_container) instanceof QrScanFragment);
        QrScanFragment scanner = (QrScanFragment) shownFragment(home, R.id.fragment_container);

        // The blank image has no code to decode, so the scanner stays where it is and shows the
        // no-QR toast. The second pick then decodes Bob's address and moves on to the send screen
        // with him as the recipient.
        pick(scanner, png(null));
        waitFor("the no-QR toast", () -> home.getString(R.string.no_qr_found_of_note).equals(ShadowToast.getTextOfLatestToast()));

        pick(scanner, png(bob.walletAddress));
        waitFor("the send screen", () -> shownFragment(home, R.id.fragment_container) instanceof SendNoteFragment);
        assertEquals(bob.walletAddress, ((TextView) home.findViewById(R.id.label_to_address)).getText().toString());
    }

    @Test
    public void manualAddressEntryOpensTheSendScreen() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        ann.balance = 1;
        HomeActivity home = signIn(ann);
        home.selectNavItem(R.id.nav_send_notes, true);
        waitFor("the scanner", () -> shownFragment(home, R.id.fragment_container) instanceof QrScanFragment);
        // The address button opens a dialog, taken here as the latest dialog. Filling in Bob's
        // address and pressing send must lead to the same send screen and recipient label that a
        // scan leads to.
        click(home, R.id.zxing_address);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.edit_dialog_add_address)).setText(bob.walletAddress);
        dialog.findViewById(R.id.bt_send).performClick();
        waitFor("the send screen", () -> shownFragment(home, R.id.fragment_container) instanceof SendNoteFragment);
        assertEquals(bob.walletAddress, ((TextView) home.findViewById(R.id.label_to_address)).getText().toString());
    }

    @Test
    public void scanReturnsTheTextToTheAskingScreen() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        HomeActivity home = signIn(ann);
        // The scanner is opened from the add-contact screen, not the drawer. After
        // SendNoteTest.scan feeds Bob's address, the test expects a return to add-contact with the
        // wallet field filled, not the send screen.
        home.selectNavItem(R.id.nav_contact, true);
        waitFor("the contacts", () -> home.findViewById(R.id.ivAddNewContact) != null);
        home.findViewById(R.id.ivAddNewContact).performClick();
        waitFor("the add-contact screen", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.contacts.AddContactFragment);
        home.findViewById(R.id.ivScanQR).performClick();
        com.selvarel.notes.claims.transfer.SendNoteTest.scan(home, bob.walletAddress);
        waitFor("the add-contact screen again", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.contacts.AddContactFragment);
        waitFor("the scanned address", () -> bob.walletAddress.equals(
                ((TextView) home.findViewById(R.id.edit_wallet_address)).getText().toString()));
    }
}
