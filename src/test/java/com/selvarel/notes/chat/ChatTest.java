package com.selvarel.notes.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.selvarel.notes.contacts.ContactSelectionFragment;
import com.selvarel.notes.ui.home.HomeActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestCase {

    private static DatabaseReference root() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /** Makes the two users accepted contacts in the API stand-in (its contacts state is package-private). */
    @SuppressWarnings("unchecked")
    private static void befriend(Store.User a, Store.User b) throws Exception {
        Class<?> endpoints = Class.forName("apiserver.ContactEndpoints");
        Field all = endpoints.getDeclaredField("CONTACTS");
        all.setAccessible(true);
        Object contacts = ((Map<Object, Object>) all.get(null)).get(server.store);
        Field linksField = contacts.getClass().getDeclaredField("links");
        linksField.setAccessible(true);
        Class<?> linkClass = Class.forName("apiserver.ContactEndpoints$Link");
        Constructor<?> constructor = linkClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object link = constructor.newInstance();
        for (String[] value : new String[][] {{"from", a.userId}, {"to", b.userId}}) {
            Field field = linkClass.getDeclaredField(value[0]);
            field.setAccessible(true);
            field.set(link, value[1]);
        }
        Field accepted = linkClass.getDeclaredField("accepted");
        accepted.setAccessible(true);
        accepted.set(link, true);
        ((List<Object>) linksField.get(contacts)).add(link);
    }

    /** The other user is online in Firebase (so the app sends no push). */
    static void online(Store.User user) {
        Map<String, Object> presence = new HashMap<>();
        presence.put("OnlineStatus", "online");
        presence.put("phoneNumber", user.countryCode + user.mobile);
        presence.put("token", "token-" + user.userId);
        presence.put("lastSeen", ServerValue.TIMESTAMP);
        root().child("users").child(user.userId).setValue(presence);
    }

    /** The other user writes a text message into the chat, as their app would. */
    static String write(Store.User from, String chatId, String text, String... participants) {
        String key = root().child("messages").push().getKey();
        Map<String, Object> message = new HashMap<>();
        message.put("from", from.userId);
        message.put("message", text);
        message.put("message_type", "text");
        message.put("tip_by", 0);
        message.put("to", chatId);
        message.put("url", "");
        message.put("timestamp", ServerValue.TIMESTAMP);
        root().child("messages").child(key).setValue(message);
        root().child("groups").child(chatId).child("messages").child(key).setValue(ServerValue.TIMESTAMP);
        for (String participant : participants) {
            Map<String, Object> conversation = new HashMap<>();
            conversation.put("badge", participant.equals(from.userId) ? 0 : 1);
            conversation.put("is_pin_chat", false);
            conversation.put("last_message", text);
            conversation.put("last_message_id", key);
            conversation.put("timestamp", ServerValue.TIMESTAMP);
            root().child("conversations").child(participant).child(chatId).setValue(conversation);
        }
        return key;
    }

    static Object read(String path) {
        AtomicReference<Object> value = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        DatabaseReference ref = root();
        for (String part : path.split("/")) {
            ref = ref.child(part);
        }
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot.getValue());
                done.set(true);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                done.set(true);
            }
        });
        waitFor(path, done::get);
        return value.get();
    }

    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tvMessage);
            if (message != null && text.contentEquals(message.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static ChatListFragment2 openMessages(HomeActivity home) {
        home.selectNavItem(R.id.nav_messages, true);
        waitFor("the messages list", () -> shownFragment(home, R.id.fragment_container) instanceof ChatListFragment2);
        return (ChatListFragment2) shownFragment(home, R.id.fragment_container);
    }

    @Test
    public void startChatSendReceiveAndTip() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        ann.balance = 1;
        ann.tipAmount = "0.5";
        bob.balance = 0;
        befriend(ann, bob);
        online(bob);
        HomeActivity home = signIn(ann);
        openMessages(home);

        // Start a 1:1 chat from the list's contact picker.
        home.findViewById(R.id.ivStartMessage).performClick();
        home.findViewById(R.id.ivStartChat).performClick();
        waitFor("the contact picker", () -> shownFragment(home, R.id.fragment_container) instanceof ContactSelectionFragment);
        RecyclerView contacts = shownFragment(home, R.id.fragment_container).getView().findViewById(R.id.recyclerView);
        waitFor("Bob in the picker", () -> contacts.getChildCount() > 0);
        contacts.getChildAt(0).performClick();
        waitFor("the chat", () -> shownFragment(home, R.id.fragment_container) instanceof ChatFragment);
        String chatId = "grp_" + Math.min(Long.parseLong(ann.userId), Long.parseLong(bob.userId)) + "_"
                + Math.max(Long.parseLong(ann.userId), Long.parseLong(bob.userId));

        // Send a text; an empty one is ignored.
        home.findViewById(R.id.ivSendMessage).performClick();
        type(home, R.id.etInputMessage, "Hello Bob");
        home.findViewById(R.id.ivSendMessage).performClick();
        waitFor("Ann's conversation in Firebase", () -> read("conversations/" + bob.userId + "/" + chatId) != null);
        Map<?, ?> conversation = (Map<?, ?>) read("conversations/" + bob.userId + "/" + chatId);
        assertEquals("Hello Bob", conversation.get("last_message"));
        assertEquals(1, ((Map<?, ?>) read("groups/" + chatId + "/messages")).size());
        assertEquals(1L, conversation.get("badge"));
        Map<?, ?> sent = (Map<?, ?>) read("messages/" + conversation.get("last_message_id"));
        assertEquals(ann.userId, sent.get("from"));
        RecyclerView chat = home.findViewById(R.id.recyclerViewChat);
        waitFor("Ann's message on screen", () -> rowWithText(chat, "Hello Bob") != null);

        // Bob answers; it shows live.
        write(bob, chatId, "Hi Ann", ann.userId, bob.userId);
        waitFor("Bob's message on screen", () -> rowWithText(chat, "Hi Ann") != null);

        // Tip Bob's message from its actions sheet.
        rowWithText(chat, "Hi Ann").performLongClick();
        waitFor("the message actions", () -> {
            View tip = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager()
                    .findFragmentByTag("sd") != null ? findInDialogs(home, R.id.tvTip) : null;
            return tip != null;
        });
        findInDialogs(home, R.id.tvTip).performClick();
        waitFor("the tip confirmation", () -> findInDialogs(home, R.id.tvTipConfirm) != null);
        findInDialogs(home, R.id.tvTipConfirm).performClick();
        waitFor("the tip toast", () -> home.getString(R.string.tip_sent).equals(ShadowToast.getTextOfLatestToast()));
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
        home.findViewById(R.id.ivStartMessage).performClick();
        home.findViewById(R.id.ivCreateGroup).performClick();
        waitFor("the member picker", () -> shownFragment(home, R.id.fragment_container) instanceof com.selvarel.notes.contacts.MultiContactSelectionFragment);
        RecyclerView contacts = shownFragment(home, R.id.fragment_container).getView().findViewById(R.id.recyclerView);
        waitFor("Bob in the picker", () -> contacts.getChildCount() > 0);
        contacts.getChildAt(0).performClick();
        click(home, R.id.btnVerify);
        waitFor("the create-group screen", () -> shownFragment(home, R.id.fragment_container) instanceof CreateGroupFragment);
        type(home, R.id.etPostMessage, "Walkers");
        click(home, R.id.btnVerify);
        waitFor("the group chat", () -> shownFragment(home, R.id.fragment_container) instanceof ChatFragment);
        Map<?, ?> conversations = (Map<?, ?>) read("conversations/" + bob.userId);
        assertEquals(1, conversations.size());
        String groupId = (String) conversations.keySet().iterator().next();
        Map<?, ?> group = (Map<?, ?>) read("groups/" + groupId);
        assertEquals("Walkers", group.get("chat_name"));
        assertEquals(Boolean.TRUE, group.get("is_group_chat"));
        assertEquals(ann.userId, group.get("adminids"));
        assertTrue(String.valueOf(group.get("participants")).contains(bob.userId));
    }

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
        String chatId = "grp_" + Math.min(Long.parseLong(ann.userId), Long.parseLong(bob.userId)) + "_"
                + Math.max(Long.parseLong(ann.userId), Long.parseLong(bob.userId));
        Map<String, Object> group = new HashMap<>();
        group.put("adminids", "");
        group.put("chat_id", chatId);
        group.put("chat_name", "");
        group.put("group_picture", "");
        group.put("is_group_chat", false);
        group.put("participants", bob.userId + "," + ann.userId);
        root().child("groups").child(chatId).updateChildren(group);
        write(bob, chatId, "Are you there?", ann.userId, bob.userId);

        HomeActivity home = signIn(ann);
        openMessages(home);
        RecyclerView list = home.findViewById(R.id.recyclerViewMessages);
        waitFor("the conversation row", () -> list.getChildCount() == 1 && "Are you there?".contentEquals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tvChatLastMessage)).getText()));
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tvChatUnreadCounter)).getText().toString());

        write(bob, chatId, "Hello?", ann.userId, bob.userId);
        waitFor("the live update", () -> list.getChildCount() == 1 && "Hello?".contentEquals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tvChatLastMessage)).getText())
                && "2".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tvChatUnreadCounter)).getText()));
    }
}
