package com.selvarel.notes.data.model.chat;

import androidx.paging.DataSource;

import java.util.List;

/**
 * Data access for ChatMessage rows, implemented by ChatMessageDaoImpl.
 */
public interface ChatMessageDao {
    /**
     * Pages are keyed by integer position within one chat's messages.
     */
    DataSource.Factory<Integer, ChatMessage> getMessagesPaged(String chatId);

    void insertMessage(ChatMessage chatMessage);

    void deleteMessagesForChat(String chatId);

    void deleteMessage(String id);

    List<ChatMessage> getMessagesSince(long lastUpdateAt);

    int countMessages(String chatId);
}
