/*
 * Part of the REST server stand-in (see ApiServer): the in-memory store of accounts, sessions and the codes it
 * issues. Endpoints run one at a time (ApiServer synchronizes on the store).
 */
package apiserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** An account; toJson gives it in the shape of the app's LoginUser/UserInfo. */
    public static final class User {
        public String userId;
        public String firstName;
        public String lastName;
        public String email;
        public String mobile;
        public String countryCode;
        public String username;
        public String password;
        public String pin = "";
        public String otpId;
        public String otp;
        public boolean verified;
        public String walletAddress;
        public double balance;
        // Profile and settings (HomeEndpoints): image URLs served by files/<id>, place names as the pickers show them.
        public String profileImage = "";
        public String coverImage = "";
        public String aboutMe = "";
        public String countryId = "";
        public String countryName = "";
        public String stateId = "";
        public String stateName = "";
        public String city = "";
        public String tipAmount = "1";
        public String tipConfirmation = "Yes";
        public boolean allowAdultPost;
        public boolean notificationsEnabled = true;
        /** Unread counts the drawer badges show (HomeEndpoints.notify / ContactEndpoints raise them). */
        public int unreadNotifications;
        public int unreadContacts;
        /** How often the app unloaded the wallet (unload_wallet, sent when it goes to the background). */
        public int walletUnloads;

        public Map<String, Object> toJson() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_id", userId);
            json.put("first_name", firstName);
            json.put("last_name", lastName);
            json.put("email", email);
            json.put("mobile", mobile);
            json.put("country_code", countryCode);
            json.put("username", username);
            json.put("address_hash", walletAddress);
            json.put("balance", String.format(java.util.Locale.US, "%.4f", balance));
            json.put("otp_id", otpId);
            json.put("status", verified ? "1" : "0");
            json.put("account_name", username);
            json.put("profile_image", profileImage);
            json.put("cover_image", coverImage);
            json.put("about_me", aboutMe);
            json.put("country_id", countryId);
            json.put("mc_country", countryName);
            json.put("state_id", stateId);
            json.put("ms_state", stateName);
            json.put("city", city);
            json.put("block_unblock_status", "0");
            json.put("is_following", "0");
            json.put("is_friend", "0");
            json.put("type", "");
            json.put("tip_amount", tipAmount);
            json.put("tip_pop_confirmation", tipConfirmation);
            json.put("unread_timeline_count", "0");
            json.put("unread_noti_count", String.valueOf(unreadNotifications));
            json.put("unread_contact_count", String.valueOf(unreadContacts));
            json.put("allow_adult_post", allowAdultPost ? "1" : "0");
            json.put("referral_code", username);
            return json;
        }
    }

    private final SecureRandom random = new SecureRandom();
    public final List<User> users = new ArrayList<>();
    public final Map<String, String> sessions = new HashMap<>();
    /** Files kept in memory (uploaded images, drawn QR codes), served by GET files/<id> (ApiServer). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Reports of group chats (ChatEndpoints): chat id -> ids of the users who reported it. */
    public final Map<String, List<String>> groupReports = new HashMap<>();

    public User user(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    public User userByMobile(String countryCode, String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile) && user.countryCode.equals(countryCode)) {
                return user;
            }
        }
        return null;
    }

    public User userByName(String username) {
        for (User user : users) {
            if (user.username.equalsIgnoreCase(username)) {
                return user;
            }
        }
        return null;
    }

    public User addUser(String firstName, String lastName, String email, String mobile, String countryCode,
            String username, String password) {
        User user = new User();
        user.userId = String.valueOf(users.size() + 1);
        user.firstName = firstName;
        user.lastName = lastName;
        user.email = email;
        user.mobile = mobile;
        user.countryCode = countryCode;
        user.username = username;
        user.password = password;
        user.walletAddress = "N" + token(33); // 34 characters: the app's AppUtils.isValidAddress wants 26 to 64
        users.add(user);
        return user;
    }

    /** Keeps the bytes and returns their id, served as files/<id> (ApiServer.fileUrl). */
    public String addFile(byte[] bytes) {
        String id = token(16);
        files.put(id, bytes);
        return id;
    }

    /** Opens a session for the user and returns its token. */
    public String openSession(User user) {
        String token = token(24);
        sessions.put(token, user.userId);
        return token;
    }

    /** Issues a new 4-digit code under a new otp_id, and sends it as an SMS gateway would: to the console. */
    public void issueOtp(User user) {
        user.otpId = token(8);
        user.otp = String.format("%04d", random.nextInt(10000));
        System.out.println("SMS to " + user.countryCode + " " + user.mobile + ": your Notes code is " + user.otp);
    }

    private String token(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return token.toString();
    }
}
