/*
 * Models a user profile that Gson reads from and writes to JSON and that is passed around as a
 * Serializable, with every value kept as a string. Several location fields start as empty strings
 * and followerCount starts as "0", so keys absent from the JSON keep these defaults. The balance
 * methods split the balance text at its dot into an integer part and a formatted fraction, then
 * join them into a SpannableString with the currency suffix, shrinking everything from the last
 * dot on to 70%. hasPositiveBalance and getFollowerCountInt catch parse failures, while
 * formatBalanceMultiplied does not.
 */
package com.selvarel.notes.model;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.AppUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserProfile implements Serializable {
    @Expose
    @SerializedName("account_name")
    private String accountName;
    @SerializedName("about_me")
    private String aboutMe;
    @Expose
    @SerializedName("balance")
    private String balance;
    @Expose
    @SerializedName("city")
    private String city = "";
    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("country_id")
    private String countryId = "";
    @SerializedName("cover_image")
    private String coverImage;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("follower_count")
    String followerCount = "0";
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("mc_country")
    private String mcCountry = "";
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("ms_state")
    private String msState = "";
    @Expose
    @SerializedName("otp_id")
    private String otpId;
    @Expose
    @SerializedName("profile_image")
    private String profileImage;
    @Expose
    @SerializedName("state_id")
    private String stateId = "";
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("use_touch_id")
    private String useTouchId;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @SerializedName("username")
    private String username;
    /**
     * Reads address_hash or wallet_address from JSON and writes the value as address_hash.
     */
    @Expose
    @SerializedName(alternate = {"wallet_address"}, value = "address_hash")
    private String walletAddress;

    /**
     * Returns a dot plus MyApp.formatAmount of the text after the first dot, or of "0" when there
     * is no dot or the value is null or empty. "12.5" gives "." + formatAmount("5"), "12" gives
     * "." + formatAmount("0"), and "1.2.3" keeps only "2".
     */
    private String getDecimalSuffix(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split("\\.");
            if (split.length > 1) {
                return "." + MyApp.formatAmount(split[1]);
            }
        }
        return "." + MyApp.formatAmount("0");
    }

    public String getStateId() {
        return this.stateId;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUseTouchId() {
        return this.useTouchId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMcCountry(String mcCountry) {
        this.mcCountry = mcCountry;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setMsState(String msState) {
        this.msState = msState;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Double.parseDouble throws NullPointerException on a null balance and NumberFormatException
     * on text such as "abc"; both are caught and read as false, as is "0.00".
     */
    public boolean hasPositiveBalance() {
        try {
            return Double.parseDouble(getBalance()) > 0.0d;
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setUseTouchId(String useTouchId) {
        this.useTouchId = useTouchId;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWalletAddress() {
        return this.walletAddress;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * split drops trailing empty pieces but keeps leading ones: "12.5" gives "12", ".5" gives an
     * empty string, "." yields no pieces and so gives "0", and null or empty gives "0".
     */
    public String getIntegerPart(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split("\\.");
            if (split.length > 0) {
                return split[0];
            }
        }
        return "0";
    }

    public String getBalance() {
        return this.balance;
    }

    public String getAboutMe() {
        return this.aboutMe;
    }

    public String getCity() {
        return this.city;
    }

    public String getMcCountry() {
        return this.mcCountry;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCountryId() {
        return this.countryId;
    }

    public String getCoverImage() {
        return this.coverImage;
    }

    public String getEmail() {
        return this.email;
    }

    // The fractional part from the decimal point on is drawn at 70% size.
    public SpannableString formatBalanceMultiplied(int multiplier) {
        // A null or non-numeric balance is not caught here, so the exception reaches the caller.
        double total = Double.parseDouble(getBalance()) * multiplier;
        // toPlainString keeps the text out of exponent form: 10.0 strips to 1E+1 but prints as
        // "10", and balance "1.5" with multiplier 3 gives "4.5".
        String plainTotal = BigDecimal.valueOf(total).stripTrailingZeros().toPlainString();
        // The joined text, for example "4" + "." + formatAmount("5"), is parsed back, printed with
        // eight decimals by String.format in the default locale, then passed to
        // AppUtils.formatAmount.
        String formatted = AppUtils.formatAmount(String.format("%.8f", Double.valueOf(AppUtils.parseAmount(getIntegerPart(plainTotal) + getDecimalSuffix(plainTotal)))));
        int lastIndexOf = formatted.lastIndexOf(".");
        // With no dot in the result, the text is returned with the suffix and no size spans.
        if (lastIndexOf < 0) {
            return new SpannableString(formatted + MyApp.getCurrencySuffix());
        }
        SpannableString spannableString = new SpannableString(formatted + MyApp.getCurrencySuffix());
        spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, lastIndexOf, 0);
        // The 70% span runs to the end of the whole string, so the currency suffix shrinks along
        // with the fraction; the 1.0 span on the integer part leaves its size unchanged.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), lastIndexOf, spannableString.length(), 0);
        return spannableString;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getFollowerCount() {
        return this.followerCount;
    }

    /**
     * -1 stands for null, empty or non-integer text, and a stored "-1" gives the same value; "12"
     * gives 12.
     */
    public int getFollowerCountInt() {
        if (!TextUtils.isEmpty(this.followerCount)) {
            try {
                return Integer.parseInt(this.followerCount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Calls formatBalanceWithOptions with the AppUtils formatting applied.
     */
    public SpannableString formatBalance() {
        return formatBalanceWithOptions(false, true);
    }

    public SpannableString formatBalanceWithOptions(boolean unusedFlag, boolean applyFormat) {
        // No parseDouble runs on this path, so a null balance still yields "0" followed by "." +
        // MyApp.formatAmount("0").
        String amount = getIntegerPart(getBalance()) + getDecimalSuffix(getBalance());
        if (applyFormat) {
            // With applyFormat, the joined text also goes through AppUtils.formatAmount; otherwise
            // the raw join is shown.
            amount = AppUtils.formatAmount(getIntegerPart(getBalance()) + getDecimalSuffix(getBalance()));
        }
        // Spans are set as in formatBalanceMultiplied: full size before the last dot, and 70% from
        // the dot through the currency suffix.
        int lastIndexOf = amount.lastIndexOf(".");
        if (lastIndexOf < 0) {
            return new SpannableString(amount + MyApp.getCurrencySuffix());
        }
        SpannableString spannableString = new SpannableString(amount + MyApp.getCurrencySuffix());
        spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, lastIndexOf, 0);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), lastIndexOf, spannableString.length(), 0);
        return spannableString;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getMobile() {
        return this.mobile;
    }

    /**
     * String concatenation turns a null name into the text null, so a profile with no names gives
     * "null null".
     */
    public String getFullName() {
        return this.firstName + " " + this.lastName;
    }

    public String getOtpId() {
        return this.otpId;
    }

    public String getProfileImage() {
        return this.profileImage;
    }

    public String getMsState() {
        return this.msState;
    }
}
