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
            json.put("profile_image", "");
            json.put("cover_image", "");
            json.put("block_unblock_status", "0");
            json.put("is_following", "0");
            json.put("is_friend", "0");
            json.put("type", "");
            json.put("tip_amount", "1");
            json.put("tip_pop_confirmation", "1");
            json.put("unread_timeline_count", "0");
            json.put("unread_noti_count", "0");
            json.put("unread_contact_count", "0");
            json.put("allow_adult_post", "0");
            json.put("referral_code", username);
            return json;
        }
    }

    private final SecureRandom random = new SecureRandom();
    public final List<User> users = new ArrayList<>();
    public final Map<String, String> sessions = new HashMap<>();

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
        user.walletAddress = "N" + token(16);
        users.add(user);
        return user;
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
