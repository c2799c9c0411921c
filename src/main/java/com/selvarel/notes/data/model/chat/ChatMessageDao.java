/*
 * Queries and updates stored chat messages: paged reads per chat, insert, deletes by chat or id,
 * an age filter and an id count.
 */
package com.selvarel.notes.data.model.chat;

import androidx.paging.DataSource;

import java.util.List;

public interface ChatMessageDao {
    DataSource.Factory<Integer, ChatMessage> getMessagesByChatId(String chatId);

    void insertMessage(ChatMessage chatMessage);

    void deleteMessagesByChatId(String chatId);

    void deleteMessageById(String messageId);

    List<ChatMessage> getMessagesOlderThan(long timeInMillis);

    int countByMessageId(String id);
}
