/*
 * Models one comment on a post as Gson-read strings plus the commenting user, and turns those
 * strings into display values. Counts come back as ints that fall back to 0 and as labels capped
 * at 99+, and the added date becomes a relative time span. A separate local tipTotal is built up
 * through addTip and cleared by clearTip. isOwnComment checks the first attached user against the
 * signed-in user id from UserSession.
 */
package com.selvarel.notes.model;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.selvarel.notes.util.UserSession;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class Comment implements Serializable {
    public static final CommentCompanion Companion = new CommentCompanion(null);
    @SerializedName("added_date")
    private String addedDate = "";
    @SerializedName("comment")
    private String comment = "";
    @SerializedName("is_like")
    private String isLike = "";
    @SerializedName("like_count")
    private String likeCount = "";
    @SerializedName("modified_date")
    private String modifiedDate = "";
    @SerializedName("post_comment_id")
    private String postCommentId = "";
    @SerializedName("post_id")
    private String postId = "";
    @SerializedName("tip_count")
    private String tipCount = "";
    /**
     * Has no SerializedName key and is changed only by addTip and clearTip; it is not derived from
     * totalTip.
     */
    private double tipTotal;
    @SerializedName("total_tip")
    private String totalTip = "";
    @SerializedName("get_user_info")
    private ArrayList<UserInfo> userInfo;

    /**
     * Static holder whose getCommentType returns the constant "comment" through the outer class.
     */
    public static final class CommentCompanion {
        private CommentCompanion() {
        }

        public CommentCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getCommentType() {
            return Comment.getCommentType();
        }
    }

    public static final String getCommentType() {
        return commentType;
    }

    public final void addTip(double amount) {
        this.tipTotal += amount;
    }

    public final void clearTip() {
        this.tipTotal = 0.0d;
    }

    public final String getAddedDateAgo() {
        // The stored date is read as GMT in yyyy-MM-dd HH:mm:ss form, with a new formatter built
        // on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date parse = simpleDateFormat.parse(this.addedDate);
            // SECOND_IN_MILLIS lets spans under a minute show in seconds, and removing " ago"
            // turns, for example, "5 minutes ago" into "5 minutes".
            return StringsKt.replace(DateUtils.getRelativeTimeSpanString(parse.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString(), " ago", "", false);
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that fails to parse is returned exactly as stored instead of failing the
            // caller.
            return this.addedDate;
        }
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getIsLike() {
        return this.isLike;
    }

    public final int getLikeCount() {
        boolean empty = TextUtils.isEmpty(this.likeCount);
        int count = 0;
        if (!empty) {
            // toIntOrNull yields null for non-numeric text such as "12a", which leaves count at 0.
            Integer parsed = StringsKt.toIntOrNull(this.likeCount);
            if (parsed != null) {
                count = parsed;
            }
        }
        return count;
    }

    public final String getLikeCountText() {
        int count = getLikeCount();
        // Caps the label, so 150 likes show "99+" while 99 shows "99".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public final String getPostCommentId() {
        return this.postCommentId;
    }

    public final String getPostId() {
        return this.postId;
    }

    public final int getTipCount() {
        boolean empty = TextUtils.isEmpty(this.tipCount);
        int count = 0;
        if (!empty) {
            Integer parsed = StringsKt.toIntOrNull(this.tipCount);
            if (parsed != null) {
                count = parsed;
            }
        }
        return count;
    }

    public final String getTipCountText() {
        int count = getTipCount();
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public final String getTipTotalText() {
        Locale locale = Locale.ENGLISH;
        // Uses eight fixed decimal places in the English locale, so 0.5 becomes "0.50000000" with
        // a dot separator whatever the device locale.
        String format = String.format(locale, "%.8f", Arrays.copyOf(new Object[]{Double.valueOf(this.tipTotal)}, 1));
        return format;
    }

    public final ArrayList<UserInfo> getUserInfo() {
        return this.userInfo;
    }

    public final boolean hasNoTips() {
        return this.tipTotal <= 0.0d;
    }

    public final boolean isOwnComment(Context context) {
        boolean isOwn;
        String userId = UserSession.getUserId(context);
        ArrayList<UserInfo> arrayList = this.userInfo;
        String authorId = null;
        // The author is taken to be the first user in the list; a null or empty list leaves
        // authorId null.
        if (arrayList != null && !arrayList.isEmpty()) {
            UserInfo author = arrayList.get(0);
            if (author != null) {
                authorId = author.getUserId();
            }
        }
        // Compares ignoring case; when authorId is null, this is true only if the session id is
        // null too.
        if (StringsKt.equals(userId, authorId, true)) {
            isOwn = true;
        } else {
            isOwn = false;
        }
        return isOwn;
    }

    private static final String commentType = "comment";
}
