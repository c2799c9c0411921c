/*
 * Models one feed post as public Gson-read string fields and turns them into display values:
 * dates, shortened text, YouTube ids and bold repost and tip captions. Static helpers convert
 * between yyyy-MM-dd HH:mm:ss strings, epoch milliseconds and dd MMM yyyy HH:mm labels, with
 * TimeZoneUtils doing the UTC and local shifts. needsTruncation combines the line count from
 * countLines with the 200-character test in isLongText, and getShortText then cuts the text to
 * four lines or 175 characters. tipAmount is a local running total changed by addTip and resetTip,
 * separate from the server's totalTip string.
 */
package com.selvarel.notes.model;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import com.selvarel.notes.util.TimeFormatKt;
import com.selvarel.notes.util.TimeZoneUtils;
import com.selvarel.notes.util.UserSession;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Feed implements Serializable {
    @SerializedName("added_date")
    public String addedDate;
    @SerializedName("comment_count")
    public String commentCount;
    @SerializedName("get_reposted_by")
    public ArrayList<UserInfo> repostedBy;
    @SerializedName("get_user_info")
    public ArrayList<UserInfo> userInfo;
    /**
     * Has no SerializedName key; only addTip and resetTip change it, and hasNoTips and
     * getTipTotalText read it.
     */
    public double tipAmount;
    @SerializedName("tip_given_by")
    public ArrayList<UserInfo> tipGivenBy;
    @SerializedName("image")
    public String image;
    @SerializedName("is_adult_content")
    public String isAdultContent;
    @SerializedName("is_like")
    public String isLike;
    @SerializedName("is_reposted")
    public String isReposted;
    @SerializedName("is_tip")
    public String isTip;
    @SerializedName("like_count")
    public String likeCount;
    @SerializedName("post_id")
    public String postId;
    @SerializedName("post_text")
    public String postText;
    @SerializedName("post_type")
    public String postType;
    @SerializedName("repost_count")
    public String repostCount;
    @SerializedName("schedule_date")
    public String scheduleDate;
    @SerializedName("thumb_image")
    public String thumbImage;
    @SerializedName("total_tip")
    public String totalTip;
    @SerializedName("youtube_url")
    public String youtubeUrl;

    public static int countLines(String text) {
        // split drops trailing empty strings, so "a\nb\n" counts as 2 lines while "a\n\nb" counts
        // as 3.
        return text.split("\n").length;
    }

    public static String formatDate(Long time) {
        return formatDateTime(time, false);
    }

    public static String formatDateTime(Long time, boolean toLocal) {
        // DateFormat.format accepts a Number as epoch milliseconds, so the Long is formatted
        // directly, after TimeZoneUtils.utcToLocal when toLocal is set.
        return new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(toLocal ? Long.valueOf(TimeZoneUtils.utcToLocal(time.longValue())) : time);
    }

    public static String formatDbDate(Long time) {
        // A zero time yields null instead of a formatted string.
        if (time.longValue() != 0) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(TimeZoneUtils.localToUtc(time));
        }
        return null;
    }

    public static Long parseDate(String date) {
        Long result = 0L;
        if (!TextUtils.isEmpty(date)) {
            try {
                // Parsed in the JVM default time zone; empty or unparseable input falls through to
                // 0.
                return Long.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void addTip(double amount) {
        this.tipAmount += amount;
    }

    public String getDisplayDate() {
        if (isScheduled()) {
            // Scheduled posts show the schedule date as an absolute local label; otherwise the
            // added date goes to TimeFormatKt.toDisplayTimeAgo.
            return formatDateTime(parseDate(this.scheduleDate), true);
        }
        return TimeFormatKt.toDisplayTimeAgo(this.addedDate);
    }

    public String getPostText() {
        return this.postText;
    }

    public int getPostTypeCode() {
        // Returns 1 only for a postType of youtube in any letter case; an empty, null or other
        // type gives 0.
        return TextUtils.isEmpty(this.postType) ? 0 : !this.postType.equalsIgnoreCase("youtube") ? 0 : 1;
    }

    public Spannable getRepostedByText() {
        ArrayList<UserInfo> reposters = getRepostedBy();
        if (reposters == null || reposters.size() <= 0) {
            return null;
        }
        String firstName = reposters.get(0).getFirstName();
        String separator = "";
        String otherNames = separator;
        // Builds the tail of the caption: one reposter gives no tail, two name the second person,
        // and more give a count, so five reposters give "4 others ".
        if (reposters.size() > 1) {
            separator = " and ";
            if (reposters.size() == 2) {
                otherNames = reposters.get(1).getFirstName();
            } else {
                otherNames = (reposters.size() - 1) + " others ";
            }
        }
        String label = "Reposted by " + firstName + separator + otherNames;
        if (!TextUtils.isEmpty(label)) {
            com.jaychang.st.SimpleText span = com.jaychang.st.SimpleText.from(label);
            if (!TextUtils.isEmpty(firstName)) {
                span.first(firstName);
                span.bold();
            }
            if (!TextUtils.isEmpty(otherNames)) {
                span.first(otherNames);
                span.bold();
            }
            return span;
        }
        return null;
    }

    public ArrayList<UserInfo> getRepostedBy() {
        return this.repostedBy;
    }

    public String getShortText() {
        if (needsTruncation()) {
            if (hasManyLines()) {
                String text = this.postText;
                // The inner replaceAll strips the first one to four newline-ended lines, and
                // replacing that remainder with "" leaves just those lines, so "a\nb\nc\nd\ne"
                // keeps "a\nb\nc\nd\n".
                String replace = text.replace(text.replaceAll("(^(?:.*\\n){1,4})", ""), "");
                // Those leading lines are still cut to 175 characters if they run past 200.
                return isLongText(replace) ? replace.substring(0, 175) : replace;
            }
            // Reached when the text has fewer than four lines but more than 200 characters, so
            // substring(0, 175) stays in range.
            return this.postText.substring(0, 175);
        }
        return this.postText;
    }

    // Styles the fractional part of the total tip and the appended suffix with their own sizes
    public com.jaychang.st.SimpleText getTotalTipText(int decimalSize, int suffixSize, String suffix) {
        com.jaychang.st.SimpleText span = com.jaychang.st.SimpleText.from(this.totalTip + suffix);
        if (this.totalTip.contains(".")) {
            // "12.34" splits into "12" and "34", and only "34" gets decimalSize.
            String[] parts = this.totalTip.split("\\.");
            if (!TextUtils.isEmpty(parts[1])) {
                span.last(parts[1]);
                span.size(decimalSize);
            }
        }
        // The suffix is selected from the end, so it gets suffixSize even if the same text occurs
        // earlier in the tip.
        span.last(suffix);
        span.size(suffixSize);
        return span;
    }

    public String getTipTotalText() {
        return String.format(Locale.ENGLISH, "%.8f", new Object[]{Double.valueOf(this.tipAmount)});
    }

    public ArrayList<UserInfo> getTipGivenBy() {
        return this.tipGivenBy;
    }

    /**
     * Follows the same caption rules as getRepostedByText with a "Tipped by" prefix, so tippers A
     * and B give "Tipped by A and B".
     */
    public Spannable getTipText() {
        ArrayList<UserInfo> tippers = getTipGivenBy();
        if (tippers == null || tippers.size() <= 0) {
            return null;
        }
        String firstName = tippers.get(0).getFirstName();
        String separator = "";
        String otherNames = separator;
        if (tippers.size() > 1) {
            separator = " and ";
            if (tippers.size() == 2) {
                otherNames = tippers.get(1).getFirstName();
            } else {
                otherNames = (tippers.size() - 1) + " others ";
            }
        }
        String label = "Tipped by " + firstName + separator + otherNames;
        if (!TextUtils.isEmpty(label)) {
            com.jaychang.st.SimpleText span = com.jaychang.st.SimpleText.from(label);
            if (!TextUtils.isEmpty(firstName)) {
                span.first(firstName);
                span.bold();
            }
            if (!TextUtils.isEmpty(otherNames)) {
                span.first(otherNames);
                span.bold();
            }
            return span;
        }
        return null;
    }

    public String getYoutubeId() {
        return extractYoutubeId(this.youtubeUrl);
    }

    public boolean hasManyLines() {
        // Four or more lines by countLines count as many, for example "1\n2\n3\n4".
        return countLines(this.postText) >= 4;
    }

    public boolean hasNoTips() {
        return this.tipAmount <= 0.0d;
    }

    public boolean isAdultPost() {
        return false;
    }

    public boolean isLongPost() {
        return isLongText(this.postText);
    }

    public boolean isOwnPost(Context context) {
        // Compares, ignoring case, the signed-in user id with the first attached user, who is read
        // as the post's author.
        return UserSession.getUserId(context).equalsIgnoreCase(this.userInfo.get(0).getUserId());
    }

    public boolean isScheduled() {
        return !TextUtils.isEmpty(this.scheduleDate);
    }

    public boolean needsTruncation() {
        // True when either the line test or the 200-character test trips; getShortText checks this
        // before it cuts.
        return hasManyLines() || isLongPost();
    }

    public void resetTip() {
        this.tipAmount = 0.0d;
    }

    public static String extractYoutubeId(String url) {
        if (!TextUtils.isEmpty(url)) {
            String videoId = null;
            // Group 1 takes the characters after a recognised marker up to the first #, & or ?, so
            // a watch address whose v value is abc123 followed by &t=5 gives abc123.
            Matcher matcher = Pattern.compile("^https?://.*(?:youtu.be/|youtube.com/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$",
                    Pattern.CASE_INSENSITIVE).matcher(url);
            if (matcher.matches()) {
                videoId = matcher.group(1);
            }
            if (!TextUtils.isEmpty(videoId)) {
                return videoId;
            }
        }
        // Empty input, no match or an empty capture all return "" rather than null.
        return "";
    }

    private static boolean isLongText(String text) {
        return text.length() > 200;
    }
}
