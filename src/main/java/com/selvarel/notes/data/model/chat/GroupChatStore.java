package com.selvarel.notes.data.model.chat;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Group chat storage keyed by groupId. Methods returning LiveData give observable results; the
 * others act once when called.
 */
public interface GroupChatStore {

    void insertGroup(GroupChat groupChat);

    void updateGroup(GroupChat groupChat);

    void updateStatus(int status, String groupId);

    void updateGroupName(String groupId, String groupName);

    void updateAvatar(String groupId, String photoUrl);

    void setBlocked(String groupId, boolean blocked);

    void setPinned(String groupId, boolean pinned);

    ChatParticipants getConversation(String groupId);

    LiveData<ChatParticipants> observeConversation(String groupId);

    LiveData<List<ChatParticipants>> observeConversations();

    LiveData<List<ChatParticipants>> getConversations();

    void deleteGroup(String groupId);

    void leaveGroup(String groupId);

    void createGroup(String groupId, String groupName, Long lastActivity, String adminId);

    Integer getUnreadCount(String groupId);
}
