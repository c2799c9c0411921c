/*
 * Holds one chat message, mapped to the ChatMessage table, and builds new messages whose type is
 * system, image or text. getPreviewText turns a message into the short text for a chat list, by
 * type. isSentBy and equals compare field values, with the id and sender compared without regard
 * to case.
 */
package com.selvarel.notes.data.model.chat;

import android.text.TextUtils;

import com.selvarel.notes.util.ImageUtils;

import java.io.Serializable;
import java.util.Objects;

public class ChatMessage implements Serializable {
    public String chatId;
    public String fromId;
    public String toId;
    public String message;
    public long timeInMillis;
    public String messageType;
    public String fileUrl;
    public int tipCount;

    public String chatMessageId;

    /**
     * Type is chosen in order: system wins, then image when a file is given, else text. For
     * example, a non-empty messageFile with isSystemMessage false gives "image" with fileUrl set.
     * timeInMillis, tipCount and chatMessageId keep their defaults of 0 and null.
     */
    public static ChatMessage createMessage(String chatId, String fromId, String toId, String message, String messageFile, boolean isSystemMessage) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.message = message;
        chatMessage.fromId = fromId;
        chatMessage.toId = toId;
        chatMessage.chatId = chatId;
        if (isSystemMessage) {
            chatMessage.messageType = "system";
        } else {
            // TextUtils.isEmpty is true for both null and "", so either one yields a text message
            // without a fileUrl.
            if (!TextUtils.isEmpty(messageFile)) {
                chatMessage.messageType = "image";
                chatMessage.fileUrl = messageFile;
            } else {
                chatMessage.messageType = "text";
            }
        }
        return chatMessage;
    }

    public String getPreviewText() {
        // messageType must be non-null here. Text and system messages preview as their own body.
        if (messageType.equalsIgnoreCase("text") || messageType.equalsIgnoreCase("system")) return message;
        else if (messageType.equalsIgnoreCase("image")) {
            // Image previews share one prefix and end in "GIF" when fileUrl's extension is gif in
            // any case, otherwise "Image". Any other type previews as "".
            if (ImageUtils.getFileExtension(fileUrl).equalsIgnoreCase("gif")) return "\uD83C\uDF04 GIF";
            else return "\uD83C\uDF04 Image";
        }
        return "";
    }

    public boolean isSentBy(String userId) {
        // Compares ids without regard to case; fromId must be non-null.
        return fromId.equalsIgnoreCase(userId);
    }

    public ChatMessage() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || ChatMessage.class != obj.getClass()) return false;

        ChatMessage msg = (ChatMessage) obj;
        // Compares all nine fields. chatMessageId and chatId are dereferenced on this object, so
        // both must be non-null here.
        return timeInMillis == msg.timeInMillis &&
                this.chatMessageId.equalsIgnoreCase(msg.chatMessageId) &&
                tipCount == msg.tipCount &&
                chatId.equals(msg.chatId) &&
                Objects.equals(fromId, msg.fromId) &&
                Objects.equals(toId, msg.toId) &&
                Objects.equals(message, msg.message) &&
                Objects.equals(messageType, msg.messageType) &&
                Objects.equals(fileUrl, msg.fileUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(chatId, fromId, toId, message, timeInMillis, messageType, fileUrl, tipCount, chatMessageId);
    }
}
