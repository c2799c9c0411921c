/*
 * Extends UserProfile with relationship and display fields read by Gson, plus a selected flag that
 * has no JSON key. fromCurrentUser builds an instance from the first stored account, and
 * isCurrentUser compares against the signed-in user id from UserSession.
 */
package com.selvarel.notes.model;

import android.content.Context;

import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.UserSession;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo extends UserProfile implements Serializable {
    @SerializedName("block_unblock_status")
    public String blockUnblockStatus = "";
    @SerializedName("is_following")
    public String isFollowing;
    @SerializedName("is_friend")
    public String isFriend;
    public Boolean selected = Boolean.FALSE;
    @SerializedName("reminder_text")
    public String reminderText = "";
    @SerializedName("type")
    public String type;

    public static UserInfo fromCurrentUser() {
        UserInfo userInfo = new UserInfo();
        // With no first account, the result is a blank UserInfo rather than null.
        UserProfile firstAccount = MyApp.getFirstAccount();
        if (firstAccount != null) {
            userInfo.setFirstName(firstAccount.getFirstName());
            userInfo.setLastName(firstAccount.getLastName());
            userInfo.setProfileImage(firstAccount.getProfileImage());
            userInfo.setUserId(firstAccount.getUserId());
            userInfo.setUsername(firstAccount.getUsername());
            userInfo.setCoverImage(firstAccount.getCoverImage());
        }
        return userInfo;
    }

    public boolean isBlocked() {
        // Compares ignoring case, so "Block" or "BLOCK" both count as blocked; the default empty
        // status means not blocked.
        return this.blockUnblockStatus.equalsIgnoreCase("Block");
    }

    public boolean isCurrentUser(Context context) {
        return UserSession.getUserId(context).equalsIgnoreCase(getUserId());
    }
}
