/*
 * Stores and queries chat conversation rows in a Room SQLite database on behalf of GroupChatStore.
 * Whole-row insert and update go through two entity adapters that copy the sixteen Conversation
 * fields into numbered placeholders. The targeted updates each borrow a shared prepared statement,
 * bind it, execute it in a transaction and hand it back. Lookups select Conversation rows and
 * collect their distinct chat ids on a first cursor pass, fill per-id lists through the two
 * private loaders, then rewind and build one ChatParticipants per row. The observe methods wrap
 * that work in LiveData that reruns whenever ChatUser, ChatMessage or Conversation changes.
 */
package com.selvarel.notes.data.model.chat;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room data access for the `Conversation` table. Every write checks that it is not on the main
 * thread, then runs inside its own transaction. Every read rebuilds `Conversation` from the cursor by
 * column name. Each read also gathers the `ChatUser` and `ChatMessage` rows for the chat ids it
 * returned.
 */
public final class ConversationDaoImpl implements GroupChatStore {
  /**
   * Database that every adapter, shared statement and query in this class runs against. It also
   * supplies the transaction calls and the invalidation tracker behind the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Conversation with INSERT OR REPLACE. It is built once in the constructor and
   * reused by insertGroup.
   */
  private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  /**
   * Rewrites every column of the row whose chatId matches the entity. Used by updateGroup.
   */
  private final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapterOfConversation;

