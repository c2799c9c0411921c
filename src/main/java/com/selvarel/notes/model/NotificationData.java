/*
 * Represents one Gson-mapped notification with an id, text, date, status and a free-form "other"
 * JSON object. The notification type is read on demand from the "type" key of that object. The
 * Lookup holder exposes fixed lists of type strings for posts, contacts, transactions, challenges
 * and messages, plus the "Read" status text. Callers can therefore group a notification by
 * checking which list contains its type. The status is the only field with a setter.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class NotificationData {


    @SerializedName("noti_id")
    private String notificationId;
    @SerializedName("noti_text")
    private String notificationText;
    @SerializedName("noti_date")
    private String notificationTime;
    @SerializedName("noti_status")
    private String notificationStatus;

    /**
     * Kept as a Gson tree so that any keys can be read; getNotificationType reads its "type"
     * entry.
     */
    @SerializedName("other")
    private com.google.gson.JsonObject jsonObject;

    /**
     * Single shared accessor for the static lists. The marker argument only selects the public
     * constructor, which forwards to the private one.
     */
    public static final Lookup lookup = new Lookup(null);
    /**
     * Lookup returns these same mutable list instances, so a change one caller makes is seen by
     * every other caller.
     */
    private static final ArrayList<String> postNotificationTypes = CollectionsKt.arrayListOf("post_like", "post_tip", "post_comment", "comment_tip", "comment_like", "post_repost");
    private static final ArrayList<String> contactNotificationTypes = CollectionsKt.arrayListOf("contact_request_received", "contact_request_accepted");
    private static final ArrayList<String> transactionNotificationTypes = CollectionsKt.arrayListOf("transaction", "chat_tip");
    private static final ArrayList<String> challengeNotificationTypes = CollectionsKt.arrayListOf("challenge", "invited_challenge", "sync_challenge_reminder", "joined_challenge");
    private static final ArrayList<String> messageNotificationTypes = CollectionsKt.arrayListOf("message", "chat");
    private static final String readStatus = "Read";

    public static final class Lookup {

        private Lookup() { }

        public Lookup(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ArrayList<String> getChallengeNotificationTypes() {
            return challengeNotificationTypes;
        }

        public final ArrayList<String> getMessageNotificationTypes() {
            return messageNotificationTypes;
        }

        public final ArrayList<String> getContactNotificationTypes() {
            return contactNotificationTypes;
        }

        public final String getReadStatus() {
            return readStatus;
        }

        public final ArrayList<String> getPostNotificationTypes() {
            return postNotificationTypes;
        }

        public final ArrayList<String> getTransactionNotificationTypes() {
            return transactionNotificationTypes;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof NotificationData) {
            NotificationData notificationData = (NotificationData) o;
            // Compares all five fields, including the raw JSON object, with null matching null.
            return Objects.equals(notificationId, notificationData.notificationId) && Objects.equals(notificationText, notificationData.notificationText) && Objects.equals(notificationTime, notificationData.notificationTime) && Objects.equals(notificationStatus, notificationData.notificationStatus) && Objects.equals(jsonObject, notificationData.jsonObject);
        }
        return false;
    }


    public final com.google.gson.JsonObject getJsonObject() {
        return jsonObject;
    }

    public final String getNotificationStatus() {
        return notificationStatus;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields with multiplier 31 and 0 for null, consistent with equals.
        int result = (notificationId != null ? notificationId.hashCode() : 0);
        result = 31 * result + (notificationText != null ? notificationText.hashCode() : 0);
        result = 31 * result + (notificationTime != null ? notificationTime.hashCode() : 0);
        result = 31 * result + (notificationStatus != null ? notificationStatus.hashCode() : 0);
        result = 31 * result + (jsonObject != null ? jsonObject.hashCode() : 0);
        return result;
    }

    public final String getNotificationText() {
        return notificationText;
    }

    public final String getNotificationTime() {
        return notificationTime;
    }

    public final String getNotificationType() {
        try {
            // Turns the Gson tree into text and reparses it with org.json so that getString can be
            // called. A null jsonObject fails here with a NullPointerException.
            JSONObject json = new JSONObject(this.jsonObject.toString());
            // getString throws JSONException when the "type" key is absent.
            String string = json.getString("type");
            return string;
        } catch (Throwable th) {
            // Any failure, including the checked JSONException, is rethrown unchanged without this
            // method declaring it.
            throw rethrow(th);
        }
    }

    public final void setNotificationStatus(String notificationStatus) {
        // The only mutator; it lets callers change the status after Gson has built the object.
        this.notificationStatus = notificationStatus;
    }

    @Override
    public String toString() {
        return "NotificationData(" +
                "notificationId=" + notificationId +
                ", notificationText=" + notificationText +
                ", notificationTime=" + notificationTime +
                ", notificationStatus=" + notificationStatus +
                ", jsonObject=" + jsonObject +
                ')';
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler accepts the throw.
        // The cast is erased at runtime, so the original throwable propagates as it is. The return
        // type lets callers write throw rethrow(th), so the compiler sees that branch end.
        throw (T) thrown;
    }
}
