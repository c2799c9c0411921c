package com.selvarel.notes.data.model.chat;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class GroupChat implements Serializable {
    public String groupId;
    public String groupName;
    public String createdBy;
    public String adminId;
    /**
     * comma separated user ids
     */
    public String memberIds;
    public boolean deleted;
    public Long lastActivity;
    public boolean pinned;
    public boolean muted;
    public boolean blocked;
    public String imageUrl;
    public boolean archived;
    public String description;
    public int unreadCount;
    public String lastMessage;
    public String photoUrl;

    /**
     * The result does not depend on argument order: ("42","7") and ("7","42") both give
     * "grp_7_42". Both ids must parse as longs, or parseLong throws.
     */
    public static String pairGroupId(String id1, String id2) {
        long l1 = Long.parseLong(id1);
        long l2 = Long.parseLong(id2);
        return "grp_" + Math.min(l1, l2) + "_" + Math.max(l1, l2);
    }

    public static String newGroupId() {
        // The id is ten random characters followed by the current epoch millis.
        return "grp_" + ChatIdUtils.companion.generateRandomId(10) + System.currentTimeMillis();
    }

    public boolean hasMember(String userId) {
        // This is an exact match on the comma-split pieces, so "1, 2" does not contain "2".
        String[] members = TextUtils.split(memberIds, ",");
        return Arrays.asList(members).contains(userId);
    }
}
