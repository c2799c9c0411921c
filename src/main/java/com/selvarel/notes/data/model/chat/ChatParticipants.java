package com.selvarel.notes.data.model.chat;

import com.selvarel.notes.model.UserInfo;

import java.util.List;

/**
 * Participants of a chat; every method requires conversation to be non-null because isGroupChat()
 * reads it.
 */
public class ChatParticipants {
    public Conversation conversation;
    public List<UserInfo> participants;

    // Placeholder shown when no other participant is found
    private UserInfo createDefaultUser() {
        UserInfo defaultUser = new UserInfo();
        defaultUser.setFirstName("Unknown");
        defaultUser.setLastName("User");
        defaultUser.setUserId("-1");
        defaultUser.setProfileImage("");
        return defaultUser;
    }

    /**
     * When isGroupChat() is false the name is the other participant's username; otherwise it is the
     * group's chatName.
     */
    public String getChatName(String currentUserId) {
        if (!isGroupChat())
            return findParticipant(currentUserId).getUsername();
        else
            return conversation.chatName;
    }

    public String getChatImage(String currentUserId) {
        if (!isGroupChat())
            return findParticipant(currentUserId).getProfileImage();
        else
            return conversation.groupPicture;
    }

    /**
     * Returns the first non-null participant whose id differs from currentUserId, ignoring case,
     * or the placeholder with id "-1". A null participants list, or a participant with a null id,
     * throws.
     */
    public UserInfo findParticipant(String currentUserId) {
        if (!isGroupChat()) {
            for (UserInfo user : participants) {
                if (user != null && !user.getUserId().equalsIgnoreCase(currentUserId)) {
                    return user;
                }
            }
        }
        return createDefaultUser();
    }

    /**
     * True for a group chat. Throws NullPointerException when conversation is null.
     */
    public boolean isGroupChat() {
        return conversation.isGroupChat;
    }
}
