package com.selvarel.notes.data.model.chat;

import com.selvarel.notes.model.UserInfo;

import java.util.List;

/**
 * Participants of a chat; every method requires currentUser to be non-null because isEnabled()
 * reads it.
 */
public class ChatParticipants {
    public GroupChat currentUser;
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
     * When isEnabled() is false the name is the other participant's username; otherwise it is read
     * from currentUser.
     */
    public String getDisplayName(String currentUserId) {
        if (!isEnabled())
            return findParticipant(currentUserId).getUsername();
        else
            return currentUser.adminId;
    }

    public String getUserImage(String currentUserId) {
        if (!isEnabled())
            return findParticipant(currentUserId).getProfileImage();
        else
            return currentUser.groupName;
    }

    /**
     * Returns the first non-null participant whose id differs from currentUserId, ignoring case,
     * or the placeholder with id "-1". A null participants list, or a participant with a null id,
     * throws.
     */
    public UserInfo findParticipant(String currentUserId) {
        if (!isEnabled()) {
            for (UserInfo user : participants) {
                if (user != null && !user.getUserId().equalsIgnoreCase(currentUserId)) {
                    return user;
                }
            }
        }
        return createDefaultUser();
    }

    /**
     * Throws NullPointerException when currentUser is null.
     */
    public boolean isEnabled() {
        return currentUser.muted;
    }
}
