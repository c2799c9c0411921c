/*
 * Declares conversation persistence: whole-row insert and update, single-column setters and
 * deletes keyed by chatId, reads that return ChatParticipants, and last-message maintenance.
 */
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

    /**
     * Unlike the other setters, this takes the value first and chatId second, so callers must pass
     * the count before the chatId.
     */
    void updateBadgeCount(int badgeCount, String chatId);

    void updateParticipants(String chatId, String participantsCsv);

    void updateAdmins(String chatId, String admin);

    void setArchived(String chatId, boolean isArchived);

    void setLocallyDeleted(String chatId, boolean isLocalDelete);

    /**
     * One-shot counterpart of observeConversation; both take a chatId and yield ChatParticipants.
     */
    ChatParticipants getConversation(String chatId);

    LiveData<ChatParticipants> observeConversation(String chatId);

    LiveData<List<ChatParticipants>> observeArchivedConversations();

    LiveData<List<ChatParticipants>> observeActiveConversations();

    void deleteGroup(String chatId);

    void clearLastMessage(String chatId);

    void updateLastMessage(String chatId, String lastMessage, Long lastTimeStamp, String lastMessageType);

    Integer countByChatId(String chatId);
}
