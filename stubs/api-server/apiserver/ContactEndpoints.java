/*
 * Part of the REST server stand-in (see ApiServer): contacts and profiles. Contact requests between users (sent for
 * one, received for the other; accepting makes both contacts), "web" contacts kept by wallet address for people
 * without the app, follows, blocks (a block hides both users from each other's lists, search and profile, except the
 * blocker's blocked list), personal notes on contacts, the contact lists and their counts, and other users'
 * profiles. Its state lives in one Contacts per server; other areas read relations through of(store) and the static
 * helpers (areFriends, hidden, userJson).
 */
package apiserver;

import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Request;
import apiserver.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class ContactEndpoints {

    /** Users a page in the contact lists and search (page_index "0" answers all of them). */
    static final int PAGE = 20;

    private static final Map<Store, Contacts> CONTACTS = new WeakHashMap<>();

    private ContactEndpoints() {
    }

    /** A contact request from one user to another; accepted, it makes them contacts. */
    static final class Link {
        String from;
        String to;
        boolean accepted;
        long order;
    }

    /** A contact without the app, kept by its owner under a wallet address (type "Web"). */
    static final class WebContact {
        String id;
        String ownerId;
        String firstName;
        String lastName;
        String address;
        String image;
        long order;
    }

    /** follower follows followee. */
    static final class Follow {
        String follower;
        String followee;
        long order;
    }

    /** blocker blocked blocked. */
    static final class Block {
        String blocker;
        String blocked;
        long order;
    }

    /** The contacts area's state for one server. */
    static final class Contacts {
        final ApiServer server;
        final Store store;
        final List<Link> links = new ArrayList<>();
        final List<WebContact> webContacts = new ArrayList<>();
        final List<Follow> follows = new ArrayList<>();
        final List<Block> blocks = new ArrayList<>();
        /** The personal note a user keeps on another, by "<user id>|<other id>". */
        final Map<String, String> reminders = new HashMap<>();
        private long order;

        Contacts(ApiServer server) {
            this.server = server;
            this.store = server.store;
        }

        long next() {
            return ++order;
        }

        /** The request or contact between the two, either way, or null. */
        Link link(String a, String b) {
            for (Link link : links) {
                if (link.from.equals(a) && link.to.equals(b) || link.from.equals(b) && link.to.equals(a)) {
                    return link;
                }
            }
            return null;
        }

        boolean blocked(String blocker, String blocked) {
            for (Block block : blocks) {
                if (block.blocker.equals(blocker) && block.blocked.equals(blocked)) {
                    return true;
                }
            }
            return false;
        }

        /** A block between the two, either way. */
        boolean hidden(String a, String b) {
            return blocked(a, b) || blocked(b, a);
        }

        /** Contacts, with no block between them. */
        boolean areFriends(String a, String b) {
            Link link = link(a, b);
            return link != null && link.accepted && !hidden(a, b);
        }

        boolean follows(String follower, String followee) {
            return follow(follower, followee) != null;
        }

        Follow follow(String follower, String followee) {
            for (Follow follow : follows) {
                if (follow.follower.equals(follower) && follow.followee.equals(followee)) {
                    return follow;
                }
            }
            return null;
        }

        /** The user's followers, leaving out those with a block between them. */
        int followerCount(String userId) {
            int count = 0;
            for (Follow follow : follows) {
                if (follow.followee.equals(userId) && store.user(follow.follower) != null
                        && !hidden(follow.follower, userId)) {
                    count++;
                }
            }
            return count;
        }

        /** "Accepted", "sentPending" (the viewer asked), "Pending" (the viewer was asked) or "0". */
        String friendStatus(String viewerId, String userId) {
            Link link = viewerId.equals(userId) ? null : link(viewerId, userId);
            if (link == null) {
                return "0";
            }
            return link.accepted ? "Accepted" : link.from.equals(viewerId) ? "sentPending" : "Pending";
        }

        /** Another user as the app's UserInfo reads it, seen by the viewer (public fields and the relation). */
        Map<String, Object> userJson(User user, User viewer) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_id", user.userId);
            json.put("first_name", user.firstName);
            json.put("last_name", user.lastName);
            json.put("username", user.username);
            json.put("profile_image", user.profileImage);
            json.put("cover_image", user.coverImage);
            json.put("about_me", user.aboutMe);
            json.put("address_hash", user.walletAddress);
            json.put("country_id", user.countryId);
            json.put("mc_country", user.countryName);
            json.put("state_id", user.stateId);
            json.put("ms_state", user.stateName);
            json.put("city", user.city);
            json.put("status", "1");
            json.put("follower_count", String.valueOf(followerCount(user.userId)));
            json.put("block_unblock_status", blocked(viewer.userId, user.userId) ? "Block" : "Unblock");
            json.put("is_following", follows(viewer.userId, user.userId) ? "1" : "0");
            json.put("is_friend", friendStatus(viewer.userId, user.userId));
            json.put("type", "Mobile");
            String reminder = reminders.get(viewer.userId + "|" + user.userId);
            json.put("reminder_text", reminder == null ? "" : reminder);
            return json;
        }

        Map<String, Object> webJson(WebContact contact) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_id", contact.id);
            json.put("first_name", contact.firstName);
            json.put("last_name", contact.lastName);
            json.put("username", "");
            json.put("profile_image", contact.image);
            json.put("cover_image", "");
            json.put("about_me", "");
            json.put("address_hash", contact.address);
            json.put("status", "1");
            json.put("follower_count", "0");
            json.put("block_unblock_status", "Unblock");
            json.put("is_following", "0");
            json.put("is_friend", "Accepted");
            json.put("type", "Web");
            json.put("reminder_text", "");
            return json;
        }

        /** The viewer's contacts (app users and web contacts) by name. */
        List<Map<String, Object>> contactRows(User viewer) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Link link : links) {
                String otherId = link.from.equals(viewer.userId) ? link.to : link.to.equals(viewer.userId) ? link.from : null;
                User other = otherId == null ? null : store.user(otherId);
                if (link.accepted && other != null && !hidden(viewer.userId, otherId)) {
                    rows.add(userJson(other, viewer));
                }
            }
            for (WebContact contact : webContacts) {
                if (contact.ownerId.equals(viewer.userId)) {
                    rows.add(webJson(contact));
                }
            }
            rows.sort(Comparator.comparing(row -> (row.get("first_name") + " " + row.get("last_name"))
                    .toLowerCase(Locale.US)));
            return rows;
        }

        /** Requests the viewer sent (sent) or received (!sent), newest first. */
        List<Map<String, Object>> requestRows(User viewer, boolean sent) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = links.size() - 1; i >= 0; i--) {
                Link link = links.get(i);
                String otherId = sent ? link.to : link.from;
                User other = store.user(otherId);
                if (!link.accepted && (sent ? link.from : link.to).equals(viewer.userId) && other != null
                        && !hidden(viewer.userId, otherId)) {
                    rows.add(userJson(other, viewer));
                }
            }
            return rows;
        }

        /** The followers (followers) or followees (!followers) of the user, newest first, as the viewer sees them. */
        List<Map<String, Object>> followRows(User user, User viewer, boolean followers) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = follows.size() - 1; i >= 0; i--) {
                Follow follow = follows.get(i);
                if ((followers ? follow.followee : follow.follower).equals(user.userId)) {
                    User other = store.user(followers ? follow.follower : follow.followee);
                    if (other != null && !hidden(user.userId, other.userId) && !hidden(viewer.userId, other.userId)) {
                        rows.add(userJson(other, viewer));
                    }
                }
            }
            return rows;
        }

        List<Map<String, Object>> blockedRows(User viewer) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = blocks.size() - 1; i >= 0; i--) {
                Block block = blocks.get(i);
                User other = store.user(block.blocked);
                if (block.blocker.equals(viewer.userId) && other != null) {
                    rows.add(userJson(other, viewer));
                }
            }
            return rows;
        }

        WebContact webContact(String ownerId, String id) {
            for (WebContact contact : webContacts) {
                if (contact.ownerId.equals(ownerId) && contact.id.equals(id)) {
                    return contact;
                }
            }
            return null;
        }

        /** Makes the request; a request the other already sent is accepted instead. Returns the reply's message. */
        String request(User from, User to) {
            Link link = link(from.userId, to.userId);
            if (link != null) {
                link.accepted = true;
                link.order = next();
                notifyUser(to, from, "contact_request_accepted", "accepted your contact request");
                return "You and " + WalletEndpoints.displayName(to) + " are now contacts";
            }
            link = new Link();
            link.from = from.userId;
            link.to = to.userId;
            link.order = next();
            links.add(link);
            to.unreadContacts++;
            notifyUser(to, from, "contact_request_received", "sent you a contact request");
            return "Contact request sent";
        }

        void notifyUser(User to, User actor, String type, String text) {
            Map<String, Object> other = new LinkedHashMap<>();
            other.put("type", type);
            other.put("opp_user_id", actor.userId);
            HomeEndpoints.notify(server, to.userId, WalletEndpoints.displayName(actor) + " " + text, other);
        }
    }

    /** The contacts state of the server that owns the store. */
    static synchronized Contacts of(Store store) {
        return CONTACTS.get(store);
    }

    /** Whether the two users are contacts (accepted, no block between them). */
    static boolean areFriends(Store store, String a, String b) {
        Contacts contacts = of(store);
        return contacts != null && contacts.areFriends(a, b);
    }

    /** Whether one of the two blocked the other (what one posts, the other doesn't see). */
    static boolean hidden(Store store, String a, String b) {
        Contacts contacts = of(store);
        return contacts != null && contacts.hidden(a, b);
    }

    /** The user as the app's UserInfo reads it, seen by the viewer (relation flags, follower count, note). */
    static Map<String, Object> userJson(Store store, User user, User viewer) {
        Contacts contacts = of(store);
        if (contacts == null) {
            Map<String, Object> json = user.toJson();
            json.put("type", "Mobile");
            return json;
        }
        return contacts.userJson(user, viewer);
    }

    /** An endpoint that needs the session's user. */
    private interface UserEndpoint {
        Reply handle(Request request, User user) throws Exception;
    }

    private static void on(ApiServer server, String path, UserEndpoint endpoint) {
        server.on(path, request -> {
            User user = server.store.user(request.userId);
            return user == null ? AuthEndpoints.expired() : endpoint.handle(request, user);
        });
    }

    /** One page of the rows (page_index 1-based; "0" all, as page 1), with the paging settings; count = all rows. */
    private static Reply page(Request request, List<Map<String, Object>> rows) {
        int page = WalletEndpoints.number(request.param("page_index"), 1);
        if (page == 0) {
            return WalletEndpoints.paged(Reply.ok(new ArrayList<Object>(rows)), rows.size(), 1, Math.max(1, rows.size()));
        }
        page = Math.max(1, page);
        return WalletEndpoints.paged(Reply.ok(WalletEndpoints.page(new ArrayList<Object>(rows), page, PAGE)),
                rows.size(), page, PAGE);
    }

    static void register(ApiServer server) {
        Contacts contacts = new Contacts(server);
        synchronized (ContactEndpoints.class) {
            CONTACTS.put(server.store, contacts);
        }
        Store store = server.store;

        // The numbers on the contact tabs; opening them clears the contacts badge.
        on(server, "count_info", (request, user) -> {
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("contact_count", String.valueOf(contacts.contactRows(user).size()));
            count.put("sent_count", String.valueOf(contacts.requestRows(user, true).size()));
            count.put("received_count", String.valueOf(contacts.requestRows(user, false).size()));
            count.put("follower_count", String.valueOf(contacts.followRows(user, user, true).size()));
            count.put("following_count", String.valueOf(contacts.followRows(user, user, false).size()));
            user.unreadContacts = 0;
            return Reply.ok(List.of(count));
        });
        on(server, "my_contacts", (request, user) -> page(request, contacts.contactRows(user)));
        on(server, "my_sent_requests", (request, user) -> page(request, contacts.requestRows(user, true)));
        on(server, "my_pending_requests", (request, user) -> {
            user.unreadContacts = 0;
            return page(request, contacts.requestRows(user, false));
        });
        on(server, "my_blocked_contacts", (request, user) -> page(request, contacts.blockedRows(user)));
        // Own followers / followees, or (optional profile_user_id) those of a contact.
        on(server, "my_followers", (request, user) -> followList(contacts, request, user, true));
        on(server, "my_following", (request, user) -> followList(contacts, request, user, false));

        // The user's contacts whose name, username or wallet address contains the keyword.
        on(server, "search_friends", (request, user) -> {
            String keyword = request.param("keyword").trim().toLowerCase(Locale.US);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : contacts.contactRows(user)) {
                String text = (row.get("first_name") + " " + row.get("last_name") + " " + row.get("username") + " "
                        + row.get("address_hash")).toLowerCase(Locale.US);
                if (keyword.isEmpty() || text.contains(keyword)) {
                    rows.add(row);
                }
            }
            return page(request, rows);
        });

        // status "Accepted" / "Rejected" a request received from profile_user_id, "Deleted" cancels one sent to them.
        on(server, "process_friend_request", (request, user) -> {
            User other = store.user(request.param("profile_user_id"));
            if (other == null) {
                return Reply.fail("0", "This user was not found");
            }
            Link link = contacts.link(user.userId, other.userId);
            String status = request.param("status");
            String name = WalletEndpoints.displayName(other);
            switch (status) {
                case "Accepted":
                case "Rejected":
                    if (link == null || link.accepted || !link.from.equals(other.userId)) {
                        return Reply.fail("0", name + " has not sent you a contact request");
                    }
                    if ("Rejected".equals(status)) {
                        contacts.links.remove(link);
                        return Reply.ok(null).message("You rejected the contact request of " + name);
                    }
                    link.accepted = true;
                    link.order = contacts.next();
                    contacts.notifyUser(other, user, "contact_request_accepted", "accepted your contact request");
                    return Reply.ok(null).message("You and " + name + " are now contacts");
                case "Deleted":
                    if (link == null || link.accepted) {
                        return Reply.fail("0", "There is no contact request between you and " + name);
                    }
                    contacts.links.remove(link);
                    return Reply.ok(null).message(link.from.equals(user.userId)
                            ? "Your contact request to " + name + " was cancelled"
                            : "You rejected the contact request of " + name);
                default:
                    return Reply.fail("0", "Unknown request status " + status);
            }
        });

        // Removes a contact (an app user, or one of the user's web contacts).
        on(server, "unfriend", (request, user) -> {
            String id = request.param("profile_user_id");
            WebContact web = contacts.webContact(user.userId, id);
            if (web != null) {
                contacts.webContacts.remove(web);
                return Reply.ok(null).message(web.firstName + " was removed from your contacts");
            }
            User other = store.user(id);
            Link link = other == null ? null : contacts.link(user.userId, other.userId);
            if (link == null || !link.accepted) {
                return Reply.fail("0", "This user is not in your contacts");
            }
            contacts.links.remove(link);
            return Reply.ok(null).message(WalletEndpoints.displayName(other) + " was removed from your contacts");
        });

        // A request to an app user (by contact_user_id, else by wallet_address), or a web contact for an address
        // that no user has; data[0] is the contact as the list shows it.
        on(server, "add_contact", (request, user) -> {
            String contactId = request.param("contact_user_id").trim();
            String address = request.param("wallet_address").trim();
            User other;
            if (!contactId.isEmpty() && !"0".equals(contactId)) {
                other = store.user(contactId);
                if (other == null) {
                    return Reply.fail("0", "This user was not found");
                }
            } else {
                other = userByAddress(store, address);
            }
            if (other == user) {
                return Reply.fail("0", "You can't add yourself as a contact");
            }
            if (other != null) {
                String name = WalletEndpoints.displayName(other);
                if (contacts.blocked(user.userId, other.userId)) {
                    return Reply.fail("0", "Unblock " + name + " to send a contact request");
                }
                if (contacts.blocked(other.userId, user.userId)) {
                    return Reply.fail("0", "You can't send a contact request to this user");
                }
                Link link = contacts.link(user.userId, other.userId);
                if (link != null && link.accepted) {
                    return Reply.fail("0", "You and " + name + " are already contacts");
                }
                if (link != null && link.from.equals(user.userId)) {
                    return Reply.fail("0", "You already sent a contact request to " + name);
                }
                String message = contacts.request(user, other);
                return Reply.ok(List.of(contacts.userJson(other, user))).message(message);
            }
            String firstName = request.param("first_name").trim();
            if (firstName.isEmpty()) {
                return Reply.fail("0", "Please enter the first name");
            }
            if (address.isEmpty()) {
                return Reply.fail("0", "Please enter the wallet address");
            }
            if (!address.matches("[A-Za-z0-9]{26,64}")) {
                return Reply.fail("0", "Please enter a valid wallet address");
            }
            for (WebContact contact : contacts.webContacts) {
                if (contact.ownerId.equals(user.userId) && contact.address.equals(address)) {
                    return Reply.fail("0", "This wallet address is already in your contacts");
                }
            }
            WebContact contact = new WebContact();
            contact.order = contacts.next();
            contact.id = "w" + contact.order;
            contact.ownerId = user.userId;
            contact.firstName = firstName;
            contact.lastName = request.param("last_name").trim();
            contact.address = address;
            byte[] image = request.files.get("profile_image");
            contact.image = image == null || image.length == 0 ? "" : server.fileUrl(store.addFile(image));
            contacts.webContacts.add(contact);
            return Reply.ok(List.of(contacts.webJson(contact))).message(firstName + " was added to your contacts");
        });

        // The app user with that wallet address (is_friend tells the relation); an unknown address answers no data.
        on(server, "get_user_details", (request, user) -> {
            User other = userByAddress(store, request.param("wallet_address").trim());
            if (other == user) {
                return Reply.fail("0", "This is your own wallet address");
            }
            if (other == null || contacts.blocked(other.userId, user.userId)) {
                return Reply.ok(null);
            }
            return Reply.ok(List.of(contacts.userJson(other, user)));
        });

        on(server, "get_user_info", (request, user) -> {
            User other = store.user(request.param("profile_user_id"));
            if (other == null || contacts.blocked(other.userId, user.userId)) {
                return Reply.fail("0", "This profile is not available");
            }
            return Reply.ok(List.of(contacts.userJson(other, user)));
        });

        // follower_id is the user to follow.
        on(server, "follow_user", (request, user) -> {
            User other = store.user(request.param("follower_id"));
            if (other == null || contacts.blocked(other.userId, user.userId)) {
                return Reply.fail("0", "This user was not found");
            }
            String name = WalletEndpoints.displayName(other);
            if (other == user) {
                return Reply.fail("0", "You can't follow yourself");
            }
            if (contacts.blocked(user.userId, other.userId)) {
                return Reply.fail("0", "Unblock " + name + " to follow them");
            }
            if (contacts.follows(user.userId, other.userId)) {
                return Reply.fail("0", "You already follow " + name);
            }
            Follow follow = new Follow();
            follow.follower = user.userId;
            follow.followee = other.userId;
            follow.order = contacts.next();
            contacts.follows.add(follow);
            return Reply.ok(null).message("You are now following " + name);
        });

        on(server, "unfollow_user", (request, user) -> {
            User other = store.user(request.param("follower_id"));
            Follow follow = other == null ? null : contacts.follow(user.userId, other.userId);
            if (follow == null) {
                return Reply.fail("0", "You don't follow this user");
            }
            contacts.follows.remove(follow);
            return Reply.ok(null).message("You unfollowed " + WalletEndpoints.displayName(other));
        });

        // block_unblock_status "Block" / "Unblock"; data[0] is the user with the new status.
        on(server, "block_unblock_user", (request, user) -> {
            User other = store.user(request.param("block_unblock_user_id"));
            if (other == null || other == user) {
                return Reply.fail("0", "This user was not found");
            }
            String name = WalletEndpoints.displayName(other);
            String status = request.param("block_unblock_status");
            if ("Block".equalsIgnoreCase(status)) {
                if (!contacts.blocked(user.userId, other.userId)) {
                    Block block = new Block();
                    block.blocker = user.userId;
                    block.blocked = other.userId;
                    block.order = contacts.next();
                    contacts.blocks.add(block);
                }
                return Reply.ok(List.of(contacts.userJson(other, user))).message(name + " has been blocked");
            }
            if ("Unblock".equalsIgnoreCase(status)) {
                contacts.blocks.removeIf(block -> block.blocker.equals(user.userId)
                        && block.blocked.equals(other.userId));
                return Reply.ok(List.of(contacts.userJson(other, user))).message(name + " has been unblocked");
            }
            return Reply.fail("0", "Unknown block status " + status);
        });

        // The user's own note on another user (shown on that profile only to the user).
        on(server, "set_personal_reminder", (request, user) -> {
            User other = store.user(request.param("friend_user_id"));
            if (other == null || other == user) {
                return Reply.fail("0", "This user was not found");
            }
            String text = request.param("reminder_text").trim();
            if (text.isEmpty()) {
                contacts.reminders.remove(user.userId + "|" + other.userId);
                return Reply.ok(null).message("Your note has been removed");
            }
            contacts.reminders.put(user.userId + "|" + other.userId, text);
            return Reply.ok(null).message("Your note has been saved");
        });
    }

    private static Reply followList(Contacts contacts, Request request, User user, boolean followers) {
        String id = request.param("profile_user_id").trim();
        User owner = id.isEmpty() ? user : contacts.store.user(id);
        if (owner == null || contacts.hidden(owner.userId, user.userId)) {
            return Reply.fail("0", "This user was not found");
        }
        if (owner != user && !contacts.areFriends(owner.userId, user.userId)) {
            return Reply.fail("0", "You can see the " + (followers ? "followers" : "followings") + " of your contacts only");
        }
        return page(request, contacts.followRows(owner, user, followers));
    }

    private static User userByAddress(Store store, String address) {
        if (address.isEmpty()) {
            return null;
        }
        for (User user : store.users) {
            if (address.equals(user.walletAddress)) {
                return user;
            }
        }
        return null;
    }
}
