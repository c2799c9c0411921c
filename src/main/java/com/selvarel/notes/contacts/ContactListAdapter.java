/*
 * Binds UserInfo items into contact rows whose action icons depend on a list mode fixed in the
 * constructor. onBindBinding wires every icon and the checkbox to the view holder's click
 * listener, then makes visible only the actions of that mode. onBindItem fills in the name, avatar
 * and checkbox state for each item. In the selection modes a row tap goes through the checkbox,
 * and ids given to setAlreadySelected disable the checkbox in mode 13.
 */
package com.selvarel.notes.contacts;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.ContactItemBase;
import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.util.ImageUtils;
import com.selvarel.notes.util.ViewExtensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class ContactListAdapter extends BindingListAdapter<UserInfo, ContactItemBase> {

    private final int listMode;

    /**
     * Ids of users already chosen; in mode 13, rows whose user id is in this list get a disabled
     * checkbox.
     */
    private ArrayList<String> alreadySelectedIds = new ArrayList<>();

    public ContactListAdapter(int listMode) {
        super(R.layout.item_contact);
        this.listMode = listMode;
    }

    public final int getListMode() {
        return this.listMode;
    }

    @Override
    public void onBindItem(ContactItemBase contactItemBase, UserInfo userInfo) {
        // Blocked users show the fixed label "Note User" and the placeholder image, except in mode
        // 8, where their real name and photo stay visible.
        if (userInfo.isBlocked() && this.listMode != 8) {
            TextView nameView = contactItemBase.tvName;
            nameView.setText("Note User");
            contactItemBase.ivProfile.setImageResource(R.drawable.profile_placeholder);
        } else {
            ImageView profileView = contactItemBase.ivProfile;
            ImageUtils.loadUrlWithPlaceholder(profileView, userInfo.getProfileImage(), R.drawable.profile_placeholder);
            TextView nameView = contactItemBase.tvName;
            // The name is first and last name joined by one space, formatted with the English
            // locale.
            String fullName = String.format(Locale.ENGLISH, "%s %s", Arrays.copyOf(new Object[]{userInfo.getFirstName(), userInfo.getLastName()}, 2));
            nameView.setText(fullName);
        }
        CheckBox participantBox = contactItemBase.cbAddParticipant;
        Boolean selected = userInfo.selected;
        participantBox.setChecked(selected);
        // Only mode 13 changes the checkbox's enabled state here; other modes leave it as it was.
        if (this.listMode == 13) {
            CheckBox selectionBox = contactItemBase.cbAddParticipant;
            selectionBox.setEnabled(!alreadySelectedIds.contains(userInfo.getUserId()));
        }
    }

    @Override
    public void onBindBinding(ContactItemBase contactItemBase, BindingListAdapter.BindingViewHolder bindingViewHolder) {
        super.onBindBinding(contactItemBase, bindingViewHolder);
        contactItemBase.getRoot().setOnClickListener(view -> {
            // In modes 10 and 13 a row tap clicks the checkbox, which toggles it and reaches the
            // holder listener through the checkbox's own listener; when the checkbox is disabled
            // the tap does nothing.
            if (getListMode() == 10 || getListMode() == 13) {
                if (contactItemBase.cbAddParticipant.isEnabled()) {
                    contactItemBase.cbAddParticipant.performClick();
                }
            } else {
                bindingViewHolder.getOnClickListener().onClick(view);
            }
        });

        // Every action icon shares the holder's listener, so the receiver has to tell them apart
        // by the clicked view.
        contactItemBase.ivSendNote.setOnClickListener(bindingViewHolder.getOnClickListener());
        contactItemBase.ivAcceptContactRequest.setOnClickListener(bindingViewHolder.getOnClickListener());
        contactItemBase.ivRejectContactRequest.setOnClickListener(bindingViewHolder.getOnClickListener());
        contactItemBase.ivUnblockContact.setOnClickListener(bindingViewHolder.getOnClickListener());
        contactItemBase.cbAddParticipant.setOnClickListener(bindingViewHolder.getOnClickListener());
        contactItemBase.ivMessage.setOnClickListener(bindingViewHolder.getOnClickListener());
        ImageView acceptIcon = contactItemBase.ivAcceptContactRequest;
        // Every action starts hidden, and the switch below shows only the ones for the current
        // mode.
        ViewExtensions.setVisible(acceptIcon, false);
        ImageView rejectIcon = contactItemBase.ivRejectContactRequest;
        ViewExtensions.setVisible(rejectIcon, false);
        ImageView sendNoteIcon = contactItemBase.ivSendNote;
        ViewExtensions.setVisible(sendNoteIcon, false);
        ImageView unblockIcon = contactItemBase.ivUnblockContact;
        ViewExtensions.setVisible(unblockIcon, false);
        CheckBox participantBox = contactItemBase.cbAddParticipant;
        ViewExtensions.setVisible(participantBox, false);
        ImageView messageIcon = contactItemBase.ivMessage;
        ViewExtensions.setVisible(messageIcon, false);

        // Show the actions that belong to the current list mode
        switch (listMode) {
            // Mode 1 falls through into 11, so mode 1 shows send-note and message while mode 11
            // shows message only. Modes 2 and 3 break out to show the reject icon, and mode 3 also
            // shows accept.
            case 1:
                ImageView sendNoteButton = contactItemBase.ivSendNote;
                ViewExtensions.setVisible(sendNoteButton, true);
            case 11:
                ImageView messageButton = contactItemBase.ivMessage;
                ViewExtensions.setVisible(messageButton, true);
                return;
            case 2:
                break;
            case 3:
                ImageView acceptButton = contactItemBase.ivAcceptContactRequest;
                ViewExtensions.setVisible(acceptButton, true);
                break;
            default:
                switch (listMode) {
                    // Modes 4, 5 and 9 show send-note, 8 shows unblock, and 10 and 13 show the
                    // selection checkbox; 6, 7 and any other mode show no action.
                    case 4:
                    case 5:
                    case 9:
                        ImageView noteButton = contactItemBase.ivSendNote;
                        ViewExtensions.setVisible(noteButton, true);
                        return;
                    case 6:
                    case 7:
                    default:
                        return;
                    case 8:
                        ImageView unblockButton = contactItemBase.ivUnblockContact;
                        ViewExtensions.setVisible(unblockButton, true);
                        return;
                    case 10:
                    case 13:
                        CheckBox participantCheck = contactItemBase.cbAddParticipant;
                        ViewExtensions.setVisible(participantCheck, true);
                        return;
                }
        }
        // Only modes 2 and 3 reach this line, through their break.
        ImageView rejectButton = contactItemBase.ivRejectContactRequest;
        ViewExtensions.setVisible(rejectButton, true);
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it affect which
     * checkboxes are disabled at the next bind.
     */
    public final void setAlreadySelected(ArrayList<String> arrayList) {
        this.alreadySelectedIds = arrayList;
    }
}
