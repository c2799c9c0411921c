package com.selvarel.notes.data.model.chat;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Conversation storage keyed by chatId. Methods returning LiveData give observable results; the
 * others act once when called.
 */
public interface GroupChatStore {

    void insertGroup(Conversation conversation);

    void updateGroup(Conversation conversation);

    void updateStatus(int badgeCount, String chatId);

    void updateGroupName(String chatId, String participantsCsv);

    void updateAvatar(String chatId, String admin);

    void setBlocked(String chatId, boolean isArchived);

    void setPinned(String chatId, boolean isLocalDelete);

    ChatParticipants getConversation(String groupId);

    LiveData<ChatParticipants> observeConversation(String groupId);

    LiveData<List<ChatParticipants>> observeConversations();

    LiveData<List<ChatParticipants>> getConversations();

    void deleteGroup(String groupId);

    void leaveGroup(String groupId);

    void createGroup(String chatId, String lastMessage, Long lastTimeStamp, String lastMessageType);

    Integer getUnreadCount(String groupId);
}
