/*
 * Contact storage for UserInfo rows: batch insert, count by user id, and lookup by user id.
 */
package com.selvarel.notes.data.model.chat;

import com.selvarel.notes.model.UserInfo;

import java.util.List;

public interface ContactDao {
    void insertContacts(List<UserInfo> userCards);

    int countByUserId(String userId);

    UserInfo getContactByUserId(String userId);
}
