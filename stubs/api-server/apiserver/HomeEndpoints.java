/*
 * Part of the REST server stand-in (see ApiServer): home and settings. The dashboard (balance, recent transactions and
 * open printed notes from the wallet), the own profile (picture, cover, names, place, about), password, tip, adult
 * content and notification settings, the notifications that every area records (notify), affiliates, contact-us
 * requests, the states of the countries in the app's country_json.txt asset, and unload_wallet. Its state lives in
 * one Home per server.
 */
package apiserver;

import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Request;
import apiserver.Store.User;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class HomeEndpoints {

    /** Notifications a page (get_user_notifications). */
    static final int NOTIFICATION_PAGE = 20;
    /** Recent transactions on the dashboard. */
    static final int RECENT_TRANSACTIONS = 10;
    /** The tip bounds the app checks against (its prefs minTipCount / maxTipCount defaults). */
    static final double MIN_TIP = 1;
    static final double MAX_TIP = 20;

    private static final Map<Store, Home> HOMES = new WeakHashMap<>();

    private HomeEndpoints() {
    }

    /** A recorded notification, for one user. */
    static final class Notification {
        String id;
        String userId;
        Map<String, Object> json;
        boolean read;
    }

    /** A contact-us request, kept as a support desk would. */
    static final class SupportRequest {
        String userId;
        String reason;
        String description;
        String date;
    }

    /** One country of the asset and its states. */
    static final class Country {
        String id;
        String name;
        String code;
        final List<Map<String, Object>> states = new ArrayList<>();
    }

    /** The home area's state for one server. */
    static final class Home {
        final ApiServer server;
        final Store store;
        final List<Notification> notifications = new ArrayList<>();
        final List<SupportRequest> supportRequests = new ArrayList<>();
        final Map<String, Country> countries;
        List<Object> affiliates;
        private int lastNotification;

        Home(ApiServer server) {
            this.server = server;
            this.store = server.store;
            this.countries = loadCountries();
        }

        /** Records the notification for the user (unread) and raises their badge count. */
        void record(String toUserId, Map<String, Object> notification) {
            User user = store.user(toUserId);
            if (user == null) {
                return;
            }
            Map<String, Object> json = new LinkedHashMap<>(notification);
            Notification recorded = new Notification();
            recorded.id = String.valueOf(++lastNotification);
            recorded.userId = toUserId;
            recorded.json = json;
            json.put("noti_id", recorded.id);
            json.putIfAbsent("noti_text", "");
            json.putIfAbsent("noti_date", WalletEndpoints.now());
            Object other = json.get("other");
            if (!(other instanceof Map)) {
                other = new LinkedHashMap<String, Object>();
            }
            Map<String, Object> payload = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) other).entrySet()) {
                payload.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            payload.putIfAbsent("type", "");
            json.put("other", payload);
            notifications.add(recorded);
            user.unreadNotifications++;
        }

        /** The state of the country with that id, or null. */
        Map<String, Object> state(String countryId, String stateId) {
            Country country = countries.get(countryId);
            if (country != null) {
                for (Map<String, Object> state : country.states) {
                    if (state.get("ms_state_id").equals(stateId)) {
                        return state;
                    }
                }
            }
            return null;
        }

        /** Some partner pages, kept as files so the app's web view can open them. */
        List<Object> affiliates() {
            if (affiliates == null) {
                affiliates = new ArrayList<>();
                affiliates.add(affiliate("Notes Shop", "Spend your Notes on gift cards and vouchers."));
                affiliates.add(affiliate("Notes Exchange", "Trade Notes with other currencies."));
                affiliates.add(affiliate("Notes Rewards", "Earn Notes when you shop with our partners."));
            }
            return affiliates;
        }

        private Map<String, Object> affiliate(String name, String description) {
            String page = "<!DOCTYPE html><html><body><h3>" + name + "</h3><p>" + description + "</p></body></html>";
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("name", name);
            card.put("description", description);
            card.put("image", "");
            card.put("link", server.fileUrl(store.addFile(page.getBytes(StandardCharsets.UTF_8))));
            return card;
        }
    }

    /** The home state of the server that owns the store. */
    static synchronized Home of(Store store) {
        return HOMES.get(store);
    }

    /**
     * Records a notification for the user, as the app's NotificationData reads it: "noti_text" and "other" (a map
     * with "type" — e.g. post_like, contact_request_received, transaction, challenge, chat — and the ids the app
     * opens it with: post_id, comment_id, opp_user_id, transaction_id, challenge_id). noti_id, noti_date and the
     * unread status are added here. Call it from any area's endpoint (under the store's lock, as endpoints run).
     */
    static void notify(ApiServer server, String toUserId, Map<String, Object> notification) {
        Home home = of(server.store);
        if (home != null) {
            home.record(toUserId, notification);
        }
    }

    /** notify with the text and the "other" payload given apart. */
    static void notify(ApiServer server, String toUserId, String text, Map<String, Object> other) {
        Map<String, Object> notification = new LinkedHashMap<>();
        notification.put("noti_text", text);
        notification.put("other", other);
        notify(server, toUserId, notification);
    }

    /** An endpoint that needs the session's user. */
    private interface UserEndpoint {
        Reply handle(Request request, User user) throws Exception;
    }

    private static void on(ApiServer server, String path, UserEndpoint endpoint) {
        server.on(path, request -> {
            User user = server.store.user(request.userId);
            if (user == null) {
                // A session that still names an account the store no longer has: the account was closed.
                return request.userId == null ? AuthEndpoints.expired() : AuthEndpoints.closed();
            }
            return endpoint.handle(request, user);
        });
    }

    static void register(ApiServer server) {
        Home home = new Home(server);
        synchronized (HomeEndpoints.class) {
            HOMES.put(server.store, home);
        }
        Store store = server.store;

        // The account, its latest transactions and its printed notes still open, as at sign-in (LoginData).
        on(server, "home_dashboard", (request, user) -> {
            WalletEndpoints.Wallet wallet = WalletEndpoints.of(store);
            List<Object> transactions = new ArrayList<>();
            List<Object> notes = new ArrayList<>();
            if (wallet != null) {
                wallet.settle();
                for (int i = wallet.transactions.size() - 1; i >= 0 && transactions.size() < RECENT_TRANSACTIONS; i--) {
                    WalletEndpoints.Transaction transaction = wallet.transactions.get(i);
                    if (transaction.userId.equals(user.userId)) {
                        transactions.add(WalletEndpoints.transactionJson(transaction));
                    }
                }
                List<WalletEndpoints.Note> all = new ArrayList<>(wallet.notes.values());
                for (int i = all.size() - 1; i >= 0; i--) {
                    WalletEndpoints.Note note = all.get(i);
                    String status = note.status();
                    if (note.ownerId.equals(user.userId) && ("Created".equals(status) || "In-process".equals(status))) {
                        notes.add(WalletEndpoints.noteJson(note));
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_data", List.of(profileJson(store, user)));
            data.put("user_recent_transaction", transactions);
            data.put("user_claim_list", notes);
            return Reply.ok(data);
        });

        // The app locks the wallet when it goes to the background; the wallet is the account's own.
        on(server, "unload_wallet", (request, user) -> {
            String name = request.param("wallet_name");
            if (!name.isEmpty() && !name.equals(user.username)) {
                return Reply.fail("0", "This wallet is not yours");
            }
            user.walletUnloads++;
            return Reply.ok(null);
        });

        on(server, "my_profile", (request, user) -> Reply.ok(List.of(profileJson(store, user))));

        on(server, "update_profile_image", (request, user) -> {
            byte[] image = request.files.get("profile_image");
            if (image == null || image.length == 0) {
                return Reply.fail("0", "Please choose a picture");
            }
            user.profileImage = server.fileUrl(store.addFile(image));
            return Reply.ok(null).message("Your profile picture has been updated");
        });

        on(server, "edit_profile", (request, user) -> {
            String firstName = request.param("first_name").trim();
            String lastName = request.param("last_name").trim();
            String email = request.param("email").trim();
            String countryId = request.param("country_id").trim();
            String stateId = request.param("state_id").trim();
            String username = request.param("username").trim();
            if (firstName.isEmpty()) {
                return Reply.fail("0", "Please enter your first name");
            }
            if (lastName.isEmpty()) {
                return Reply.fail("0", "Please enter your last name");
            }
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.fail("0", "Please enter a valid email address");
            }
            Country country = countryId.isEmpty() ? null : home.countries.get(countryId);
            if (!countryId.isEmpty() && country == null && !home.countries.isEmpty()) {
                return Reply.fail("0", "Please choose your country");
            }
            Map<String, Object> state = stateId.isEmpty() ? null : home.state(countryId, stateId);
            if (!stateId.isEmpty() && state == null && !home.countries.isEmpty()) {
                return Reply.fail("0", "Please choose a state of your country");
            }
            boolean hasUsername = user.username != null && !user.username.isEmpty();
            if (!username.isEmpty() && !username.equals(user.username)) {
                if (hasUsername) {
                    return Reply.fail("0", "Your username can't be changed");
                }
                if (!username.matches("[A-Za-z0-9]{1,15}")) {
                    return Reply.fail("0", "A username has up to 15 letters and digits");
                }
                if (store.userByName(username) != null) {
                    return Reply.fail("0", "This username is not available");
                }
                user.username = username;
            }
            user.firstName = firstName;
            user.lastName = lastName;
            user.email = email;
            user.countryId = countryId;
            user.countryName = country == null ? "" : country.name;
            user.stateId = stateId;
            user.stateName = state == null ? "" : (String) state.get("ms_state");
            user.city = request.param("city").trim();
            user.aboutMe = request.param("about_me").trim();
            byte[] cover = request.files.get("cover_image");
            if (cover != null && cover.length > 0) {
                user.coverImage = server.fileUrl(store.addFile(cover));
            } else if ("1".equals(request.param("remove_cover"))) {
                user.coverImage = "";
            }
            return Reply.ok(null).message("Your profile has been updated");
        });

        on(server, "change_password", (request, user) -> {
            if (!user.password.equals(request.param("old_password"))) {
                return Reply.fail("0", "Your current password is not correct");
            }
            String password = request.param("new_password");
            if (password.trim().isEmpty()) {
                return Reply.fail("0", "Please enter a new password");
            }
            user.password = password;
            return Reply.ok(null).message("Your password has been changed");
        });

        on(server, "update_tip_settings", (request, user) -> {
            Double amount = WalletEndpoints.amount(request, "tip_amount");
            if (amount == null || amount + 1e-12 < MIN_TIP || amount > MAX_TIP + 1e-12) {
                return Reply.fail("0", "The tip amount can be set between " + WalletEndpoints.format(MIN_TIP) + " and "
                        + WalletEndpoints.format(MAX_TIP) + " Notes");
            }
            String confirmation = request.param("tip_pop_confirmation");
            user.tipAmount = WalletEndpoints.format(amount);
            user.tipConfirmation = "Yes".equalsIgnoreCase(confirmation) || "1".equals(confirmation) ? "Yes" : "No";
            return Reply.ok(null).message("Tip settings updated successfully");
        });

        on(server, "update_allow_adult_setting", (request, user) -> {
            user.allowAdultPost = "1".equals(request.param("allow_adult_post"));
            return Reply.ok(null).message(user.allowAdultPost ? "Adult content will be shown"
                    : "Adult content will be hidden");
        });

        on(server, "notification_pref_change", (request, user) -> {
            String status = request.param("status");
            if (!"1".equals(status) && !"0".equals(status)) {
                return Reply.fail("0", "Unknown notification setting");
            }
            user.notificationsEnabled = "1".equals(status);
            return Reply.ok(null).message(user.notificationsEnabled ? "Notifications are on" : "Notifications are off");
        });

        // The user's notifications, newest first, with the read state they had; listing them reads them.
        on(server, "get_user_notifications", (request, user) -> {
            List<Notification> mine = new ArrayList<>();
            for (int i = home.notifications.size() - 1; i >= 0; i--) {
                if (home.notifications.get(i).userId.equals(user.userId)) {
                    mine.add(home.notifications.get(i));
                }
            }
            int page = Math.max(1, WalletEndpoints.number(request.param("page_index"), 1));
            int from = Math.min(mine.size(), (page - 1) * NOTIFICATION_PAGE);
            List<Object> rows = new ArrayList<>();
            for (Notification notification : mine.subList(from, Math.min(mine.size(), from + NOTIFICATION_PAGE))) {
                Map<String, Object> json = new LinkedHashMap<>(notification.json);
                json.put("noti_status", notification.read ? "Read" : "Unread");
                rows.add(json);
                notification.read = true;
            }
            user.unreadNotifications = 0;
            return WalletEndpoints.paged(Reply.ok(rows), mine.size(), page, NOTIFICATION_PAGE);
        });

        on(server, "get_affiliates", (request, user) -> Reply.ok(home.affiliates()));

        on(server, "contact_us_request", (request, user) -> {
            String reason = request.param("reason").trim();
            String description = request.param("description").trim();
            if (reason.isEmpty()) {
                return Reply.fail("0", "Please enter the reason");
            }
            if (description.isEmpty()) {
                return Reply.fail("0", "Please enter the description");
            }
            SupportRequest support = new SupportRequest();
            support.userId = user.userId;
            support.reason = reason;
            support.description = description;
            support.date = WalletEndpoints.now();
            home.supportRequests.add(support);
            System.out.println("Contact request from " + user.username + ": " + reason + " - " + description);
            return Reply.ok(null).message("Thank you for contacting us, we will get back to you soon");
        });

        // data[0].get_state_list: the country's states (ms_state_id, ms_state, ms_state_code).
        on(server, "country_with_states", (request, user) -> {
            Country country = home.countries.get(request.param("country_id").trim());
            if (country == null) {
                return Reply.fail("0", "Please choose a country");
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("country_id", country.id);
            json.put("country", country.name);
            json.put("get_state_list", country.states);
            return Reply.ok(List.of(json));
        });
    }

    /** The own account as LoginUser / UserProfile read it, with the follower count. */
    static Map<String, Object> profileJson(Store store, User user) {
        Map<String, Object> json = user.toJson();
        ContactEndpoints.Contacts contacts = ContactEndpoints.of(store);
        json.put("follower_count", String.valueOf(contacts == null ? 0 : contacts.followerCount(user.userId)));
        return json;
    }

    /**
     * The countries of the app's asset (src/main/assets/country_json.txt, found from the working directory or the
     * settings file's directory), each with a few states. Empty when the asset is not found.
     */
    private static Map<String, Country> loadCountries() {
        Map<String, Country> countries = new LinkedHashMap<>();
        File asset = asset();
        if (asset == null) {
            System.err.println("HomeEndpoints: country_json.txt not found; country_with_states has no countries");
            return countries;
        }
        List<Map<String, String>> rows;
        try {
            rows = new Gson().fromJson(new String(Files.readAllBytes(asset.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (IOException | RuntimeException e) {
            System.err.println("HomeEndpoints: can't read " + asset + ": " + e);
            return countries;
        }
        for (Map<String, String> row : rows) {
            Country country = new Country();
            country.id = row.get("country_id");
            country.name = row.get("country");
            country.code = row.get("country_cod") == null ? "" : row.get("country_cod");
            if (country.id == null || country.name == null) {
                continue;
            }
            String[] names = STATES.get(country.code);
            if (names == null) {
                names = new String[] {"Central " + country.name, "Northern " + country.name, "Southern "
                        + country.name, "Eastern " + country.name, "Western " + country.name};
            }
            int number = 0;
            for (String name : names) {
                number++;
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("ms_state_id", country.id + String.format(Locale.US, "%02d", number));
                state.put("ms_state", name);
                state.put("ms_state_code", country.code + "-" + number);
                country.states.add(state);
            }
            countries.put(country.id, country);
        }
        return countries;
    }

    private static File asset() {
        List<File> candidates = new ArrayList<>();
        candidates.add(new File("src/main/assets/country_json.txt"));
        String settings = System.getenv("NOTES_SETTINGS");
        if (settings != null && !settings.isEmpty()) {
            File dir = new File(settings).getAbsoluteFile().getParentFile();
            candidates.add(new File(dir, "src/main/assets/country_json.txt"));
        }
        candidates.add(new File("/work/main/src/main/assets/country_json.txt"));
        for (File candidate : candidates) {
            if (candidate.isFile()) {
                return candidate;
            }
        }
        return null;
    }

    /** Real states of some countries, by the asset's country code; the others get five regions. */
    private static final Map<String, String[]> STATES = Map.of(
            "US", new String[] {"California", "New York", "Texas", "Florida", "Washington", "Illinois"},
            "IN", new String[] {"Maharashtra", "Karnataka", "Tamil Nadu", "Gujarat", "Delhi", "West Bengal"},
            "GB", new String[] {"England", "Scotland", "Wales", "Northern Ireland"},
            "CA", new String[] {"Ontario", "Quebec", "British Columbia", "Alberta", "Manitoba"},
            "AU", new String[] {"New South Wales", "Victoria", "Queensland", "Western Australia", "Tasmania"},
            "DE", new String[] {"Bavaria", "Berlin", "Hamburg", "Hesse", "Saxony"},
            "FR", new String[] {"Ile-de-France", "Brittany", "Normandy", "Occitanie", "Provence-Alpes-Cote d'Azur"},
            "BR", new String[] {"Sao Paulo", "Rio de Janeiro", "Minas Gerais", "Bahia", "Parana"},
            "NG", new String[] {"Lagos", "Abuja", "Kano", "Rivers", "Oyo"},
            "ZA", new String[] {"Gauteng", "Western Cape", "KwaZulu-Natal", "Eastern Cape", "Free State"});
}