  /**
   * Each SharedSQLiteStatement field is borrowed with acquire and must be given back with release
   * after use. Every write method does this in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  /**
   * Holds four placeholders, bound by updateLastMessage.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessage;

  /**
   * Binds badgeCount first and chatId second, the same order as the parameters of
   * updateBadgeCount.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBadgeCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAdmins;

  /**
   * Takes only the chat id, because the new column values are literals in its SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearLastMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateParticipants;

  /**
   * Flag write used instead of deleting the row. The list observers filter on this flag.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetLocallyDeleted;

  /**
   * Flag write that moves a row between the active and archived lists.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetArchived;

  /**
   * Only creates the adapters and shared statements. No SQL runs until a method of this class is
   * called.
   */
  public ConversationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The sixteen placeholders are filled by position, so the column list in createQuery and the
    // index passed to each bind call must stay in the same order. Adding a column means changing
    // both.
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a uniqueness constraint
        // replaces it outright. Every column takes the new entity's value, and nothing from the
        // old row is merged in.
        return "INSERT OR REPLACE INTO `Conversation` (`chatId`,`isGroupChat`,`admin`,`chatName`,`lastMessage`,`lastTimeStamp`,`lastMessageType`,`badgeCount`,`isPinChat`,`participantsCsv`,`groupPicture`,`createdBy`,`muteIds`,`isArchived`,`isMuted`,`isLocalDelete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Conversation entity) {
        // Nullable object fields bind SQL NULL when they are null, because the string and long
        // binders need a value.
        if (entity.chatId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.chatId);
        }
        // Booleans are stored as 1 or 0. The readers below turn any non-zero value back into true.
        final int _tmp;
        _tmp = entity.isGroupChat ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.admin == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.admin);
        }
        if (entity.chatName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.chatName);
        }
        if (entity.lastMessage == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.lastMessage);
        }
        // lastTimeStamp is a boxed Long, so it can be stored as NULL, unlike badgeCount below.
        if (entity.lastTimeStamp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.lastTimeStamp);
        }
        if (entity.lastMessageType == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.lastMessageType);
        }
        // badgeCount is a primitive int, so it is always bound as a number and never as NULL.
        statement.bindLong(8, entity.badgeCount);
        final int _tmp_1;
        _tmp_1 = entity.isPinChat ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.participantsCsv == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.participantsCsv);
        }
        if (entity.groupPicture == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.groupPicture);
        }
        if (entity.createdBy == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.createdBy);
        }
        if (entity.muteIds == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.muteIds);
        }
        final int _tmp_2;
        _tmp_2 = entity.isArchived ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isMuted ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isLocalDelete ? 1 : 0;
        statement.bindLong(16, _tmp_4);
      }
    };
    // Binds the same sixteen columns as the insertion adapter, plus a seventeenth placeholder for
    // the WHERE clause.
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail this statement and throw, instead of replacing
        // anything. The row to change is found by chatId, and chatId is also rewritten with that
        // same value, so this adapter cannot change a row's id.
        return "UPDATE OR ABORT `Conversation` SET `chatId` = ?,`isGroupChat` = ?,`admin` = ?,`chatName` = ?,`lastMessage` = ?,`lastTimeStamp` = ?,`lastMessageType` = ?,`badgeCount` = ?,`isPinChat` = ?,`participantsCsv` = ?,`groupPicture` = ?,`createdBy` = ?,`muteIds` = ?,`isArchived` = ?,`isMuted` = ?,`isLocalDelete` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Conversation entity) {
        if (entity.chatId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.chatId);
        }
        final int _tmp;
        _tmp = entity.isGroupChat ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.admin == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.admin);
        }
        if (entity.chatName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.chatName);
        }
        if (entity.lastMessage == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.lastMessage);
        }
        if (entity.lastTimeStamp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.lastTimeStamp);
        }
        if (entity.lastMessageType == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.lastMessageType);
        }
        statement.bindLong(8, entity.badgeCount);
        final int _tmp_1;
        _tmp_1 = entity.isPinChat ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.participantsCsv == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.participantsCsv);
        }
        if (entity.groupPicture == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.groupPicture);
        }
        if (entity.createdBy == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.createdBy);
        }
        if (entity.muteIds == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.muteIds);
        }
        final int _tmp_2;
        _tmp_2 = entity.isArchived ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isMuted ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isLocalDelete ? 1 : 0;
        statement.bindLong(16, _tmp_4);
        // Placeholder 17 is the WHERE chatId and takes the entity's own chatId. If no row has that
        // id, the update changes nothing and inserts nothing.
        if (entity.chatId == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.chatId);
        }
      }
    };
    // Removes the Conversation row by id. This statement touches no other table.
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from Conversation WHERE chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is lastMessage, lastTimeStamp, lastMessageType, then chatId.
        // `updateLastMessage` binds in that order, with `chatId` last even though it is the first method
        // argument.
        final String _query = "UPDATE Conversation set lastMessage=? , lastTimeStamp=?,lastMessageType=? WHERE chatId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBadgeCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Conversation set badgeCount=? WHERE chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAdmins = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Conversation set admin=? WHERE chatId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clearing sets lastMessage to an empty string, not NULL, and zeroes badgeCount, but it
        // leaves lastTimeStamp and lastMessageType as they were. The list queries order by
        // badgeCount before lastTimeStamp. So an unpinned chat with 3 unread moves down below
        // every unpinned chat that still has a badge.
        final String _query = "UPDATE Conversation set lastMessage='', badgeCount=0 WHERE chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateParticipants = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Conversation set participantsCsv=? WHERE chatId=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetLocallyDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bound with 1 or 0 by setLocallyDeleted.
        final String _query = "UPDATE Conversation set isLocalDelete=? WHERE chatId=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetArchived = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bound with 1 or 0 by setArchived.
        final String _query = "UPDATE Conversation set isArchived=? WHERE chatId=?";
        return _query;
      }
    };
  }

  /**
   * Refuses to run on the main thread, then performs the insert inside a transaction. The
   * transaction commits only if the insert returns without throwing.
   */
  @Override
  public void insertGroup(final Conversation conversation) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversation.insert(conversation);
      // Marks success. Without this call, endTransaction in the finally block rolls the insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same thread check and transaction as insertGroup, but for an existing row. A
   * Conversation whose chatId matches no row leaves the table unchanged.
   */
  @Override
  public void updateGroup(final Conversation conversation) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which this method ignores. A missed update is
      // therefore silent.
      __updateAdapterOfConversation.handle(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the id, then runs the delete in its own transaction. A null id binds NULL, and chatId =
   * NULL is never true in SQL, so nothing is deleted.
   */
  @Override
  public void deleteGroup(final String conversationId) {
    __db.assertNotMainThread();
    // The statement is borrowed before the transaction starts. The finally block below returns it
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    if (conversationId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the next caller can bind the same compiled
      // statement afresh.
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  /**
   * Writes the preview fields for one chat in a single statement, binding the three values and
   * then the id. Passing null for any value stores NULL in that column. Among rows with equal pin
   * and badge values, a NULL lastTimeStamp sorts after every row that has a time under the
   * descending order of the list queries.
   */
  @Override
  public void updateLastMessage(final String chatId, final String lastMessage, final Long lastTimeStamp,
      final String lastMessageType) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessage.acquire();
    if (lastMessage == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, lastMessage);
    }
    if (lastTimeStamp == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, lastTimeStamp);
    }
    if (lastMessageType == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, lastMessageType);
    }
    // chatId goes last to match the WHERE placeholder, even though callers pass it first.
    if (chatId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastMessage.release(_stmt);
    }
  }

  /**
   * Overwrites the unread count of one chat rather than adding to the old value. A caller that
   * wants an increment must read the current count first.
   */
  @Override
  public void updateBadgeCount(final int badgeCount, final String chatId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBadgeCount.acquire();
    // An int always binds as a number. Zero is an ordinary value here, not a clear.
    _stmt.bindLong(1, badgeCount);
    if (chatId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBadgeCount.release(_stmt);
    }
  }

  /**
   * Replaces the stored admin string for one chat wholesale. A null admin stores NULL.
   */
  @Override
  public void updateAdmins(final String chatId, final String admin) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAdmins.acquire();
    if (admin == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, admin);
    }
    if (chatId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAdmins.release(_stmt);
    }
  }

  /**
   * Resets the preview text and the unread count for one chat inside its own transaction. The
   * statement's SQL shows which columns stay untouched.
   */
  @Override
  public void clearLastMessage(final String chatId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLastMessage.acquire();
    if (chatId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearLastMessage.release(_stmt);
    }
  }

  /**
   * Replaces the whole participantsCsv value. The string is stored as given, with no parsing or
   * merging here.
   */
  @Override
  public void updateParticipants(final String chatId, final String participantsCsv) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParticipants.acquire();
    if (participantsCsv == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, participantsCsv);
    }
    if (chatId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateParticipants.release(_stmt);
    }
  }

  /**
   * Sets or clears the local-delete flag without removing the row. With the flag set, the row
   * drops out of both list observers. getConversation, observeConversation and countByChatId do
   * not filter on the flag, so they still find the row.
   */
  @Override
  public void setLocallyDeleted(final String chatId, final boolean isLocalDelete) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLocallyDeleted.acquire();
    final int _tmp;
    // true becomes 1 and false becomes 0, the values the list queries compare against.
    _tmp = isLocalDelete ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    if (chatId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetLocallyDeleted.release(_stmt);
    }
  }

  /**
   * Sets or clears the archive flag. For example, setArchived(id, true) stores 1, so the row
   * leaves the active list and appears in the archived one, provided its local-delete flag is 0.
   */
  @Override
  public void setArchived(final String chatId, final boolean isArchived) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetArchived.acquire();
    final int _tmp;
    _tmp = isArchived ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    if (chatId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetArchived.release(_stmt);
    }
  }

  /**
   * Returns LiveData of every chat that is neither archived nor locally deleted. Each chat's users
   * and messages are looked up alongside it.
   */
  @Override
  public LiveData<List<ChatParticipants>> observeActiveConversations() {
    // Rows sort by pin first, then unread count, then most recent time, all descending. A pinned
    // chat with 0 unread comes before an unpinned chat with 5. Among unpinned chats, 5 unread
    // comes before 2 regardless of time. Within a tie, a NULL lastTimeStamp sorts after every
    // timestamp.
    final String _sql = "select * from Conversation where isArchived = 0 and isLocalDelete=0 order by isPinChat desc, badgeCount desc,lastTimeStamp desc";
    // The query has no parameters and is acquired once here. Every rerun of the callable reuses
    // it, and it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A change to any of the three named tables triggers a rerun, because the result depends on
    // all three. The true flag tells Room that the callable runs in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ChatUser","ChatMessage","Conversation"}, true, new Callable<List<ChatParticipants>>() {
      @Override
      public List<ChatParticipants> call() throws Exception {
        // One transaction spans the Conversation read and both loader queries, so the rows and
        // their related lists come from the same database state. It is marked successful only
        // after the result is built.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Each column is located by name and must exist, otherwise this throws before any row
            // is read. The indexes therefore do not depend on the column order of SELECT *.
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            final int _cursorIndexOfIsGroupChat = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupChat");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfLastTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeStamp");
            final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
            final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
            final int _cursorIndexOfIsPinChat = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinChat");
            final int _cursorIndexOfParticipantsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "participantsCsv");
            final int _cursorIndexOfGroupPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPicture");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
            final int _cursorIndexOfMuteIds = CursorUtil.getColumnIndexOrThrow(_cursor, "muteIds");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
            final int _cursorIndexOfIsLocalDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalDelete");
            // Maps from chat id to a list, which the loaders fill and the second pass reads back.
            // ArrayMap keeps each id once, so repeated ids share one list.
            final ArrayMap<String, ArrayList<ChatUser>> _collectionChatUsers = new ArrayMap<String, ArrayList<ChatUser>>();
            final ArrayMap<String, ArrayList<ChatMessage>> _collectionChatMessages = new ArrayMap<String, ArrayList<ChatMessage>>();
            // First pass: registers an empty list for every non-null chat id. This gives the
            // loaders the exact set of ids to query.
            while (_cursor.moveToNext()) {
              // A row with a NULL chatId gets no entry here, so it is paired with new empty lists
              // later.
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfChatId);
                ArrayList<ChatUser> _tmpChatUsersCollection = _collectionChatUsers.get(_tmpKey);
                if (_tmpChatUsersCollection == null) {
                  _tmpChatUsersCollection = new ArrayList<ChatUser>();
                  _collectionChatUsers.put(_tmpKey, _tmpChatUsersCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId);
                ArrayList<ChatMessage> _tmpChatMessagesCollection = _collectionChatMessages.get(_tmpKey_1);
                if (_tmpChatMessagesCollection == null) {
                  _tmpChatMessagesCollection = new ArrayList<ChatMessage>();
                  _collectionChatMessages.put(_tmpKey_1, _tmpChatMessagesCollection);
                }
              }
            }
            // Rewinds to before the first row. Without this, the second moveToNext loop would
            // start past the end and return an empty list.
            _cursor.moveToPosition(-1);
            // Both loaders must run before the second pass, because they append rows into the same
            // lists that the second pass looks up.
            loadChatUsers(_collectionChatUsers);
            loadChatMessages(_collectionChatMessages);
            // Sized to the row count, since each row yields one ChatParticipants.
            final List<ChatParticipants> _result = new ArrayList<ChatParticipants>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ChatParticipants _item;
              final Conversation _tmpCurrentUser;
              // `currentUser` is null only when every column is NULL. Any row with a non-null
              // `chatId` always yields a `Conversation`.
              if (_cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfIsGroupChat) && _cursor.isNull(_cursorIndexOfAdmin) && _cursor.isNull(_cursorIndexOfChatName) && _cursor.isNull(_cursorIndexOfLastMessage) && _cursor.isNull(_cursorIndexOfLastTimeStamp) && _cursor.isNull(_cursorIndexOfLastMessageType) && _cursor.isNull(_cursorIndexOfBadgeCount) && _cursor.isNull(_cursorIndexOfIsPinChat) && _cursor.isNull(_cursorIndexOfParticipantsCsv) && _cursor.isNull(_cursorIndexOfGroupPicture) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfMuteIds) && _cursor.isNull(_cursorIndexOfIsArchived) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsLocalDelete)) {
                _tmpCurrentUser = null;
              } else {
                _tmpCurrentUser = new Conversation();
                _tmpCurrentUser.chatId = _cursor.getString(_cursorIndexOfChatId);
                final int _tmp;
                // Any non-zero integer reads as true.
                _tmp = _cursor.getInt(_cursorIndexOfIsGroupChat);
                _tmpCurrentUser.isGroupChat = _tmp != 0;
                _tmpCurrentUser.admin = _cursor.getString(_cursorIndexOfAdmin);
                _tmpCurrentUser.chatName = _cursor.getString(_cursorIndexOfChatName);
                _tmpCurrentUser.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                // Checked so that a NULL stays null in the boxed Long rather than becoming a
                // number.
                if (_cursor.isNull(_cursorIndexOfLastTimeStamp)) {
                  _tmpCurrentUser.lastTimeStamp = null;
                } else {
                  _tmpCurrentUser.lastTimeStamp = _cursor.getLong(_cursorIndexOfLastTimeStamp);
                }
                _tmpCurrentUser.lastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
                _tmpCurrentUser.badgeCount = _cursor.getInt(_cursorIndexOfBadgeCount);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinChat);
                _tmpCurrentUser.isPinChat = _tmp_1 != 0;
                _tmpCurrentUser.participantsCsv = _cursor.getString(_cursorIndexOfParticipantsCsv);
                _tmpCurrentUser.groupPicture = _cursor.getString(_cursorIndexOfGroupPicture);
                _tmpCurrentUser.createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
                _tmpCurrentUser.muteIds = _cursor.getString(_cursorIndexOfMuteIds);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
                _tmpCurrentUser.isArchived = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsMuted);
                _tmpCurrentUser.isMuted = _tmp_3 != 0;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocalDelete);
                _tmpCurrentUser.isLocalDelete = _tmp_4 != 0;
              }
              final ArrayList<ChatUser> _tmpChatUsersCollection_1;
              // Looks up the list the loaders filled for this row's id. It is the same list object
              // created in the first pass.
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfChatId);
                _tmpChatUsersCollection_1 = _collectionChatUsers.get(_tmpKey_2);
              } else {
                _tmpChatUsersCollection_1 = null;
              }
              final List<ChatUser> _tmpOtherUsers;
              // A row with no map entry, which means a NULL chatId, gets a new empty list instead
              // of null.
              if (_tmpChatUsersCollection_1 == null) {
                _tmpOtherUsers = new ArrayList<ChatUser>();
              } else {
                _tmpOtherUsers = _tmpChatUsersCollection_1;
              }
              final ArrayList<ChatMessage> _tmpChatMessagesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfChatId);
                _tmpChatMessagesCollection_1 = _collectionChatMessages.get(_tmpKey_3);
              } else {
                _tmpChatMessagesCollection_1 = null;
              }
              final List<ChatMessage> _tmpMessages;
              if (_tmpChatMessagesCollection_1 == null) {
                _tmpMessages = new ArrayList<ChatMessage>();
              } else {
                _tmpMessages = _tmpChatMessagesCollection_1;
              }
              // Each row yields one ChatParticipants carrying the rebuilt Conversation, which is
              // null only in the all-NULL case.
              _item = new ChatParticipants();
              _item.conversation = _tmpCurrentUser;
              _result.add(_item);
            }
            // Commits the read transaction. If anything above throws, endTransaction runs without
            // this call and the exception propagates out of call.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor closes before the transaction ends, because this finally block is nested
            // inside the transaction's try block.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The shared query is given back only when the callable object is finalized, so it stays
      // valid for every rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous lookup of one chat by id, returning null when no row matches. A null chatId binds
   * NULL, which equals nothing in SQL, so it also returns null.
   */
  @Override
  public ChatParticipants getConversation(final String chatId) {
    final String _sql = "Select * from Conversation where chatId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // Checked before any query runs, so calling this from the main thread throws.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfIsGroupChat = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupChat");
      final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
      final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
      final int _cursorIndexOfLastTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeStamp");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
      final int _cursorIndexOfIsPinChat = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinChat");
      final int _cursorIndexOfParticipantsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "participantsCsv");
      final int _cursorIndexOfGroupPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPicture");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfMuteIds = CursorUtil.getColumnIndexOrThrow(_cursor, "muteIds");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
      final int _cursorIndexOfIsLocalDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalDelete");
      final ArrayMap<String, ArrayList<ChatUser>> _collectionChatUsers = new ArrayMap<String, ArrayList<ChatUser>>();
      final ArrayMap<String, ArrayList<ChatMessage>> _collectionChatMessages = new ArrayMap<String, ArrayList<ChatMessage>>();
      // Same first pass as the list reads, here over the rows that match the id.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfChatId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfChatId);
          ArrayList<ChatUser> _tmpChatUsersCollection = _collectionChatUsers.get(_tmpKey);
          if (_tmpChatUsersCollection == null) {
            _tmpChatUsersCollection = new ArrayList<ChatUser>();
            _collectionChatUsers.put(_tmpKey, _tmpChatUsersCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfChatId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId);
          ArrayList<ChatMessage> _tmpChatMessagesCollection = _collectionChatMessages.get(_tmpKey_1);
          if (_tmpChatMessagesCollection == null) {
            _tmpChatMessagesCollection = new ArrayList<ChatMessage>();
            _collectionChatMessages.put(_tmpKey_1, _tmpChatMessagesCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      loadChatUsers(_collectionChatUsers);
      loadChatMessages(_collectionChatMessages);
      final ChatParticipants _result;
      // Only the first matching row is turned into a result. Any further rows still had their
      // lists loaded, but they are ignored.
      if (_cursor.moveToFirst()) {
        final ChatParticipants _item;
        final Conversation _tmpCurrentUser;
        if (_cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfIsGroupChat) && _cursor.isNull(_cursorIndexOfAdmin) && _cursor.isNull(_cursorIndexOfChatName) && _cursor.isNull(_cursorIndexOfLastMessage) && _cursor.isNull(_cursorIndexOfLastTimeStamp) && _cursor.isNull(_cursorIndexOfLastMessageType) && _cursor.isNull(_cursorIndexOfBadgeCount) && _cursor.isNull(_cursorIndexOfIsPinChat) && _cursor.isNull(_cursorIndexOfParticipantsCsv) && _cursor.isNull(_cursorIndexOfGroupPicture) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfMuteIds) && _cursor.isNull(_cursorIndexOfIsArchived) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsLocalDelete)) {
          _tmpCurrentUser = null;
        } else {
          _tmpCurrentUser = new Conversation();
          _tmpCurrentUser.chatId = _cursor.getString(_cursorIndexOfChatId);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsGroupChat);
          _tmpCurrentUser.isGroupChat = _tmp != 0;
          _tmpCurrentUser.admin = _cursor.getString(_cursorIndexOfAdmin);
          _tmpCurrentUser.chatName = _cursor.getString(_cursorIndexOfChatName);
          _tmpCurrentUser.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
          if (_cursor.isNull(_cursorIndexOfLastTimeStamp)) {
            _tmpCurrentUser.lastTimeStamp = null;
          } else {
            _tmpCurrentUser.lastTimeStamp = _cursor.getLong(_cursorIndexOfLastTimeStamp);
          }
          _tmpCurrentUser.lastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
          _tmpCurrentUser.badgeCount = _cursor.getInt(_cursorIndexOfBadgeCount);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinChat);
          _tmpCurrentUser.isPinChat = _tmp_1 != 0;
          _tmpCurrentUser.participantsCsv = _cursor.getString(_cursorIndexOfParticipantsCsv);
          _tmpCurrentUser.groupPicture = _cursor.getString(_cursorIndexOfGroupPicture);
          _tmpCurrentUser.createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
          _tmpCurrentUser.muteIds = _cursor.getString(_cursorIndexOfMuteIds);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
          _tmpCurrentUser.isArchived = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsMuted);
          _tmpCurrentUser.isMuted = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocalDelete);
          _tmpCurrentUser.isLocalDelete = _tmp_4 != 0;
        }
        final ArrayList<ChatUser> _tmpChatUsersCollection_1;
        if (!_cursor.isNull(_cursorIndexOfChatId)) {
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfChatId);
          _tmpChatUsersCollection_1 = _collectionChatUsers.get(_tmpKey_2);
        } else {
          _tmpChatUsersCollection_1 = null;
        }
        final List<ChatUser> _tmpOtherUsers;
        if (_tmpChatUsersCollection_1 == null) {
          _tmpOtherUsers = new ArrayList<ChatUser>();
        } else {
          _tmpOtherUsers = _tmpChatUsersCollection_1;
        }
        final ArrayList<ChatMessage> _tmpChatMessagesCollection_1;
        if (!_cursor.isNull(_cursorIndexOfChatId)) {
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfChatId);
          _tmpChatMessagesCollection_1 = _collectionChatMessages.get(_tmpKey_3);
        } else {
          _tmpChatMessagesCollection_1 = null;
        }
        final List<ChatMessage> _tmpMessages;
        if (_tmpChatMessagesCollection_1 == null) {
          _tmpMessages = new ArrayList<ChatMessage>();
        } else {
          _tmpMessages = _tmpChatMessagesCollection_1;
        }
        _item = new ChatParticipants();
        _item.conversation = _tmpCurrentUser;
        _result = _item;
      } else {
        // No matching row gives null, not an empty ChatParticipants.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs once, unlike the query held by the LiveData reads, so it is released right
      // after the cursor closes.
      _statement.release();
    }
  }

  /**
   * Same shape and ordering as `observeActiveConversations`, but it selects rows with `isArchived = 1`.
   * Locally deleted rows are still left out.
   */
  @Override
  public LiveData<List<ChatParticipants>> observeArchivedConversations() {
    // Differs from the active query only in isArchived = 1.
    final String _sql = "select * from Conversation where isArchived = 1 and isLocalDelete=0 order by isPinChat desc, badgeCount desc,lastTimeStamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"ChatUser","ChatMessage","Conversation"}, true, new Callable<List<ChatParticipants>>() {
      @Override
      public List<ChatParticipants> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            final int _cursorIndexOfIsGroupChat = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupChat");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfLastTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeStamp");
            final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
            final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
            final int _cursorIndexOfIsPinChat = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinChat");
            final int _cursorIndexOfParticipantsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "participantsCsv");
            final int _cursorIndexOfGroupPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPicture");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
            final int _cursorIndexOfMuteIds = CursorUtil.getColumnIndexOrThrow(_cursor, "muteIds");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
            final int _cursorIndexOfIsLocalDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalDelete");
            final ArrayMap<String, ArrayList<ChatUser>> _collectionChatUsers = new ArrayMap<String, ArrayList<ChatUser>>();
            final ArrayMap<String, ArrayList<ChatMessage>> _collectionChatMessages = new ArrayMap<String, ArrayList<ChatMessage>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfChatId);
                ArrayList<ChatUser> _tmpChatUsersCollection = _collectionChatUsers.get(_tmpKey);
                if (_tmpChatUsersCollection == null) {
                  _tmpChatUsersCollection = new ArrayList<ChatUser>();
                  _collectionChatUsers.put(_tmpKey, _tmpChatUsersCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId);
                ArrayList<ChatMessage> _tmpChatMessagesCollection = _collectionChatMessages.get(_tmpKey_1);
                if (_tmpChatMessagesCollection == null) {
                  _tmpChatMessagesCollection = new ArrayList<ChatMessage>();
                  _collectionChatMessages.put(_tmpKey_1, _tmpChatMessagesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            loadChatUsers(_collectionChatUsers);
            loadChatMessages(_collectionChatMessages);
            final List<ChatParticipants> _result = new ArrayList<ChatParticipants>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ChatParticipants _item;
              final Conversation _tmpCurrentUser;
              if (_cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfIsGroupChat) && _cursor.isNull(_cursorIndexOfAdmin) && _cursor.isNull(_cursorIndexOfChatName) && _cursor.isNull(_cursorIndexOfLastMessage) && _cursor.isNull(_cursorIndexOfLastTimeStamp) && _cursor.isNull(_cursorIndexOfLastMessageType) && _cursor.isNull(_cursorIndexOfBadgeCount) && _cursor.isNull(_cursorIndexOfIsPinChat) && _cursor.isNull(_cursorIndexOfParticipantsCsv) && _cursor.isNull(_cursorIndexOfGroupPicture) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfMuteIds) && _cursor.isNull(_cursorIndexOfIsArchived) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsLocalDelete)) {
                _tmpCurrentUser = null;
              } else {
                _tmpCurrentUser = new Conversation();
                _tmpCurrentUser.chatId = _cursor.getString(_cursorIndexOfChatId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsGroupChat);
                _tmpCurrentUser.isGroupChat = _tmp != 0;
                _tmpCurrentUser.admin = _cursor.getString(_cursorIndexOfAdmin);
                _tmpCurrentUser.chatName = _cursor.getString(_cursorIndexOfChatName);
                _tmpCurrentUser.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                if (_cursor.isNull(_cursorIndexOfLastTimeStamp)) {
                  _tmpCurrentUser.lastTimeStamp = null;
                } else {
                  _tmpCurrentUser.lastTimeStamp = _cursor.getLong(_cursorIndexOfLastTimeStamp);
                }
                _tmpCurrentUser.lastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
                _tmpCurrentUser.badgeCount = _cursor.getInt(_cursorIndexOfBadgeCount);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinChat);
                _tmpCurrentUser.isPinChat = _tmp_1 != 0;
                _tmpCurrentUser.participantsCsv = _cursor.getString(_cursorIndexOfParticipantsCsv);
                _tmpCurrentUser.groupPicture = _cursor.getString(_cursorIndexOfGroupPicture);
                _tmpCurrentUser.createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
                _tmpCurrentUser.muteIds = _cursor.getString(_cursorIndexOfMuteIds);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
                _tmpCurrentUser.isArchived = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsMuted);
                _tmpCurrentUser.isMuted = _tmp_3 != 0;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocalDelete);
                _tmpCurrentUser.isLocalDelete = _tmp_4 != 0;
              }
              final ArrayList<ChatUser> _tmpChatUsersCollection_1;
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfChatId);
                _tmpChatUsersCollection_1 = _collectionChatUsers.get(_tmpKey_2);
              } else {
                _tmpChatUsersCollection_1 = null;
              }
              final List<ChatUser> _tmpOtherUsers;
              if (_tmpChatUsersCollection_1 == null) {
                _tmpOtherUsers = new ArrayList<ChatUser>();
              } else {
                _tmpOtherUsers = _tmpChatUsersCollection_1;
              }
              final ArrayList<ChatMessage> _tmpChatMessagesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfChatId);
                _tmpChatMessagesCollection_1 = _collectionChatMessages.get(_tmpKey_3);
              } else {
                _tmpChatMessagesCollection_1 = null;
              }
              final List<ChatMessage> _tmpMessages;
              if (_tmpChatMessagesCollection_1 == null) {
                _tmpMessages = new ArrayList<ChatMessage>();
              } else {
                _tmpMessages = _tmpChatMessagesCollection_1;
              }
              _item = new ChatParticipants();
              _item.conversation = _tmpCurrentUser;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns LiveData of one chat by id, rerun on changes to any of the three tables. It yields
   * null while no row matches, for example after deleteGroup removes the row.
   */
  @Override
  public LiveData<ChatParticipants> observeConversation(final String chatId) {
    final String _sql = "Select * from Conversation where chatId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // false means the callable runs without a transaction. The Conversation query and the two
    // loader queries are not wrapped together, as they are in the list observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ChatUser","ChatMessage","Conversation"}, false, new Callable<ChatParticipants>() {
      @Override
      public ChatParticipants call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfIsGroupChat = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupChat");
          final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeStamp");
          final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
          final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
          final int _cursorIndexOfIsPinChat = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinChat");
          final int _cursorIndexOfParticipantsCsv = CursorUtil.getColumnIndexOrThrow(_cursor, "participantsCsv");
          final int _cursorIndexOfGroupPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPicture");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfMuteIds = CursorUtil.getColumnIndexOrThrow(_cursor, "muteIds");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
          final int _cursorIndexOfIsLocalDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalDelete");
          final ArrayMap<String, ArrayList<ChatUser>> _collectionChatUsers = new ArrayMap<String, ArrayList<ChatUser>>();
          final ArrayMap<String, ArrayList<ChatMessage>> _collectionChatMessages = new ArrayMap<String, ArrayList<ChatMessage>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfChatId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfChatId);
              ArrayList<ChatUser> _tmpChatUsersCollection = _collectionChatUsers.get(_tmpKey);
              if (_tmpChatUsersCollection == null) {
                _tmpChatUsersCollection = new ArrayList<ChatUser>();
                _collectionChatUsers.put(_tmpKey, _tmpChatUsersCollection);
              }
            }
            if (!_cursor.isNull(_cursorIndexOfChatId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId);
              ArrayList<ChatMessage> _tmpChatMessagesCollection = _collectionChatMessages.get(_tmpKey_1);
              if (_tmpChatMessagesCollection == null) {
                _tmpChatMessagesCollection = new ArrayList<ChatMessage>();
                _collectionChatMessages.put(_tmpKey_1, _tmpChatMessagesCollection);
              }
            }
          }
          _cursor.moveToPosition(-1);
          loadChatUsers(_collectionChatUsers);
          loadChatMessages(_collectionChatMessages);
          final ChatParticipants _result;
          // As in getConversation, only the first matching row is used.
          if (_cursor.moveToFirst()) {
            final ChatParticipants _item;
            final Conversation _tmpCurrentUser;
            if (_cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfIsGroupChat) && _cursor.isNull(_cursorIndexOfAdmin) && _cursor.isNull(_cursorIndexOfChatName) && _cursor.isNull(_cursorIndexOfLastMessage) && _cursor.isNull(_cursorIndexOfLastTimeStamp) && _cursor.isNull(_cursorIndexOfLastMessageType) && _cursor.isNull(_cursorIndexOfBadgeCount) && _cursor.isNull(_cursorIndexOfIsPinChat) && _cursor.isNull(_cursorIndexOfParticipantsCsv) && _cursor.isNull(_cursorIndexOfGroupPicture) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfMuteIds) && _cursor.isNull(_cursorIndexOfIsArchived) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsLocalDelete)) {
              _tmpCurrentUser = null;
            } else {
              _tmpCurrentUser = new Conversation();
              _tmpCurrentUser.chatId = _cursor.getString(_cursorIndexOfChatId);
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsGroupChat);
              _tmpCurrentUser.isGroupChat = _tmp != 0;
              _tmpCurrentUser.admin = _cursor.getString(_cursorIndexOfAdmin);
              _tmpCurrentUser.chatName = _cursor.getString(_cursorIndexOfChatName);
              _tmpCurrentUser.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
              if (_cursor.isNull(_cursorIndexOfLastTimeStamp)) {
                _tmpCurrentUser.lastTimeStamp = null;
              } else {
                _tmpCurrentUser.lastTimeStamp = _cursor.getLong(_cursorIndexOfLastTimeStamp);
              }
              _tmpCurrentUser.lastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
              _tmpCurrentUser.badgeCount = _cursor.getInt(_cursorIndexOfBadgeCount);
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinChat);
              _tmpCurrentUser.isPinChat = _tmp_1 != 0;
              _tmpCurrentUser.participantsCsv = _cursor.getString(_cursorIndexOfParticipantsCsv);
              _tmpCurrentUser.groupPicture = _cursor.getString(_cursorIndexOfGroupPicture);
              _tmpCurrentUser.createdBy = _cursor.getString(_cursorIndexOfCreatedBy);
              _tmpCurrentUser.muteIds = _cursor.getString(_cursorIndexOfMuteIds);
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
              _tmpCurrentUser.isArchived = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsMuted);
              _tmpCurrentUser.isMuted = _tmp_3 != 0;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocalDelete);
              _tmpCurrentUser.isLocalDelete = _tmp_4 != 0;
            }
            final ArrayList<ChatUser> _tmpChatUsersCollection_1;
            if (!_cursor.isNull(_cursorIndexOfChatId)) {
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfChatId);
              _tmpChatUsersCollection_1 = _collectionChatUsers.get(_tmpKey_2);
            } else {
              _tmpChatUsersCollection_1 = null;
            }
            final List<ChatUser> _tmpOtherUsers;
            if (_tmpChatUsersCollection_1 == null) {
              _tmpOtherUsers = new ArrayList<ChatUser>();
            } else {
              _tmpOtherUsers = _tmpChatUsersCollection_1;
            }
            final ArrayList<ChatMessage> _tmpChatMessagesCollection_1;
            if (!_cursor.isNull(_cursorIndexOfChatId)) {
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfChatId);
              _tmpChatMessagesCollection_1 = _collectionChatMessages.get(_tmpKey_3);
            } else {
              _tmpChatMessagesCollection_1 = null;
            }
            final List<ChatMessage> _tmpMessages;
            if (_tmpChatMessagesCollection_1 == null) {
              _tmpMessages = new ArrayList<ChatMessage>();
            } else {
              _tmpMessages = _tmpChatMessagesCollection_1;
            }
            _item = new ChatParticipants();
            _item.conversation = _tmpCurrentUser;
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query bound with chatId above. It stays alive across reruns until the
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts Conversation rows with the given id, ignoring the archive and local-delete flags. A
   * null chatId gives 0, because NULL equals nothing in SQL.
   */
  @Override
  public Integer countByChatId(final String chatId) {
    final String _sql = "SELECT COUNT(*) FROM Conversation WHERE chatId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotMainThread();
    final Integer _result;
    // The result has a single column, which is read by position 0.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always returns exactly one row holding a number. With this SQL the result is a
      // non-null Integer, and it is 0 when nothing matches. The null branches cover a query that
      // returned no row or a NULL value.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Fills each list in relationMap with the ChatMessage rows whose chatId equals that list's key,
   * appending in place. It returns nothing because the caller already holds the lists.
   */
  private void loadChatMessages(final ArrayMap<String, ArrayList<ChatMessage>> relationMap) {
    final Set<String> __mapKeySet = relationMap.keySet();
    // No ids means no query at all. This happens when the Conversation select returned no rows
    // with a chatId.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are queried in chunks of 999 bound parameters.
    if (relationMap.size() > 999) {
      ArrayMap<String, ArrayList<ChatMessage>> __tmpMap;
      int __tmpIndex;
      // Each chunk is built with capacity 999 and sent back through this method. There it takes
      // the direct path, because its size is no more than 999.
      __tmpMap = new ArrayMap<String, ArrayList<ChatMessage>>(999);
      __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = relationMap.size();
      while (__mapIndex < __limit) {
        // A chunk holds the same list objects as relationMap, so rows added while loading the
        // chunk land in the caller's lists. For example, 2,500 ids load as chunks of 999, 999 and
        // 502.
        __tmpMap.put(relationMap.keyAt(__mapIndex), relationMap.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == 999) {
          loadChatMessages(__tmpMap);
          __tmpMap = new ArrayMap<String, ArrayList<ChatMessage>>(999);
          __tmpIndex = 0;
        }
      }
      // Sends the last partial chunk, if any. When the size is an exact multiple of 999, the
      // counter is 0 here and nothing more is sent.
      if (__tmpIndex > 0) {
        loadChatMessages(__tmpMap);
      }
      // Returns so that the full map is never queried in one statement after its chunks have been
      // loaded.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT names its nine columns explicitly. The IN list is completed below with one
    // placeholder per key.
    _stringBuilder.append("SELECT `chatMessageId`,`chatId`,`fromId`,`toId`,`message`,`timeInMillis`,`messageType`,`fileUrl`,`tipCount` FROM `ChatMessage` WHERE `chatId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated question mark per key. For example, 3 keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind in the map's own iteration order, starting at index 1. IN ignores order, so the
    // only requirement is that every key is bound once.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The query has no ORDER BY, so the order of messages within each list is whatever SQLite
    // returns.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a chatId column the rows cannot be matched to keys, so the method stops here. The
      // finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chatId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These lookups return -1 for a missing column. Each field below is set only when its column
      // was found, and otherwise keeps the value the ChatMessage constructor gave it.
      final int _cursorIndexOfChatMessageId = CursorUtil.getColumnIndex(_cursor, "chatMessageId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chatId");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndex(_cursor, "fromId");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndex(_cursor, "toId");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
      final int _cursorIndexOfTimeInMillis = CursorUtil.getColumnIndex(_cursor, "timeInMillis");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndex(_cursor, "messageType");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndex(_cursor, "fileUrl");
      final int _cursorIndexOfTipCount = CursorUtil.getColumnIndex(_cursor, "tipCount");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows are matched to lists by exact string equality of chatId. A row whose id has no
          // list is skipped.
          final ArrayList<ChatMessage> _tmpRelation = relationMap.get(_tmpKey);
          if (_tmpRelation != null) {
            final ChatMessage _item_1;
            _item_1 = new ChatMessage();
            if (_cursorIndexOfChatMessageId != -1) {
              _item_1.chatMessageId = _cursor.getString(_cursorIndexOfChatMessageId);
            }
            if (_cursorIndexOfChatId != -1) {
              _item_1.chatId = _cursor.getString(_cursorIndexOfChatId);
            }
            if (_cursorIndexOfFromId != -1) {
              _item_1.fromId = _cursor.getString(_cursorIndexOfFromId);
            }
            if (_cursorIndexOfToId != -1) {
              _item_1.toId = _cursor.getString(_cursorIndexOfToId);
            }
            if (_cursorIndexOfMessage != -1) {
              _item_1.message = _cursor.getString(_cursorIndexOfMessage);
            }
            if (_cursorIndexOfTimeInMillis != -1) {
              _item_1.timeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
            }
            if (_cursorIndexOfMessageType != -1) {
              _item_1.messageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            if (_cursorIndexOfFileUrl != -1) {
              _item_1.fileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            }
            if (_cursorIndexOfTipCount != -1) {
              _item_1.tipCount = _cursor.getInt(_cursorIndexOfTipCount);
            }
            // Appends to the shared list, so several messages for the same chat accumulate in one
            // list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Uses the same chunking and matching as loadChatMessages, but for ChatUser rows. Each matched
   * user is appended to the list for its chatId.
   */
  private void loadChatUsers(final ArrayMap<String, ArrayList<ChatUser>> relationMap) {
    final Set<String> __mapKeySet = relationMap.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are queried in chunks of 999 bound parameters.
    if (relationMap.size() > 999) {
      ArrayMap<String, ArrayList<ChatUser>> __tmpMap;
      int __tmpIndex;
      __tmpMap = new ArrayMap<String, ArrayList<ChatUser>>(999);
      __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = relationMap.size();
      while (__mapIndex < __limit) {
        __tmpMap.put(relationMap.keyAt(__mapIndex), relationMap.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == 999) {
          loadChatUsers(__tmpMap);
          __tmpMap = new ArrayMap<String, ArrayList<ChatUser>>(999);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        loadChatUsers(__tmpMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects six named columns from ChatUser for the given ids.
    _stringBuilder.append("SELECT `id`,`userId`,`onlineStatus`,`mobile`,`firebaseToken`,`chatId` FROM `ChatUser` WHERE `chatId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Stops early when no chatId column exists, because rows could not be matched. The cursor
      // still closes.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chatId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndex(_cursor, "onlineStatus");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndex(_cursor, "mobile");
      final int _cursorIndexOfFirebaseToken = CursorUtil.getColumnIndex(_cursor, "firebaseToken");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chatId");
      // For each row with a non-null chatId that has a list, a new ChatUser is built. It receives
      // the user id, online status and token values from their columns when those columns are
      // present.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<ChatUser> _tmpRelation = relationMap.get(_tmpKey);
          if (_tmpRelation != null) {
            final ChatUser _item_1;
            _item_1 = new ChatUser();
            if (_cursorIndexOfId != -1) {
              _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursorIndexOfUserId != -1) {
              _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            if (_cursorIndexOfOnlineStatus != -1) {
              _item_1.onlineStatus = _cursor.getString(_cursorIndexOfOnlineStatus);
            }
            if (_cursorIndexOfMobile != -1) {
              _cursor.getString(_cursorIndexOfMobile);
            }
            if (_cursorIndexOfFirebaseToken != -1) {
              _item_1.firebaseToken = _cursor.getString(_cursorIndexOfFirebaseToken);
            }
            if (_cursorIndexOfChatId != -1) {
              _cursor.getString(_cursorIndexOfChatId);
            }
            // Each matched row adds one user, so a chat with three ChatUser rows ends with three
            // entries.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
