/*
 * Declares the chat Room database and the three DAO accessors its implementation must supply.
 */
package com.selvarel.notes.data.model.chat;

import androidx.room.RoomDatabase;

public abstract class ChatDatabase extends RoomDatabase {
    public abstract ChatMessageDao chatMessageDao();

    public abstract ContactDao chatUserDao();

    public abstract GroupChatStore conversationDao();
}
