/*
 * Robolectric tests for the home dashboard: its balance and transaction list, the buttons that
 * open the receive, send and scan screens, and the profile-picture picker and upload.
 * openDashboard signs in and opens the home entry through the drawer. receive changes server state
 * without going through the app, by posting a send_coin request over HTTP for another user, so the
 * test must reload the dashboard itself to see the change. The tests read and write server.store
 * users directly, and receive opens its session while holding the store's monitor.
 */
package com.selvarel.notes.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.FileImageDecoderShadow;
import com.selvarel.notes.R;
import com.selvarel.notes.claims.ReceiveFragment;
import com.selvarel.notes.claims.transfer.WalletBalanceFragment;
import com.selvarel.notes.ui.core.MyApp;

import crypto.aes.AesCipher;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestCase {

    private static HomeActivity openDashboard(Store.User user) {
        HomeActivity home = signIn(user);
        HomeActivityTest.drawer(home, R.id.nav_home);
        // Waiting for top_header_amount as well keeps callers from running while the fragment is
        // attached but its layout is not yet inflated.
        waitFor("the dashboard", () -> shownFragment(home, R.id.fragment_container) instanceof HomeFragment
                && home.findViewById(R.id.top_header_amount) != null);
        return home;
    }

    /** Another account sends Notes to the user through the stand-in, as that account's app would. */
    private static void receive(Store.User from, Store.User to, String amount) throws Exception {
        // Each form field is encrypted with an AesCipher keyed by two joined config values and
        // then Base64 encoded; the Encryption-Mode header below marks the body as encrypted this
        // way.
        String key = MyApp.getValue("E") + MyApp.getValue("E1");
        AesCipher cipher = new AesCipher(key);
        FormBody.Builder form = new FormBody.Builder();
        // Three fields: the recipient's wallet address, the amount as a decimal string and a fixed
        // description.
        for (String[] field : new String[][] {{"address", to.walletAddress}, {"amount", amount}, {"description", "lunch"}}) {
            form.add(field[0], Base64.getEncoder().encodeToString(cipher.encrypt(field[1].getBytes(StandardCharsets.UTF_8))));
        }
        String session;
        // openSession runs while holding the store's monitor, so it does not interleave with other
        // threads that lock the same store.
        synchronized (server.store) {
            session = server.store.openSession(from);
        }
        // The call blocks until the response arrives, and the response is closed unread, so a
        // failed send only shows up when the caller checks the balance.
        new OkHttpClient().newCall(new Request.Builder().url(MyApp.getValue("BXU") + "send_coin")
                .header("Authorization", "Bearer " + session).header("Encryption-Mode", "REQUEST")
                .post(form.build()).build()).execute().close();
    }

    @Test
    public void dashboardShowsTheBalanceAndRecentTransactions() throws Exception {
        Store.User user = newUser("Dan", true);
        Store.User friend = newUser("Fred", true);
        // Fred starts with 10, so the 3 he sends below is within his balance.
        friend.balance = 10;
        HomeActivity home = openDashboard(user);
        // The first load's answer must not land after the reload below and show the old list.
        waitFor("the first load", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Before any transfer the list must be empty.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.transaction_list)).getAdapter().getItemCount());
        receive(friend, user, "3");
        // Dan's balance must read 3.0 as soon as the send returns, so the server applied it before
        // answering; the 1e-9 delta absorbs floating-point error.
        assertEquals(3.0, user.balance, 1e-9);
        HomeFragment dashboard = (HomeFragment) shownFragment(home, R.id.fragment_container);
        // Nothing pushes the transfer to the app, so the dashboard is reloaded by hand.
        dashboard.loadDashboard(false);
        RecyclerView list = home.findViewById(R.id.transaction_list);
        // One received transfer gives exactly one row.
        waitFor("the received Notes", () -> list.getAdapter().getItemCount() == 1);
        // The header only has to contain 3, so a formatted value such as 3.00 also passes.
        assertTrue(((TextView) home.findViewById(R.id.top_header_amount)).getText().toString().contains("3"));
    }

    @Test
    public void sendReceiveAndScanButtonsOpenTheirScreens() {
        // Each button is tried from the dashboard. After Back, the wait also requires the next
        // button to exist, because HomeFragment can be shown before its view is rebuilt.
        HomeActivity home = openDashboard(newUser("Sam", true));
        click(home, R.id.btn_receiver);
        waitFor("receive", () -> shownFragment(home, R.id.fragment_container) instanceof ReceiveFragment);
        home.onBackPressed();
        waitFor("the dashboard", () -> shownFragment(home, R.id.fragment_container) instanceof HomeFragment
                && home.findViewById(R.id.btn_send) != null);
        click(home, R.id.btn_send);
        waitFor("send", () -> shownFragment(home, R.id.fragment_container) instanceof WalletBalanceFragment);
        home.onBackPressed();
        waitFor("the dashboard", () -> shownFragment(home, R.id.fragment_container) instanceof HomeFragment
                && home.findViewById(R.id.btn_right) != null);
        // btn_right is expected to open the claim scanner, QrScanFragment.
        click(home, R.id.btn_right);
        waitFor("the claim scanner", () -> shownFragment(home, R.id.fragment_container)
                instanceof com.selvarel.notes.claims.QrScanFragment);
    }

    @Test
    @Config(shadows = FileImageDecoderShadow.class)
    public void profilePictureTapPicksAnImageAndUploadsIt() throws Exception {
        Store.User user = newUser("Pam", true);
        HomeActivity home = openDashboard(user);
        // Storage and camera are granted up front so the app's permission checks pass without a
        // system prompt.
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        click(home, R.id.image_profile);
        HomeFragment dashboard = (HomeFragment) shownFragment(home, R.id.fragment_container);
        // The picker sheet is a DialogFragment added to the dashboard's child manager under the
        // tag test, and rightLayout is tapped inside its dialog.
        waitFor("the picker sheet", () -> dashboard.getChildFragmentManager().findFragmentByTag("test") != null);
        ((androidx.fragment.app.DialogFragment) dashboard.getChildFragmentManager().findFragmentByTag("test"))
                .getDialog().findViewById(R.id.rightLayout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker =
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivityForResult();
        // The assertion pins the request code the dashboard uses when it starts the picker.
        assertEquals(42141, picker.requestCode);
        // An 8×8 black RGB PNG is written to a temp file that is deleted when the JVM exits.
        java.io.File picked = java.io.File.createTempFile("picked", ".png");
        picked.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", picked);
        // The picker screen turned while it writes the picked image still returns its path.
        org.robolectric.android.controller.ActivityController<com.selvarel.notes.util.mediapicker.Image.ImagePickerActivity>
                pickerScreen = org.robolectric.Robolectric.buildActivity(
                com.selvarel.notes.util.mediapicker.Image.ImagePickerActivity.class, picker.intent).setup();
        // The ImagePickerActivity was built from the dashboard's own intent. Its outgoing request
        // is answered with RESULT_OK and a file Uri pointing at the PNG.
        org.robolectric.Shadows.shadowOf(pickerScreen.get()).receiveResult(
                org.robolectric.Shadows.shadowOf(pickerScreen.get()).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        android.content.res.Configuration turned = new android.content.res.Configuration(home.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange rebuilds the picker under the landscape configuration while it may
        // still be handling that result.
        pickerScreen.configurationChange(turned);
        waitFor("the picker's result", () -> org.robolectric.Shadows.shadowOf(pickerScreen.get()).getResultIntent() != null);
        // The dashboard is answered by hand with a one-item path list under EXTRA_IMAGE_PATH
        // rather than with the picker's own result intent.
        org.robolectric.Shadows.shadowOf(home).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH",
                        new java.util.ArrayList<>(java.util.List.of(picked.getAbsolutePath()))));
        // profileImage stays empty until the server has stored the upload.
        waitFor("the upload", () -> !user.profileImage.isEmpty());
        // The file id is the last path segment of the stored image reference; for example, a value
        // ending in /abc gives abc, which is the key into store.files.
        String id = user.profileImage.substring(user.profileImage.lastIndexOf('/') + 1);
        // Byte-for-byte equality shows the file was uploaded unchanged.
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(picked.toPath()), server.store.files.get(id)));
        waitFor("the confirmation", () -> "Your profile picture has been updated"
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The source sheet survives the activity being recreated.
        click(home, R.id.image_profile);
        waitFor("the picker sheet again", () -> dashboard.getChildFragmentManager().findFragmentByTag("test") != null);
        // The activity is recreated with the sheet open, and the main looper is idled so the
        // restore runs; the test passes if nothing throws.
        home.recreate();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
