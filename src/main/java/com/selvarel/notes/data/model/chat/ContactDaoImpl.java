/*
 * Room data-access implementation that stores UserInfo objects as rows of the Contact table.
 * Writes go through one INSERT OR REPLACE adapter inside a transaction. Reads build a
 * RoomSQLiteQuery per call, bind the user id, run it through DBUtil.query, and close the cursor
 * and release the query in finally. Several columns carry names that differ from the UserInfo
 * members they map to, so the insert's bind order and the read's column lookups must be kept in
 * step by hand.
 */
package com.selvarel.notes.data.model.chat;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvarel.notes.model.UserInfo;

import java.util.List;

public final class ContactDaoImpl implements ContactDao {
  /**
   * Database that every query and the insertion adapter run against.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter shared by all insertContacts calls; createQuery and bind together define the
   * column order.
   */
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  /**
   * Builds the adapter from __db; the adapter compiles its statement from createQuery when it is
   * first used.
   */
  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // The 28 columns are filled by bind positions 1 to 28 in this order. Because of OR
        // REPLACE, a contact whose row conflicts on a unique or primary key replaces the stored
        // row rather than failing the insert.
        return "INSERT OR REPLACE INTO `Contact` (`followerCount`,`isSelected`,`contactStatus`,`isFollowing`,`contactType`,`blockedStatus`,`reminderText`,`userId`,`firstName`,`lastName`,`profileImage`,`addressHash`,`email`,`mobile`,`countryCode`,`useTouchId`,`status`,`accountName`,`balance`,`otpId`,`country`,`state`,`countryId`,`stateId`,`city`,`coverImage`,`bio`,`username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // followerCount is a String member and is bound as text, not as a number.
        if (value.getFollowerCount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFollowerCount());
        }
        // The Boolean is stored as an integer: true binds 1, false binds 0 and null binds SQL
        // NULL, which keeps three states instead of collapsing null into false.
        final Integer _tmp;
        if (value.selected == null) {
          _tmp = null;
        } else {
          _tmp = value.selected ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // String members bind NULL when null, so a missing value is stored as NULL rather than as
        // an empty string.
        if (value.isFriend == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.isFriend);
        }
        if (value.isFollowing == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.isFollowing);
        }
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        if (value.blockUnblockStatus == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.blockUnblockStatus);
        }
        if (value.reminderText == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.reminderText);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastName());
        }
        if (value.getProfileImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProfileImage());
        }
        if (value.getWalletAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWalletAddress());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEmail());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMobile());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCountryCode());
        }
        if (value.getUseTouchId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUseTouchId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStatus());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAccountName());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBalance());
        }
        if (value.getOtpId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOtpId());
        }
        if (value.getMcCountry() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMcCountry());
        }
        if (value.getMsState() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMsState());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCountryId());
        }
        if (value.getStateId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStateId());
        }
        if (value.getCity() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCity());
        }
        if (value.getCoverImage() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCoverImage());
        }
        if (value.getAboutMe() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getAboutMe());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUsername());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from Contact";
        return _query;
      }
    };
  }

  @Override
  public void insertContacts(final List<UserInfo> userCards) {
    // Room guard that throws if called from inside a suspending transaction, before the write
    // transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written between one pair of __db.beginTransaction() and
      // __db.endTransaction() calls. __db.setTransactionSuccessful() is skipped if any row throws.
      __insertionAdapterOfUserInfo.insert(userCards);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached and otherwise rolls
      // back every row of this batch, so a failing row leaves none of the list stored.
      __db.endTransaction();
    }
  }


  /**
   * Counts rows whose userId equals the argument; a null userId binds NULL, which never equals
   * anything in SQL, so the count is 0.
   */
  @Override
  public int countByUserId(final String userId) {
    final String _sql = "Select COUNT(*) from Contact where userId=?";
    // RoomSQLiteQuery.acquire takes the argument count, here 1, so exactly one bind slot must be
    // filled before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns a single row for any number of matches, so moveToFirst succeeds; the 0
      // branch guards an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the first row the cursor yields and returns null when there is none, so callers
   * must null-check the result. If several rows share a userId, which one comes first is not fixed
   * here, because the query has no ORDER BY.
   */
  @Override
  public UserInfo getContactByUserId(final String userId) {
    final String _sql = "Select * from Contact where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied and null means no cancellation signal; the finally
    // below closes the cursor whatever happens.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name, so the column order in the table does not matter;
      // getColumnIndexOrThrow throws IllegalArgumentException if a name is missing.
      final int _cursorIndexOfFollowerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followerCount");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      // The contactStatus column feeds isFriend; the index variable is named after the field, not
      // after the column.
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "contactStatus");
      final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
      final int _cursorIndexOfBlockUnblockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "blockedStatus");
      final int _cursorIndexOfReminderText = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderText");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImage");
      final int _cursorIndexOfAddressHash = CursorUtil.getColumnIndexOrThrow(_cursor, "addressHash");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfUseTouchId = CursorUtil.getColumnIndexOrThrow(_cursor, "useTouchId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfOtpId = CursorUtil.getColumnIndexOrThrow(_cursor, "otpId");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
      final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final UserInfo _result;
      if (_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpFollowerCount;
        _tmpFollowerCount = _cursor.getString(_cursorIndexOfFollowerCount);
        _result.setFollowerCount(_tmpFollowerCount);
        final Boolean _tmpIsSelected;
        final Integer _tmp;
        // isNull is checked first because getInt would return 0 for NULL and turn an unknown
        // selection into false. Any non-zero value reads as true, so a stored 2 becomes true.
        if (_cursor.isNull(_cursorIndexOfIsSelected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        }
        _tmpIsSelected = _tmp == null ? null : _tmp != 0;
        _result.selected = _tmpIsSelected;
        final String _tmpIsFriend;
        _tmpIsFriend = _cursor.getString(_cursorIndexOfIsFriend);
        _result.isFriend = _tmpIsFriend;
        final String _tmpIsFollowing;
        _tmpIsFollowing = _cursor.getString(_cursorIndexOfIsFollowing);
        _result.isFollowing = _tmpIsFollowing;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.type = _tmpType;
        final String _tmpBlockUnblockStatus;
        _tmpBlockUnblockStatus = _cursor.getString(_cursorIndexOfBlockUnblockStatus);
        _result.blockUnblockStatus = _tmpBlockUnblockStatus;
        final String _tmpReminderText;
        _tmpReminderText = _cursor.getString(_cursorIndexOfReminderText);
        _result.reminderText = _tmpReminderText;
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.setLastName(_tmpLastName);
        final String _tmpProfileImage;
        _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
        _result.setProfileImage(_tmpProfileImage);
        final String _tmpAddressHash;
        _tmpAddressHash = _cursor.getString(_cursorIndexOfAddressHash);
        // addressHash is read back through setWalletAddress, mirroring bind position 12.
        _result.setWalletAddress(_tmpAddressHash);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _result.setCountryCode(_tmpCountryCode);
        final String _tmpUseTouchId;
        _tmpUseTouchId = _cursor.getString(_cursorIndexOfUseTouchId);
        _result.setUseTouchId(_tmpUseTouchId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        _result.setAccountName(_tmpAccountName);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _result.setBalance(_tmpBalance);
        final String _tmpOtpId;
        _tmpOtpId = _cursor.getString(_cursorIndexOfOtpId);
        _result.setOtpId(_tmpOtpId);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        // The country and state columns go to setMcCountry and setMsState, and bio below goes to
        // setAboutMe.
        _result.setMcCountry(_tmpCountry);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setMsState(_tmpState);
        final String _tmpCountryId;
        _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
        _result.setCountryId(_tmpCountryId);
        final String _tmpStateId;
        _tmpStateId = _cursor.getString(_cursorIndexOfStateId);
        _result.setStateId(_tmpStateId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpCoverImage;
        _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
        _result.setCoverImage(_tmpCoverImage);
        final String _tmpBio;
        _tmpBio = _cursor.getString(_cursorIndexOfBio);
        _result.setAboutMe(_tmpBio);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
      } else {
        // No matching row yields null rather than an empty UserInfo.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor close and query release run even if a column lookup throws, which returns the
      // RoomSQLiteQuery to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
