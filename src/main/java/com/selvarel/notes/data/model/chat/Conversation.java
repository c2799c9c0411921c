/*
 * Serializable conversation record with helpers for order-independent one-to-one chat ids, random
 * group ids and admin checks.
 */
package com.selvarel.notes.data.model.chat;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class Conversation implements Serializable {
    public String chatId;
    public boolean isGroupChat;
    /**
     * comma separated admin user ids
     */
    public String admin;
    public String chatName;
    public String lastMessage;
    public Long lastTimeStamp;
    public String lastMessageType;
    public int badgeCount;
    public boolean isPinChat;
    /**
     * comma separated user ids
     */
    public String participantsCsv;
    public String groupPicture;
    public String createdBy;
    public String muteIds;
    public boolean isArchived;
    public boolean isMuted;
    public boolean isLocalDelete;

    /**
     * Sorting the two numeric ids makes the result independent of argument order: ("42", "7") and
     * ("7", "42") both give grp_7_42. Non-numeric ids throw NumberFormatException.
     */
    public static String generateChatId(String id1, String id2) {
        long l1 = Long.parseLong(id1);
        long l2 = Long.parseLong(id2);
        return "grp_" + Math.min(l1, l2) + "_" + Math.max(l1, l2);
    }

    /**
     * Ten random characters followed by the current epoch milliseconds.
     */
    public static String newGroupId() {
        return "grp_" + ChatIdUtils.companion.generateRandomId(10) + System.currentTimeMillis();
    }

    /**
     * Matches whole comma-separated entries exactly, so an admin list "1, 2" does not match "2"
     * because of the space.
     */
    public boolean canEdit(String userId) {
        String[] members = TextUtils.split(admin, ",");
        return Arrays.asList(members).contains(userId);
    }
}
