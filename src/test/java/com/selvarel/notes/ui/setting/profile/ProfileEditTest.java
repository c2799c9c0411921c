/*
 * Robolectric tests for the profile editor, each signed in as a new user with the server's Store
 * user checked after saving. They cover first-name validation, choosing a country and state from
 * searchable selection dialogs, choosing a username that is free, uploading a profile picture, and
 * picking and cropping a cover. Helper methods open the editor from the drawer header, answer the
 * picker sheet with a generated PNG, search a selection dialog and read field text and errors. The
 * helpers assume a selection dialog or picker sheet is already open when they are called.
 */
package com.selvarel.notes.ui.setting.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.google.android.material.textfield.TextInputLayout;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.FileImageDecoderShadow;
import com.selvarel.notes.R;
import com.selvarel.notes.ui.home.HomeActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends AppTestCase {

    @Test
    public void editOwnProfileWithCountryAndStateIsSaved() {
        Store.User ann = newUser("Ann", true);
        HomeActivity home = openProfileEdit(ann);
        waitFor("the profile", () -> "Ann".equals(text(home, R.id.edit_firstName)));
        // The username field is locked when the user already has one.
        assertFalse(home.findViewById(R.id.edit_username).isEnabled());

        // An empty first name blocks the update, and the error is read right after the click
        // without waiting.
        type(home, R.id.edit_firstName, "");
        click(home, R.id.button_update);
        assertEquals(home.getString(R.string.empty_firstname),
                String.valueOf(((TextInputLayout) home.findViewById(R.id.input_firstName)).getError()));

        type(home, R.id.edit_firstName, "Annie");
        type(home, R.id.edit_city, "Kochi");
        click(home, R.id.edit_country);
        pick("India");
        assertEquals("India", text(home, R.id.edit_country));
        // The states dialog can open before its list arrives. Each try opens it and idles the
        // looper, and if the list is still empty it dismisses the dialog so the next try opens a
        // fresh one.
        waitFor("the states", () -> {
            home.findViewById(R.id.edit_state).performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Dialog states = ShadowDialog.getLatestDialog();
            RecyclerView list = states.findViewById(R.id.recyclerView);
            if (states.isShowing() && list != null && list.getChildCount() > 0) {
                return true;
            }
            states.dismiss();
            return false;
        });
        RecyclerView states = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Whatever state is shown first is chosen, and its title is kept to compare after saving.
        String state = String.valueOf(((TextView) states.getChildAt(0).findViewById(R.id.text_title)).getText());
        states.getChildAt(0).performClick();
        assertEquals(state, text(home, R.id.edit_state));
        click(home, R.id.button_update);
        waitFor("the saved profile", () -> "Annie".equals(ann.firstName));
        assertEquals("Kochi", ann.city);
        // The server is expected to store 99 as the id for India.
        assertEquals("99", ann.countryId);
        assertEquals(state, ann.stateName);
    }

    @Test
    public void aNewCountryIsSavedWithoutAState() {
        Store.User ann = newUser("Ann", true);
        HomeActivity home = openProfileEdit(ann);
        waitFor("the profile", () -> "Ann".equals(text(home, R.id.edit_firstName)));
        click(home, R.id.edit_country);
        pick("India");
        click(home, R.id.button_update);
        waitFor("the country saved", () -> "99".equals(ann.countryId));
        // Saving a new country with no state chosen stores stateId as an empty string.
        assertEquals("", ann.stateId);
    }

    @Test
    public void usernameIsChosenWhileEmptyAndMustBeFree() throws Exception {
        Store.User bob = newUser("Bob", false);
        Store.User ann = newUser("Ann", true);
        // An empty username makes the field editable.
        ann.username = "";
        HomeActivity home = openProfileEdit(ann);
        waitFor("the profile", () -> "Ann".equals(text(home, R.id.edit_firstName)));
        assertTrue(home.findViewById(R.id.edit_username).isEnabled());
        // Bob's username is already taken, so the update must be refused with
        // username_not_available, and Ann's username stays empty.
        type(home, R.id.edit_username, bob.username);
        click(home, R.id.button_update);
        waitFor("the taken name refused", () -> home.getString(R.string.username_not_available)
                .equals(error(home, R.id.input_username)));
        assertEquals("", ann.username);
        // ann plus the mobile gives a free name; for example, a mobile of 123 gives ann123.
        type(home, R.id.edit_username, "ann" + ann.mobile);
        click(home, R.id.button_update);
        waitFor("the chosen username", () -> ("ann" + ann.mobile).equals(ann.username));
        // A successful save closes the editor.
        waitFor("the editor left", () -> !(shownFragment(home, R.id.fragment_container) instanceof ProfileEditFragment));
    }

    @Test
    @Config(shadows = FileImageDecoderShadow.class)
    public void profilePictureIsUploadedAndCoverIsPickedCroppedAndSaved() throws Exception {
        Store.User ann = newUser("Ann", true);
        HomeActivity home = openProfileEdit(ann);
        waitFor("the profile", () -> "Ann".equals(text(home, R.id.edit_firstName)));
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(home, R.id.image_profile);
        // The 8×8 profile picture is uploaded with no crop step.
        pickFromGallery(home, png(8, 8));
        waitFor("the uploaded profile picture", () -> !ann.profileImage.isEmpty());
        click(home, R.id.ivCoverImage);
        // The 300×150 cover goes through CropImageActivity before it is saved.
        pickFromGallery(home, png(300, 150));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper is run as its own activity from the captured intent, Done is pressed, and
        // its result code and intent are handed back to the editor.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        click(cropper, R.id.ivDone);
        waitFor("the cropped cover", cropper::isFinishing);
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        click(home, R.id.button_update);
        waitFor("the saved cover", () -> !ann.coverImage.isEmpty());
        BufferedImage cover = ImageIO.read(new ByteArrayInputStream(
                server.store.files.get(ann.coverImage.substring(ann.coverImage.lastIndexOf('/') + 1))));
        // The stored cover comes back square even though the source was 300×150.
        assertEquals(cover.getHeight(), cover.getWidth());
    }

    /** Chooses the gallery in the open picker sheet and answers the picker with the image. */
    static void pickFromGallery(HomeActivity home, String path) {
        // The sheet is looked up under the tag test in the shown fragment's child manager.
        Fragment editor = shownFragment(home, R.id.fragment_container);
        waitFor("the picker sheet", () -> editor.getChildFragmentManager().findFragmentByTag("test") != null);
        ((DialogFragment) editor.getChildFragmentManager().findFragmentByTag("test")).getDialog()
                .findViewById(R.id.rightLayout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // The picker activity is never run; its result is faked with EXTRA_IMAGE_PATH holding the
        // one path.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", new ArrayList<>(List.of(path))));
        // Idling the main looper lets the editor handle the result before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes an all-black RGB PNG of the given size to a temp file that is removed at JVM exit,
     * and returns its absolute path.
     */
    static String png(int width, int height) throws Exception {
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    static String error(HomeActivity home, int id) {
        // String.valueOf turns a missing error into the text null.
        return String.valueOf(((TextInputLayout) home.findViewById(id)).getError());
    }

    static HomeActivity openProfileEdit(Store.User user) {
        HomeActivity home = signIn(user);
        // Tapping the title in the drawer header opens the editor.
        home.findViewById(R.id.nav_title).performClick();
        waitFor("the profile editor", () -> shownFragment(home, R.id.fragment_container) instanceof ProfileEditFragment
                && home.findViewById(R.id.button_update) != null);
        return home;
    }

    /** Searches the open selection dialog for the name and taps its row. */
    static void pick(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_search)).setText(name);
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // The search text filters the list, so the wait lasts until a matching row is laid out.
        // Selecting the row must also close the dialog.
        waitFor(name + " in the list", () -> row(list, name) != null);
        row(list, name).performClick();
        assertFalse(dialog.isShowing());
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only an exact title match counts, and null is returned when no laid-out row matches.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.text_title)).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(HomeActivity home, int id) {
        return String.valueOf(((TextView) home.findViewById(id)).getText());
    }
}
