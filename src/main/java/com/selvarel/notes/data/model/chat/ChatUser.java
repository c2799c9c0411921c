package com.selvarel.notes.data.model.chat;

/**
 * Row of the ChatUser table: one participant of one chat, with the online status and push token
 * read from Firebase users/&lt;userId&gt;. Each field starts as null, id as 0.
 */
public class ChatUser {
    public int id;
    public String userId;
    public String onlineStatus;
    public String mobile;
    public String firebaseToken;
    public String chatId;
}
