package com.selvarel.notes.ui.setting.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.google.android.material.textfield.TextInputLayout;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends AppTestCase {

    @Test
    public void editOwnProfileWithCountryAndStateIsSaved() {
        Store.User ann = newUser("Ann", true);
        HomeActivity home = openProfileEdit(ann);
        waitFor("the profile", () -> "Ann".equals(text(home, R.id.edit_firstName)));
        assertFalse(home.findViewById(R.id.edit_username).isEnabled());

        type(home, R.id.edit_firstName, "");
        click(home, R.id.button_update);
        assertEquals(home.getString(R.string.empty_firstname),
                String.valueOf(((TextInputLayout) home.findViewById(R.id.input_firstName)).getError()));

        type(home, R.id.edit_firstName, "Annie");
        type(home, R.id.edit_city, "Kochi");
        click(home, R.id.edit_country);
        pick("India");
        assertEquals("India", text(home, R.id.edit_country));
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
        String state = String.valueOf(((TextView) states.getChildAt(0).findViewById(R.id.text_title)).getText());
        states.getChildAt(0).performClick();
        assertEquals(state, text(home, R.id.edit_state));
        click(home, R.id.button_update);
        waitFor("the saved profile", () -> "Annie".equals(ann.firstName));
        assertEquals("Kochi", ann.city);
        assertEquals("99", ann.countryId);
        assertEquals(state, ann.stateName);
    }

    static HomeActivity openProfileEdit(Store.User user) {
        HomeActivity home = signIn(user);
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
        waitFor(name + " in the list", () -> row(list, name) != null);
        row(list, name).performClick();
        assertFalse(dialog.isShowing());
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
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
