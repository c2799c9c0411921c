/*
 * Robolectric tests that drive the chat screens of the home activity against the Firebase Realtime
 * Database, Firebase Storage and the app's Room chat store, playing the other users by writing
 * their presence, group and message nodes directly. Each test creates users and seeds Firebase
 * with the helpers online, group, write or message, then signs in. Most tests then navigate the
 * messages list, chat, sheets and group detail by clicking views and polling with waitFor. Results
 * are checked by reading nodes back through read, by querying the app's Room DAOs, and by looking
 * at rows, toasts, dialogs, popups, notifications and the clipboard. Sheet lookups search only the
 * child fragments of whatever fragment fills fragment_container, so a sheet must be attached there
 * to be found.
 */
package com.selvarel.notes.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.contacts.ContactSelectionFragment;
import com.selvarel.notes.data.model.chat.ChatMessage;
import com.selvarel.notes.data.model.chat.ChatMessageDao;
import com.selvarel.notes.data.model.chat.ChatParticipants;
import com.selvarel.notes.data.model.chat.Conversation;
import com.selvarel.notes.feed.FullImageFragment;
import com.selvarel.notes.ui.core.BaseApplication;
import com.selvarel.notes.ui.home.HomeActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * newUser, befriend, signIn, type, click, shownFragment, waitFor and server are used unqualified
 * and are not among the static imports, so they come from AppTestCase or its ancestors.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestCase {

    /**
     * The reference is fetched on each call rather than kept in a field, so every helper uses
     * whatever default database instance is current at that moment.
     */
    private static DatabaseReference root() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /** The other user is online in Firebase (so the app sends no push). */
    static void online(Store.User user) {
        // Builds the users/<id> presence node; phoneNumber joins country code and mobile with no
        // separator, e.g. "44" and "7000" give "447000", and the token is only a label derived
        // from the id.
        Map<String, Object> presence = new HashMap<>();
        presence.put("OnlineStatus", "online");
        presence.put("phoneNumber", user.countryCode + user.mobile);
        presence.put("token", "token-" + user.userId);
        // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own clock
        // time when the write lands.
        presence.put("lastSeen", ServerValue.TIMESTAMP);
        // setValue replaces the whole node, so any earlier fields under users/<id> are dropped.
        root().child("users").child(user.userId).setValue(presence);
    }

    /** The other user writes a text message into the chat, as their app would. */
    static String write(Store.User from, String chatId, String text, String... participants) {
        // push() only generates a fresh chronological key on the client; nothing is stored until
        // the setValue calls below.
        String key = root().child("messages").push().getKey();
        Map<String, Object> message = new HashMap<>();
        message.put("from", from.userId);
        message.put("message", text);
        message.put("message_type", "text");
        message.put("tip_by", 0);
        message.put("to", chatId);
        message.put("url", "");
        message.put("timestamp", ServerValue.TIMESTAMP);
        // The message is stored once under messages/<key> and indexed under
        // groups/<chatId>/messages/<key> with its time as the value; later asserts look in both
        // places.
        root().child("messages").child(key).setValue(message);
        root().child("groups").child(chatId).child("messages").child(key).setValue(ServerValue.TIMESTAMP);
        // Each listed participant, the sender included, gets a
        // conversations/<participant>/<chatId> summary; a user left out of the list gets none.
        for (String participant : participants) {
            Map<String, Object> conversation = new HashMap<>();
            // The sender's badge is 0 and every other participant's is 1; because setValue
            // replaces the node, repeated writes leave the Firebase badge at 1 rather than adding
            // up.
            conversation.put("badge", participant.equals(from.userId) ? 0 : 1);
            conversation.put("is_pin_chat", false);
            conversation.put("last_message", text);
            conversation.put("last_message_id", key);
            conversation.put("timestamp", ServerValue.TIMESTAMP);
            root().child("conversations").child(participant).child(chatId).setValue(conversation);
        }
        // The key lets a test look the message up in Firebase or through the Room DAO.
        return key;
    }

    /**
     * Reads any node once and returns its raw value: a Map for a node with children, a String,
     * Long or Boolean for a leaf, or null when nothing is stored there.
     */
    static Object read(String path) {
        AtomicReference<Object> value = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        DatabaseReference ref = root();
        // The path is walked one child per slash-separated segment, so "groups/g1/messages"
        // becomes child("groups").child("g1").child("messages").
        for (String part : path.split("/")) {
            ref = ref.child(part);
        }
        // A single-value listener fires once and then detaches, so each callback sets the shared
        // references at most once.
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot.getValue());
                done.set(true);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read only sets done and leaves the value null, so callers cannot
                // tell it apart from a missing node.
                done.set(true);
            }
        });
        // The path serves as the wait's description; the AtomicReferences carry the result out of
        // the callback into this thread.
        waitFor(path, done::get);
        return value.get();
    }

    /**
     * Returns the first attached row whose tvMessage equals the text exactly, or null; rows
     * scrolled out of view are not children and are not searched, and rows lacking tvMessage are
     * skipped.
     */
    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tvMessage);
            // contentEquals compares directly against the CharSequence, which may be styled text
            // rather than a plain String.
            if (message != null && text.contentEquals(message.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Selects the messages navigation item and returns the list fragment once it is the fragment
     * in fragment_container.
     */
    static ChatListFragment2 openMessages(HomeActivity home) {
        home.selectNavItem(R.id.nav_messages, true);
        waitFor("the messages list", () -> shownFragment(home, R.id.fragment_container) instanceof ChatListFragment2);
        return (ChatListFragment2) shownFragment(home, R.id.fragment_container);
    }

    /**
     * Covers the whole 1:1 path: picking a contact, ignoring an empty send, sending, receiving
     * live and tipping with a confirmation step.
     */
    @Test
    public void startChatSendReceiveAndTip() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        // With balance 1 and a tip amount of 0.5, one tip leaves 0.5 on each side, which the final
        // asserts check.
        ann.balance = 1;
        ann.tipAmount = "0.5";
        bob.balance = 0;
        // befriend puts bob in the contact picker and online gives him a users node; the refusal
        // test leaves online out and expects no chat to start.
        befriend(ann, bob);
        online(bob);
        HomeActivity home = signIn(ann);
        openMessages(home);

        // Start a 1:1 chat from the list's contact picker.
        home.findViewById(R.id.ivStartMessage).performClick();
        // ivStartChat is clicked after ivStartMessage, and leads to the single-contact picker.
        home.findViewById(R.id.ivStartChat).performClick();
        waitFor("the contact picker", () -> shownFragment(home, R.id.fragment_container) instanceof ContactSelectionFragment);
        RecyclerView contacts = shownFragment(home, R.id.fragment_container).getView().findViewById(R.id.recyclerView);
        waitFor("Bob in the picker", () -> contacts.getChildCount() > 0);
        // bob is the only contact befriended, so the first row is his.
        contacts.getChildAt(0).performClick();
        waitFor("the chat", () -> shownFragment(home, R.id.fragment_container) instanceof ChatFragment);
        // The 1:1 chat id puts the smaller numeric user id first, so both users derive the same
        // id; ids 42 and 7 give "grp_7_42". The ids must parse as longs or this throws.
        String chatId = "grp_" + Math.min(Long.parseLong(ann.userId), Long.parseLong(bob.userId)) + "_"
                + Math.max(Long.parseLong(ann.userId), Long.parseLong(bob.userId));

        // Send a text; an empty one is ignored.
        home.findViewById(R.id.ivSendMessage).performClick();
        // The click just before this one had an empty input; the later assert of exactly one entry
        // under groups/<chatId>/messages shows it added nothing.
        type(home, R.id.etInputMessage, "Hello Bob");
        home.findViewById(R.id.ivSendMessage).performClick();
        // read returns null until the node exists, so this polls until the app's write reaches
        // bob's conversation.
        waitFor("Ann's conversation in Firebase", () -> read("conversations/" + bob.userId + "/" + chatId) != null);
        Map<?, ?> conversation = (Map<?, ?>) read("conversations/" + bob.userId + "/" + chatId);
        assertEquals("Hello Bob", conversation.get("last_message"));
        assertEquals(1, ((Map<?, ?>) read("groups/" + chatId + "/messages")).size());
        // Firebase returns whole numbers as Long, hence 1L; bob is the recipient, so his badge is
        // 1.
        assertEquals(1L, conversation.get("badge"));
        // last_message_id links the summary to the message node, whose from field must be the
        // signed-in user.
        Map<?, ?> sent = (Map<?, ?>) read("messages/" + conversation.get("last_message_id"));
        assertEquals(ann.userId, sent.get("from"));
        RecyclerView chat = home.findViewById(R.id.recyclerViewChat);
        waitFor("Ann's message on screen", () -> rowWithText(chat, "Hello Bob") != null);

        // Bob answers; it shows live.
        write(bob, chatId, "Hi Ann", ann.userId, bob.userId);
        // write plays bob's app, so this message reaches the chat only through its live listener,
        // with no reload.
        waitFor("Bob's message on screen", () -> rowWithText(chat, "Hi Ann") != null);

        // Tip Bob's message from its actions sheet.
        rowWithText(chat, "Hi Ann").performLongClick();
        // The long press opens the message actions sheet tagged "sd" under the chat fragment; the
        // wait checks for that fragment first and only then searches its dialog for tvTip.
        waitFor("the message actions", () -> {
            View tip = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager()
                    .findFragmentByTag("sd") != null ? findInDialogs(home, R.id.tvTip) : null;
            return tip != null;
        });
        findInDialogs(home, R.id.tvTip).performClick();
        // Here tvTip leads to a confirmation step; the actions test sets tipConfirmation to "No"
        // and its tip needs no confirm.
        waitFor("the tip confirmation", () -> findInDialogs(home, R.id.tvTipConfirm) != null);
        findInDialogs(home, R.id.tvTipConfirm).performClick();
        waitFor("the tip toast", () -> home.getString(R.string.tip_sent).equals(ShadowToast.getTextOfLatestToast()));
        // The balances are fields of the Store.User objects; the tip moves 0.5 of the sender's 1
        // to bob.
        assertEquals(0.5, bob.balance, 1e-9);
        assertEquals(0.5, ann.balance, 1e-9);
    }

    @Test
    public void createGroupWithAMember() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        befriend(ann, bob);
        online(bob);
        HomeActivity home = signIn(ann);
        openMessages(home);
        // ivCreateGroup opens the multi-contact picker; picking bob and pressing btnVerify moves
        // on to CreateGroupFragment.
        home.findViewById(R.id.ivStartMessage).performClick();
        home.findViewById(R.id.ivCreateGroup).performClick();
        waitFor("the member picker", () -> shownFragment(home, R.id.fragment_container) instanceof com.selvarel.notes.contacts.MultiContactSelectionFragment);
        RecyclerView contacts = shownFragment(home, R.id.fragment_container).getView().findViewById(R.id.recyclerView);
        waitFor("Bob in the picker", () -> contacts.getChildCount() > 0);
        contacts.getChildAt(0).performClick();
        click(home, R.id.btnVerify);
        waitFor("the create-group screen", () -> shownFragment(home, R.id.fragment_container) instanceof CreateGroupFragment);
        // On the create screen etPostMessage holds the group name.
        type(home, R.id.etPostMessage, "Walkers");
        click(home, R.id.btnVerify);
        waitFor("the group chat", () -> shownFragment(home, R.id.fragment_container) instanceof ChatFragment);
        // bob had no conversations before, so a single entry is the new group and its key is the
        // generated group id.
        Map<?, ?> conversations = (Map<?, ?>) read("conversations/" + bob.userId);
        assertEquals(1, conversations.size());
        String groupId = (String) conversations.keySet().iterator().next();
        Map<?, ?> group = (Map<?, ?>) read("groups/" + groupId);
        assertEquals("Walkers", group.get("chat_name"));
        assertEquals(Boolean.TRUE, group.get("is_group_chat"));
        // adminids is a comma-separated id string; with one admin it equals the creator's id.
        assertEquals(ann.userId, group.get("adminids"));
        // participants is checked by substring only, so its order and separators are not pinned
        // down here.
        assertTrue(String.valueOf(group.get("participants")).contains(bob.userId));
    }

    /**
     * Searches the dialogs of DialogFragments that are children of the fragment in
     * fragment_container and returns the first view with that id, or null. A DialogFragment whose
     * dialog is not created yet is skipped, and a dialog attached to the activity's own fragment
     * manager is never found.
     */
    static View findInDialogs(HomeActivity home, int id) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                View v = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void messagesListShowsTheConversationAndItsUnreadCount() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        online(bob);
        // Same min-then-max id rule as in the first test, so the seeded chat is the one the app
        // derives for this pair.
        String chatId = "grp_" + Math.min(Long.parseLong(ann.userId), Long.parseLong(bob.userId)) + "_"
                + Math.max(Long.parseLong(ann.userId), Long.parseLong(bob.userId));
        // The group node is seeded by hand as a 1:1 chat: is_group_chat false, with an empty name
        // and no admins.
        Map<String, Object> group = new HashMap<>();
        group.put("adminids", "");
        group.put("chat_id", chatId);
        group.put("chat_name", "");
        group.put("group_picture", "");
        group.put("is_group_chat", false);
        group.put("participants", bob.userId + "," + ann.userId);
        // updateChildren merges these keys into the node and leaves any other children in place.
        root().child("groups").child(chatId).updateChildren(group);
        write(bob, chatId, "Are you there?", ann.userId, bob.userId);

        HomeActivity home = signIn(ann);
        openMessages(home);
        RecyclerView list = home.findViewById(R.id.recyclerViewMessages);
        // Exactly one row must exist and show the last message before the counter is read.
        waitFor("the conversation row", () -> list.getChildCount() == 1 && "Are you there?".contentEquals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tvChatLastMessage)).getText()));
        // One unread message from bob shows as "1" in the row's counter.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tvChatUnreadCounter)).getText().toString());

        // A second message must update the same row in place: still one row, the new last message,
        // and the counter at "2".
        write(bob, chatId, "Hello?", ann.userId, bob.userId);
        waitFor("the live update", () -> list.getChildCount() == 1 && "Hello?".contentEquals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tvChatLastMessage)).getText())
                && "2".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tvChatUnreadCounter)).getText()));
    }

    /** The group node as its creator's app writes it (GroupChatFragment.createGroup); admin first. */
    static void group(String chatId, String name, Store.User admin, Store.User... members) {
        // The admin comes first and members follow in argument order, e.g. admin 5 with members 8
        // and 9 gives "5,8,9".
        StringBuilder participants = new StringBuilder(admin.userId);
        for (Store.User member : members) {
            participants.append(',').append(member.userId);
        }
        Map<String, Object> group = new HashMap<>();
        group.put("adminids", admin.userId);
        group.put("chat_id", chatId);
        group.put("chat_name", name);
        group.put("group_picture", "");
        group.put("is_group_chat", true);
        group.put("participants", participants.toString());
        // created_by is the admin too; the group detail test expects it shown as "Created by" and
        // the admin's full name.
        group.put("created_by", admin.userId);
        // updateChildren merges, so messages or mute_ids written before or after this call stay in
        // place.
        root().child("groups").child(chatId).updateChildren(group);
    }

    /** The conversation row of that name (a group's name, a 1:1 partner's username) in a chat list. */
    static View row(RecyclerView list, String name) {
        // Matches the first attached row whose tvChatName equals the name exactly; a row without
        // that view is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView chatName = list.getChildAt(i).findViewById(R.id.tvChatName);
            if (chatName != null && name.contentEquals(chatName.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row once the list has laid out its last change (a tap before that finds no adapter position). */
    static View laidOutRow(RecyclerView list, String name) {
        // While adapter updates are pending or a layout is requested the attached rows may not
        // match the adapter yet, so null makes callers keep waiting.
        return list.hasPendingAdapterUpdates() || list.isLayoutRequested() ? null : row(list, name);
    }

    /** Long-presses the row and returns the action of the options sheet that opens. */
    static TextView options(HomeActivity home, RecyclerView list, String name, int action) {
        // laidOutRow is called again after the wait rather than reused, so the press goes to the
        // row from the latest layout.
        waitFor(name + " laid out", () -> laidOutRow(list, name) != null);
        laidOutRow(list, name).performLongClick();
        // The action views live in the sheet's dialog, hence findInDialogs; one id can stand for
        // different actions, as the text asserts in the tests show.
        waitFor("the options sheet", () -> findInDialogs(home, action) != null);
        return (TextView) findInDialogs(home, action);
    }

    /**
     * Searches only the view of the fragment now in fragment_container, not the whole activity.
     */
    static RecyclerView shownList(HomeActivity home, int id) {
        return shownFragment(home, R.id.fragment_container).getView().findViewById(id);
    }

    /** Opens the messages list and taps the conversation row of that name. */
    static ChatFragment openChat(HomeActivity home, String name) {
        openMessages(home);
        RecyclerView list = home.findViewById(R.id.recyclerViewMessages);
        // The wait's condition also acts: each poll taps the row once it is laid out, until
        // ChatFragment shows, so a tap the list did not handle is repeated. The ChatFragment check
        // comes first so no tap lands after the chat has opened.
        waitFor("the chat", () -> {
            if (shownFragment(home, R.id.fragment_container) instanceof ChatFragment) {
                return true;
            }
            View row = laidOutRow(list, name);
            if (row != null) {
                row.performClick();
            }
            return false;
        });
        return (ChatFragment) shownFragment(home, R.id.fragment_container);
    }

    /**
     * Reads the app's Room row for the chat through conversationDao; null means the app keeps no
     * conversation for it, as after a clear.
     */
    static Conversation conversation(String chatId) {
        ChatParticipants row = BaseApplication.instance.chatDatabase.conversationDao().getConversation(chatId);
        return row == null ? null : row.conversation;
    }

    /**
     * Walks the options sheet through its context-dependent actions: clearing a 1:1 chat, then
     * pin, mute, archive, unarchive and delete for a group.
     */
    @Test
    public void optionsSheetPinsMutesArchivesAndTheArchiveUnarchivesAndDeletes() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        online(bob);
        String chatId = "grp_walkers_" + bob.userId;
        // bob is the admin of "Walkers" and the signed-in user a plain member.
        group(chatId, "Walkers", bob, ann);
        String welcome = write(bob, chatId, "Welcome", ann.userId, bob.userId);
        String pairId = "grp_pair_" + bob.userId;
        group(pairId, "", bob, ann);
        // group() wrote is_group_chat true; overriding it to false turns this node into a 1:1 chat
        // with an empty name, so its row is listed under bob's username.
        root().child("groups").child(pairId).child("is_group_chat").setValue(false);
        String hi = write(bob, pairId, "Hi", ann.userId, bob.userId);
        HomeActivity home = signIn(ann);
        openMessages(home);
        RecyclerView list = home.findViewById(R.id.recyclerViewMessages);
        waitFor("the group row", () -> row(list, "Walkers") != null);

        // A 1:1 chat is cleared instead of archived: its messages and row go, from this phone only.
        TextView clear = options(home, list, bob.username, R.id.tvClearChat);
        // On a 1:1 row tvClearChat reads "Clear Chat"; on a group row it reads "Archive Group",
        // and in the archive it reads the delete text, so these asserts show which action the
        // sheet offers.
        assertEquals("Clear Chat", clear.getText().toString());
        clear.performClick();
        waitFor("the 1:1 chat cleared", () -> row(list, bob.username) == null);
        // The Room conversation and the message row are gone while messages/<hi> still exists in
        // Firebase, so clearing touches only this device.
        assertEquals(null, conversation(pairId));
        assertEquals(0, BaseApplication.instance.chatDatabase.chatMessageDao().countByMessageId(hi));
        assertTrue(read("messages/" + hi) != null);

        TextView pin = options(home, list, "Walkers", R.id.tvPinChat);
        assertEquals(home.getString(R.string.pin_chat), pin.getText().toString());
        pin.performClick();
        // Pinning shows as the row's ivPinChat icon; the row is looked up afresh on each poll
        // because the list may rebind it.
        waitFor("the pin icon", () -> row(list, "Walkers").findViewById(R.id.ivPinChat).isShown());

        options(home, list, "Walkers", R.id.tvMuteChat).performClick();
        waitFor("the mute icon", () -> row(list, "Walkers").findViewById(R.id.ivMuteChat).isShown());
        // Muting writes the user's id into the group's mute_ids in Firebase; with one muted user
        // it equals that id.
        assertEquals(ann.userId, read("groups/" + chatId + "/mute_ids"));
        // The mute_ids change comes back to the app from Firebase; the pin icon must still show
        // after that refresh.
        assertTrue("the pin outlives the sync", row(list, "Walkers").findViewById(R.id.ivPinChat).isShown());

        TextView archive = options(home, list, "Walkers", R.id.tvClearChat);
        assertEquals("Archive Group", archive.getText().toString());
        archive.performClick();
        waitFor("the group gone from the messages", () -> row(list, "Walkers") == null);
        assertEquals(home.getString(R.string.group_cleared_moved_to_archive), ShadowToast.getTextOfLatestToast());
        // ivArchive opens the archive, a ChatListFragment, which differs from the main list's
        // ChatListFragment2.
        click(home, R.id.ivArchive);
        waitFor("the archive", () -> shownFragment(home, R.id.fragment_container) instanceof ChatListFragment);
        RecyclerView archived = shownList(home, R.id.recyclerViewMessages);
        waitFor("the group in the archive", () -> row(archived, "Walkers") != null);

        // Unarchive takes me off the mute list; the sync of its "Group info updated" message un-archives the row.
        TextView unarchive = options(home, archived, "Walkers", R.id.tvPinChat);
        // In the archive the tvPinChat slot offers unarchive instead of pin.
        assertEquals(home.getString(R.string.unarchive), unarchive.getText().toString());
        unarchive.performClick();
        waitFor("the archive emptied", () -> row(archived, "Walkers") == null);
        // Unarchive takes the user off mute_ids; she was its only entry, so it becomes the empty
        // string.
        assertEquals("", read("groups/" + chatId + "/mute_ids"));
        // Back returns to the main list, where the group's row must appear again.
        home.onBackPressed();
        waitFor("the group back in the messages", () -> shownFragment(home, R.id.fragment_container) instanceof ChatListFragment2
                && row(shownList(home, R.id.recyclerViewMessages), "Walkers") != null);

        // The group is archived again and the archive reopened, to reach the delete case.
        options(home, shownList(home, R.id.recyclerViewMessages), "Walkers", R.id.tvClearChat).performClick();
        click(home, R.id.ivArchive);
        waitFor("the archive", () -> shownFragment(home, R.id.fragment_container) instanceof ChatListFragment
                && row(shownList(home, R.id.recyclerViewMessages), "Walkers") != null);
        TextView delete = options(home, shownList(home, R.id.recyclerViewMessages), "Walkers", R.id.tvClearChat);
        assertEquals(home.getString(R.string.delete_conversation), delete.getText().toString());
        delete.performClick();
        waitFor("the archive emptied", () -> row(shownList(home, R.id.recyclerViewMessages), "Walkers") == null);
        // Deleting keeps the Room conversation but flags it isLocalDelete, drops its messages from
        // Room, and leaves the Firebase message in place.
        assertTrue(conversation(chatId).isLocalDelete);
        assertEquals(0, BaseApplication.instance.chatDatabase.chatMessageDao().countByMessageId(welcome));
        assertTrue("deleting is local", read("messages/" + welcome) != null);
    }

    @Test
    public void startingAChatWithAUserWithoutChatIsRefused() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        // bob is a contact, but online is never called, so Firebase has no users/<bob> node.
        befriend(ann, bob);
        HomeActivity home = signIn(ann);
        openMessages(home);
        home.findViewById(R.id.ivStartMessage).performClick();
        home.findViewById(R.id.ivStartChat).performClick();
        waitFor("the contact picker", () -> shownFragment(home, R.id.fragment_container) instanceof ContactSelectionFragment);
        RecyclerView contacts = shownList(home, R.id.recyclerView);
        waitFor("Bob in the picker", () -> contacts.getChildCount() > 0);
        contacts.getChildAt(0).performClick();
        waitFor("the refusal", () -> "User seems not have chat feature".equals(ShadowToast.getTextOfLatestToast()));
        // The picker stays on screen and no groups node is written at all.
        assertTrue(shownFragment(home, R.id.fragment_container) instanceof ContactSelectionFragment);
        assertEquals(null, read("groups"));
    }

    @Test
    public void sendAnImageAndOpenItFullScreen() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        online(bob);
        String chatId = "grp_pics_" + bob.userId;
        group(chatId, "Pictures", bob, ann);
        write(bob, chatId, "Show me", ann.userId, bob.userId);
        HomeActivity home = signIn(ann);
        // known waits until the app has stored both users locally before the chat is opened.
        waitFor("the members' details", () -> known(ann) && known(bob));
        ChatFragment chat = openChat(home, "Pictures");
        // The picked image is a temp file holding three bytes, removed when the JVM exits.
        File picked = File.createTempFile("picked", ".jpg");
        picked.deleteOnExit();
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        // The picker's result is delivered straight to the fragment with the file path in
        // EXTRA_IMAGE_PATH; the preview screen then confirms the send.
        chat.onActivityResult(42141, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("EXTRA_IMAGE_PATH", new ArrayList<>(List.of(picked.getPath()))));
        waitFor("the preview", () -> shownFragment(home, R.id.fragment_container) instanceof ImagePreviewFragment);
        click(home, R.id.tvConfirm);

        // bob's summary already exists from the seeded message, so read returns a Map here; the
        // poll ends once last_message becomes the image label.
        waitFor("the image message in Firebase", () -> "🌄 Image".equals(
                ((Map<?, ?>) read("conversations/" + bob.userId + "/" + chatId)).get("last_message")));
        Map<?, ?> conversation = (Map<?, ?>) read("conversations/" + bob.userId + "/" + chatId);
        Map<?, ?> sent = (Map<?, ?>) read("messages/" + conversation.get("last_message_id"));
        assertEquals("image", sent.get("message_type"));
        // The message url is parsed and its path read as a local file; the bytes must equal the
        // three written, so the upload carried the file's content.
        Uri url = Uri.parse((String) sent.get("url"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(Paths.get(url.getPath())));

        RecyclerView messages = home.findViewById(R.id.recyclerViewChat);
        waitFor("the image in the chat", () -> imageRow(messages) != null);
        // Tapping the image row opens FullImageFragment.
        imageRow(messages).performClick();
        waitFor("the full-screen image", () -> shownFragment(home, R.id.fragment_container) instanceof FullImageFragment);
    }

    /**
     * Returns the first attached row whose ivChatAttachment is shown, or null; every row must
     * contain ivChatAttachment, as findViewById's result is used unchecked.
     */
    static View imageRow(RecyclerView messages) {
        for (int i = 0; i < messages.getChildCount(); i++) {
            if (messages.getChildAt(i).findViewById(R.id.ivChatAttachment).isShown()) {
                return messages.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void messageActionsCopyTipShowTippersAndDelete() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        ann.balance = 1;
        ann.tipAmount = "0.25";
        // tipConfirmation "No" makes tvTip send the tip at once, with no confirm step.
        ann.tipConfirmation = "No";
        online(bob);
        String chatId = "grp_tips_" + bob.userId;
        group(chatId, "Tippers", bob, ann);
        String hello = write(bob, chatId, "Tip me", ann.userId, bob.userId);
        HomeActivity home = signIn(ann);
        waitFor("the members' details", () -> known(ann) && known(bob));
        openChat(home, "Tippers");
        RecyclerView chat = home.findViewById(R.id.recyclerViewChat);
        waitFor("Bob's message", () -> rowWithText(chat, "Tip me") != null);

        rowWithText(chat, "Tip me").performLongClick();
        // Copy puts the message text on the system clipboard and shows a toast, both checked next.
        waitFor("the message actions", () -> findInDialogs(home, R.id.tvCopy) != null);
        findInDialogs(home, R.id.tvCopy).performClick();
        assertEquals("Message copied to clipboard", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Tip me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        rowWithText(chat, "Tip me").performLongClick();
        waitFor("the message actions", () -> findInDialogs(home, R.id.tvTip) != null);
        findInDialogs(home, R.id.tvTip).performClick();
        // The tip moves 0.25 to bob.
        waitFor("the tip toast", () -> home.getString(R.string.tip_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.25, bob.balance, 1e-9);

        rowWithText(chat, "Tip me").performLongClick();
        waitFor("the message actions", () -> findInDialogs(home, R.id.tvTipDetails) != null);
        findInDialogs(home, R.id.tvTipDetails).performClick();
        // The tippers sheet, tagged "tx", must list the tipper's full name; it is closed by that
        // tag afterwards.
        waitFor("the tippers", () -> sheetShows(home, "Ann Tester"));
        dismiss(home, "tx");

        // The user's own message is sent through the input to check the sheet for an own message.
        type(home, R.id.etInputMessage, "Mine");
        home.findViewById(R.id.ivSendMessage).performClick();
        RecyclerView shown = home.findViewById(R.id.recyclerViewChat);
        waitFor("my message", () -> rowWithText(shown, "Mine") != null);
        rowWithText(shown, "Mine").performLongClick();
        waitFor("the message actions", () -> findInDialogs(home, R.id.tvDelete) != null);
        // For the user's own message the sheet hides tvTip.
        assertEquals(View.GONE, findInDialogs(home, R.id.tvTip).getVisibility());
        // The sheet is dismissed by its "sd" tag before the next long press opens a new one.
        dismiss(home, "sd");
        rowWithText(shown, "Tip me").performLongClick();
        waitFor("the message actions", () -> findInDialogs(home, R.id.tvDelete) != null);
        findInDialogs(home, R.id.tvDelete).performClick();
        // Deleting bob's message removes only that row; the user's own message stays.
        waitFor("Bob's message deleted", () -> rowWithText(shown, "Tip me") == null && rowWithText(shown, "Mine") != null);
        assertEquals(0, BaseApplication.instance.chatDatabase.chatMessageDao().countByMessageId(hello));
    }

    /**
     * Dismisses the DialogFragment with that tag under the current fragment, then runs the main
     * looper's queued work so the dismissal finishes before the test continues. The tag must
     * exist, since the lookup result is used unchecked.
     */
    static void dismiss(HomeActivity home, String tag) {
        ((DialogFragment) shownFragment(home, R.id.fragment_container).getChildFragmentManager()
                .findFragmentByTag(tag)).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a sheet of the shown fragment shows that text. */
    static boolean sheetShows(HomeActivity home, String text) {
        // Checks each DialogFragment child that has a view; FIND_VIEWS_WITH_TEXT matches views
        // whose text contains the string, ignoring case. Unlike findInDialogs it searches the
        // fragment's view rather than getDialog().
        for (androidx.fragment.app.Fragment f : shownFragment(home, R.id.fragment_container).getChildFragmentManager().getFragments()) {
            ArrayList<View> found = new ArrayList<>();
            if (f instanceof DialogFragment && f.getView() != null) {
                f.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
            if (!found.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Opens the group's detail from its chat's header; waits for its members. */
    static void openGroupDetail(HomeActivity home, String name, int members) {
        // Clicking the chat header opens GroupDetailFragment; waiting for an exact participant
        // count ensures the rows are bound before members are searched.
        openChat(home, name);
        click(home, R.id.header);
        waitFor("the group detail", () -> shownFragment(home, R.id.fragment_container) instanceof GroupDetailFragment);
        waitFor(members + " members", () -> shownList(home, R.id.rvParticipants).getChildCount() == members);
    }

    /**
     * True once the app's Room chat-user table holds a row for that user id.
     */
    static boolean known(Store.User user) {
        return BaseApplication.instance.chatDatabase.chatUserDao().countByUserId(user.userId) > 0;
    }

    /**
     * Returns the first participant row holding a view whose text contains fullName, ignoring
     * case, or null.
     */
    static View member(HomeActivity home, String fullName) {
        RecyclerView list = shownList(home, R.id.rvParticipants);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, fullName, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Finds a view in the latest PopupWindow Robolectric recorded for the application, here the
     * member long-press menu; with no popup shown this throws.
     */
    static View popup(HomeActivity home, int id) {
        return shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void groupDetailMembersAdminsRemoveReportAndLeave() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        Store.User cat = newUser("Cat", true);
        online(bob);
        online(cat);
        // The signed-in user is the admin here, with bob and cat as members, so she sees the edit
        // icon and the admin actions.
        String chatId = "grp_club_" + ann.userId;
        group(chatId, "Club", ann, bob, cat);
        write(bob, chatId, "Hi all", ann.userId, bob.userId, cat.userId);
        HomeActivity home = signIn(ann);
        waitFor("the members' details", () -> known(ann) && known(bob) && known(cat));
        openGroupDetail(home, "Club", 3);
        assertEquals("Club", ((TextView) home.findViewById(R.id.tvGroupName)).getText().toString());
        assertEquals("Created by Ann Tester", ((TextView) home.findViewById(R.id.tvGroupDetail)).getText().toString());
        assertTrue(home.findViewById(R.id.ivEditGroup).isShown());
        // The admin's row comes first in the list.
        assertTrue("the admin first", shownList(home, R.id.rvParticipants).getChildAt(0) == member(home, "Ann Tester"));
        assertEquals("(Group Admin)", ((TextView) member(home, "Ann Tester").findViewById(R.id.tvAdmin)).getText().toString());

        member(home, "Bob Tester").performLongClick();
        assertEquals("Mark as admin", ((TextView) popup(home, R.id.tvMarkAsAdmin)).getText().toString());
        popup(home, R.id.tvMarkAsAdmin).performClick();
        // Marking appends bob, so adminids becomes the admin's id, a comma, then bob's id.
        waitFor("Bob an admin", () -> (ann.userId + "," + bob.userId).equals(read("groups/" + chatId + "/adminids")));
        member(home, "Cat Tester").performLongClick();
        popup(home, R.id.tvRemoveFromGroup).performClick();
        // Removing cat rewrites participants without her and deletes her conversations entry.
        waitFor("Cat removed", () -> (ann.userId + "," + bob.userId).equals(read("groups/" + chatId + "/participants"))
                && read("conversations/" + cat.userId + "/" + chatId) == null);
        waitFor("two members", () -> shownList(home, R.id.rvParticipants).getChildCount() == 2);
        assertEquals(null, member(home, "Cat Tester"));

        click(home, R.id.tvReportGroup);
        // The report dialog is a plain Dialog, so it is taken from ShadowDialog rather than from
        // the fragment search.
        Dialog report = ShadowDialog.getLatestDialog();
        // Submitting before a reason is chosen is refused with a toast.
        report.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please select reason to report", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = report.findViewById(R.id.recyclerView);
        waitFor("the reasons", () -> reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        report.findViewById(R.id.tvSubmit).performClick();
        waitFor("the report toast", () -> "Group Reported Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The server store keeps reporter ids per group id; one report gives a list holding just
        // the reporter's id.
        assertEquals(List.of(ann.userId), server.store.groupReports.get(chatId));

        click(home, R.id.tvExitGroup);
        // Leaving removes the user from both participants and adminids, leaving only bob's id in
        // each.
        waitFor("Ann gone", () -> bob.userId.equals(read("groups/" + chatId + "/participants"))
                && bob.userId.equals(read("groups/" + chatId + "/adminids")));
        // Once she has left, the exit action is hidden.
        waitFor("no exit for a non-member", () -> !home.findViewById(R.id.tvExitGroup).isShown());
        home.onBackPressed();
        // Back in the chat, tvNotExistInGroup shows and the message input is hidden, so a former
        // member cannot post.
        waitFor("the chat without its input", () -> shownFragment(home, R.id.fragment_container) instanceof ChatFragment
                && home.findViewById(R.id.tvNotExistInGroup).isShown() && !home.findViewById(R.id.etInputMessage).isShown());
    }

    @Test
    public void groupDetailEditsTheNameAndAddsAMember() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        Store.User dan = newUser("Dan", true);
        // dan is the only user befriended, so he is the one contact in the picker.
        befriend(ann, dan);
        online(bob);
        online(dan);
        String chatId = "grp_band_" + ann.userId;
        group(chatId, "Band", ann, bob);
        write(bob, chatId, "Rehearsal?", ann.userId, bob.userId);
        // bob is muted before the edit to check that mute_ids survives it.
        root().child("groups").child(chatId).child("mute_ids").setValue(bob.userId);
        HomeActivity home = signIn(ann);
        waitFor("the members' details", () -> known(ann) && known(bob));
        openGroupDetail(home, "Band", 2);
        click(home, R.id.ivEditGroup);
        waitFor("the edit screen", () -> shownFragment(home, R.id.fragment_container) instanceof CreateGroupFragment);
        // The create screen is reused for editing, with the name prefilled and the button reading
        // "Update Group".
        assertEquals("Band", ((TextView) home.findViewById(R.id.etPostMessage)).getText().toString());
        assertEquals("Update Group", ((TextView) home.findViewById(R.id.btnVerify)).getText().toString());

        click(home, R.id.ivAddUserToGroup);
        waitFor("the member picker", () -> shownFragment(home, R.id.fragment_container) instanceof com.selvarel.notes.contacts.MultiContactSelectionFragment);
        RecyclerView contacts = shownList(home, R.id.recyclerView);
        waitFor("Dan in the picker", () -> contacts.getChildCount() > 0);
        contacts.getChildAt(0).performClick();
        click(home, R.id.btnVerify);
        // Adding appends dan's id to the end of participants and writes his conversations entry.
        waitFor("Dan added", () -> (ann.userId + "," + bob.userId + "," + dan.userId).equals(read("groups/" + chatId + "/participants"))
                && read("conversations/" + dan.userId + "/" + chatId) != null);
        // After the add, the app returns to the edit screen.
        waitFor("the edit screen", () -> shownFragment(home, R.id.fragment_container) instanceof CreateGroupFragment);

        type(home, R.id.etPostMessage, "Big Band");
        // Saving the new name returns to the detail, which must show it.
        click(home, R.id.btnVerify);
        waitFor("the detail with the new name", () -> shownFragment(home, R.id.fragment_container) instanceof GroupDetailFragment
                && "Big Band".contentEquals(((TextView) home.findViewById(R.id.tvGroupName)).getText()));
        Map<?, ?> group = (Map<?, ?>) read("groups/" + chatId);
        assertEquals("Big Band", group.get("chat_name"));
        assertEquals(ann.userId + "," + bob.userId + "," + dan.userId, group.get("participants"));
        assertEquals("the mute list outlives the edit", bob.userId, group.get("mute_ids"));
        waitFor("three members", () -> shownList(home, R.id.rvParticipants).getChildCount() == 3);
    }

    @Test
    public void backgroundSyncStoresUnreadsNotifiesUnlessMutedOffOrOpenAndTracksPresence() {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        online(bob);
        String chatId = "grp_news_" + bob.userId;
        group(chatId, "News", bob, ann);
        write(bob, chatId, "First", ann.userId, bob.userId);
        HomeActivity home = signIn(ann);
        // Signing in writes the user's users node with OnlineStatus online.
        waitFor("Ann online", () -> read("users/" + ann.userId) != null);
        assertEquals("online", ((Map<?, ?>) read("users/" + ann.userId)).get("OnlineStatus"));
        // The Room conversation receives the seeded message through the background sync.
        waitFor("the first message synced", () -> conversation(chatId) != null && "First".equals(conversation(chatId).lastMessage));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE));

        write(bob, chatId, "Second", ann.userId, bob.userId);
        waitFor("the second message synced", () -> "Second".equals(conversation(chatId).lastMessage));
        // Both unread messages count, so badgeCount is 2.
        assertEquals(2, conversation(chatId).badgeCount);
        // The notification title is "Message from " followed by the group name.
        assertTrue(notified(notifications, "Message from News", "Second"));

        // Muting is set directly in Firebase; the badge still rises to 3 and isMuted is set, but
        // no notification is posted.
        root().child("groups").child(chatId).child("mute_ids").setValue(ann.userId);
        write(bob, chatId, "Third", ann.userId, bob.userId);
        waitFor("the third message synced", () -> "Third".equals(conversation(chatId).lastMessage));
        assertEquals(3, conversation(chatId).badgeCount);
        assertTrue(conversation(chatId).isMuted);
        assertFalse("no notification for a muted chat", notified(notifications, "Message from News", "Third"));

        // Clearing mute_ids and opening the chat marks it read, so the badge drops to 0.
        root().child("groups").child(chatId).child("mute_ids").setValue("");
        openChat(home, "News");
        waitFor("the chat read", () -> conversation(chatId).badgeCount == 0);
        write(bob, chatId, "Fourth", ann.userId, bob.userId);
        waitFor("the fourth message on screen", () -> rowWithText(home.findViewById(R.id.recyclerViewChat), "Fourth") != null
                && "Fourth".equals(conversation(chatId).lastMessage));
        // A message arriving while the chat is open neither raises the badge nor notifies.
        assertEquals(0, conversation(chatId).badgeCount);
        assertFalse("no notification for the open chat", notified(notifications, "Message from News", "Fourth"));
        home.onBackPressed();
        // With the enable_notification preference off, the badge grows from 0 to 1 but nothing is
        // posted.
        com.selvarel.notes.util.PreferenceUtils.putBoolean(home, "enable_notification", false);
        write(bob, chatId, "Fifth", ann.userId, bob.userId);
        waitFor("the fifth message synced", () -> "Fifth".equals(conversation(chatId).lastMessage));
        assertEquals(1, conversation(chatId).badgeCount);
        assertFalse("no notification when they are off", notified(notifications, "Message from News", "Fifth"));

        // goOffline cuts the connection; the user's presence must then read offline.
        FirebaseDatabase.getInstance().goOffline();
        waitFor("Ann offline", () -> "offline".equals(read("users/" + ann.userId + "/OnlineStatus")));
    }

    /**
     * Scans every posted notification for one whose title and text both match exactly;
     * String.valueOf turns a missing extra into "null", which matches none of the texts used here.
     */
    static boolean notified(ShadowNotificationManager notifications, String title, String text) {
        for (Notification notification : notifications.getAllNotifications()) {
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messagingMaintenanceClosesTheChatAndShowsTheListBanner() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        online(bob);
        String chatId = "grp_fix_" + bob.userId;
        group(chatId, "Fixers", bob, ann);
        write(bob, chatId, "Hello", ann.userId, bob.userId);
        HomeActivity home = signIn(ann);
        // The app listens to maintenanceMode from its start, before the test set-up gave Firebase a fresh instance.
        Method observe = BaseApplication.class.getDeclaredMethod("observeMaintenanceMode");
        observe.setAccessible(true);
        observe.invoke(BaseApplication.instance);
        waitFor("the members' details", () -> known(ann) && known(bob));
        openChat(home, "Fixers");

        // Messaging set to 1 turns maintenance on and replaces the open chat with
        // ChatMaintenanceFragment.
        root().child("maintenanceMode").child("Messaging").setValue(1);
        waitFor("the maintenance screen", () -> shownFragment(home, R.id.fragment_container) instanceof ChatMaintenanceFragment);
        // Setting it to 0 lands on the messages list with the banner hidden.
        root().child("maintenanceMode").child("Messaging").setValue(0);
        waitFor("the messages list", () -> shownFragment(home, R.id.fragment_container) instanceof ChatListFragment2);
        assertFalse(home.findViewById(R.id.clChatMaintenance).isShown());
        // Turning it on again while the list is shown only reveals the clChatMaintenance banner.
        root().child("maintenanceMode").child("Messaging").setValue(1);
        waitFor("the list's banner", () -> home.findViewById(R.id.clChatMaintenance).isShown());
        // The next test's app starts listening on this Firebase instance before its set-up replaces it.
        root().child("maintenanceMode").removeValue();
    }

    @Test
    public void signingInDeletesChatMessagesOlderThanAWeek() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        String chatId = "grp_old_" + bob.userId;
        long now = System.currentTimeMillis();
        // A file is uploaded to Storage and its download URL fetched; the URL request runs only
        // after the upload succeeds.
        StorageReference photo = FirebaseStorage.getInstance().getReference("1photo.jpg");
        AtomicReference<Uri> url = new AtomicReference<>();
        photo.putFile(Uri.fromFile(File.createTempFile("photo", ".jpg")), new StorageMetadata.Builder().build())
                .addOnSuccessListener(upload -> photo.getDownloadUrl().addOnSuccessListener(url::set));
        waitFor("the stored photo", () -> url.get() != null);
        // 8 * 24 * 3600 * 1000L is 691,200,000 ms, eight days, past the one-week limit; the recent
        // message is one day old, 86,400,000 ms.
        String stale = message(bob, chatId, "Old news", "", now - 8 * 24 * 3600 * 1000L);
        String stalePhoto = message(bob, chatId, "", url.get().toString(), now - 8 * 24 * 3600 * 1000L);
        String recent = message(bob, chatId, "Fresh news", "", now - 24 * 3600 * 1000L);
        // Signing in alone starts the clean-up; no screen is opened.
        signIn(ann);
        // The stale messages must vanish from messages and from the group's index.
        waitFor("the stale messages gone from Firebase", () -> read("messages/" + stale) == null && read("messages/" + stalePhoto) == null
                && read("groups/" + chatId + "/messages/" + stale) == null);
        ChatMessageDao messages = BaseApplication.instance.chatDatabase.chatMessageDao();
        // Room drops the stale row and keeps the recent one, whose Firebase node also stays.
        assertEquals(0, messages.countByMessageId(stale));
        assertEquals(1, messages.countByMessageId(recent));
        assertTrue(read("messages/" + recent) != null);
        // The stale image's stored file is deleted too; the URL's path is checked as a local file.
        waitFor("the stale photo deleted", () -> !new File(url.get().getPath()).exists());
    }

    /** A message of that time in Firebase and, as an earlier sync left it, in the app's Room store. */
    static String message(Store.User from, String chatId, String text, String url, long time) {
        // Unlike write, this uses a fixed timestamp instead of server time, writes no
        // conversations nodes, and inserts a matching Room row.
        String key = root().child("messages").push().getKey();
        Map<String, Object> message = new HashMap<>();
        message.put("from", from.userId);
        message.put("message", text);
        // An empty url makes it a text message, any other an image.
        message.put("message_type", url.isEmpty() ? "text" : "image");
        message.put("tip_by", 0);
        message.put("to", chatId);
        message.put("url", url);
        message.put("timestamp", time);
        root().child("messages").child(key).setValue(message);
        root().child("groups").child(chatId).child("messages").child(key).setValue(time);
        // createMessage builds the Room row; its id and time are then overwritten so Room and
        // Firebase agree on both.
        ChatMessage stored = ChatMessage.createMessage(chatId, from.userId, chatId, text, url, false);
        stored.chatMessageId = key;
        stored.timeInMillis = time;
        BaseApplication.instance.chatDatabase.chatMessageDao().insertMessage(stored);
        return key;
    }
}
