/*
 * Checks the receive screen end to end. It shows the signed-in user's address, a QR image that is
 * also saved to a file, and the balance in the header. Its buttons copy the address, share it and
 * open the claim scanner. The share step needs forgetFileRoots first, and shared reads back the
 * intent that the share button wrapped in a chooser.
 */
package com.selvarel.notes.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.Store;

import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiveTest extends AppTestCase {

    /** FileProvider keeps the first-used file roots for the whole JVM; each Robolectric test has its own, so they are dropped first. */
    static void forgetFileRoots() throws ReflectiveOperationException {
        // The cache is a private static field, so it is reached by reflection with setAccessible.
        // The map is read from the class with a null receiver and then emptied.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** What the last started share chooser shares. */
    private static Intent shared(HomeActivity home) {
        // The next started activity is the chooser, and the intent it wraps under EXTRA_INTENT
        // carries the actual share text and stream. getNextStartedActivity also takes it off
        // Robolectric's queue of started activities.
        return org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void receiveShowsTheAddressItsQrAndTheBalance() throws Exception {
        Store.User ann = newUser("Ann", true);
        // A balance of 2.5 gives the header a distinct number to look for. The check only needs
        // the header to contain "2.5", whatever the text around it.
        ann.balance = 2.5;
        HomeActivity home = signIn(ann);
        home.selectNavItem(R.id.nav_receive_note, true);
        waitFor("the receive screen", () -> shownFragment(home, R.id.fragment_container) instanceof ReceiveFragment);
        assertEquals(ann.walletAddress, ((TextView) home.findViewById(R.id.label_my_address)).getText().toString());
        ImageView qr = home.findViewById(R.id.img_scan_image);
        waitFor("the QR image", () -> qr.getDrawable() != null);
        waitFor("the saved QR file", () -> com.selvarel.notes.ui.core.MyApp.getQrFile(home).exists());
        String header = ((TextView) home.findViewById(R.id.header_title)).getText().toString();
        assertEquals(header, true, header.contains("2.5"));
        click(home, R.id.btn_copy);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) home.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(ann.walletAddress, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The roots are cleared after the QR file exists and just before the share click. That
        // click is what attaches the stream, which is then checked to be non-null.
        forgetFileRoots();
        click(home, R.id.btn_right);
        Intent share = shared(home);
        assertEquals(home.getString(R.string.share_text, ann.walletAddress), share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        click(home, R.id.btn_claim_notes);
        waitFor("the scanner", () -> shownFragment(home, R.id.fragment_container) instanceof QrScanFragment);
        assertNotNull(home.findViewById(R.id.zxing_barcode_scanner));
    }
}
