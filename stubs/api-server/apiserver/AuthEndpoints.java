/*
 * Part of the REST server stand-in (see ApiServer): accounts, sign-up, OTP, password and PIN endpoints.
 */
package apiserver;

import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Request;
import apiserver.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AuthEndpoints {

    private AuthEndpoints() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        // Free, or the caller's own (the profile screen checks the username it already has before saving).
        server.on("check_username", request -> {
            User owner = store.userByName(request.param("username"));
            if (request.param("username").trim().isEmpty()) {
                return Reply.fail("0", "Please enter a username");
            }
            return owner == null || owner.userId.equals(request.userId)
                    ? Reply.ok(null) : Reply.fail("0", "This username is not available");
        });
        server.on("signup", request -> {
            if (store.userByName(request.param("username")) != null) {
                return Reply.fail("0", "This username is not available");
            }
            if (store.userByMobile(request.param("country_code"), request.param("mobile")) != null) {
                return Reply.fail("0", "This mobile number is already registered");
            }
            User user = store.addUser(request.param("first_name"), request.param("last_name"), request.param("email"),
                    request.param("mobile"), request.param("country_code"), request.param("username"),
                    request.param("password"));
            return Reply.ok(loginData(user)).session(store.openSession(user));
        });
        server.on("send_otp_register", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return expired();
            }
            store.issueOtp(user);
            return Reply.ok(null).message("A verification code has been sent to your mobile number");
        });
        server.on("verify_otp_register", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return expired();
            }
            // Registration sends no otp_id (send_otp_register gives none): the code is the session user's latest.
            if (user.otp == null || !request.param("otp_id").isEmpty() && !request.param("otp_id").equals(user.otpId)
                    || !request.param("verify_code").equals(user.otp)) {
                return Reply.fail("0", "The verification code is not valid");
            }
            user.verified = true;
            user.otp = null;
            return Reply.ok(new ArrayList<>());
        });
        server.on("login", request -> {
            User user = store.userByMobile(request.param("country_code"), request.param("mobile"));
            if (user == null || !user.password.equals(request.param("password"))) {
                return Reply.fail("0", "Invalid mobile number or password");
            }
            String code = !user.verified ? "2" : user.pin.isEmpty() ? "3" : "1";
            return Reply.ok(loginData(user)).setting("success", code).session(store.openSession(user));
        });
        server.on("set_pin", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return expired();
            }
            user.pin = request.param("login_pin");
            return Reply.ok(null);
        });
        server.on("login_with_pin", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return expired();
            }
            if (!"bio_metric".equals(request.param("login_type")) && !user.pin.equals(request.param("login_pin"))) {
                return Reply.fail("0", "Invalid PIN");
            }
            return Reply.ok(loginData(user)).setting("access_token", store.openSession(user));
        });
        server.on("forgot_password", request -> {
            User user = store.userByMobile(request.param("country_code"), request.param("mobile"));
            if (user == null) {
                return Reply.fail("0", "No account has this mobile number");
            }
            store.issueOtp(user);
            return Reply.ok(loginData(user)).session(store.openSession(user));
        });
        server.on("reset_password", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return expired();
            }
            user.password = request.param("password");
            return Reply.ok(null).message("Your password has been reset");
        });
        server.on("logout", request -> {
            store.sessions.values().removeIf(userId -> userId.equals(request.userId));
            return Reply.ok(null);
        });
        server.on("static_pages", request -> {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("pages_code", request.param("page_code"));
            page.put("page_title", request.param("page_code"));
            page.put("page_content", "<p>" + request.param("page_code") + "</p>");
            return Reply.ok(List.of(page));
        });
    }

    /** The answer of a call whose session is unknown: the app shows the message and logs out. */
    static Reply expired() {
        return Reply.fail("-3", "Your session has expired, please sign in again");
    }

    /** The answer to a session whose account the service has closed: the app signs out on the spot. */
    static Reply closed() {
        return Reply.fail("-500", "This account has been closed");
    }

    static Map<String, Object> loginData(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_data", List.of(user.toJson()));
        data.put("user_recent_transaction", new ArrayList<>());
        data.put("user_claim_list", new ArrayList<>());
        return data;
    }
}
