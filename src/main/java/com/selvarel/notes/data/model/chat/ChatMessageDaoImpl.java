/*
 * Room data-access implementation for chat messages, built on one RoomDatabase. The constructor
 * prepares an upsert adapter and reusable delete statements, and each write method borrows one of
 * these and wraps it in a transaction. Each read method builds a RoomSQLiteQuery per call, maps
 * every cursor row column by column into a new ChatMessage, and releases the cursor and query in
 * finally. Message history comes out as a paged DataSource factory ordered newest first, as a
 * one-shot list of rows up to a cutoff time, and as a count by message id.
 */
package com.selvarel.notes.data.model.chat;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the ChatMessage table. Each write runs between __db.beginTransaction() and
 * __db.endTransaction(). __db.setTransactionSuccessful() is reached only when the statement
 * returned without throwing.
 */
public final class ChatMessageDaoImpl implements ChatMessageDao {
  /**
   * Database that every statement and query in this class runs against; the adapter and the shared
   * statements are created from it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  /**
   * Reusable delete statement: a caller acquires it, binds one argument and releases it in finally
   * so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByChat;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  public ChatMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes this an upsert: a row that conflicts on a unique or primary key is
        // replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `ChatMessage` (`chatMessageId`,`chatId`,`fromId`,`toId`,`message`,`timeInMillis`,`messageType`,`fileUrl`,`tipCount`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        // Each nullable String field binds SQL NULL rather than an empty string, so a null
        // survives the round trip through the table.
        if (value.chatMessageId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.chatMessageId);
        }
        if (value.chatId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.chatId);
        }
        if (value.fromId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fromId);
        }
        if (value.toId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.toId);
        }
        if (value.message == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.message);
        }
        // timeInMillis and tipCount are primitives and are bound as numbers on every insert; a
        // zero is stored as 0, never as NULL.
        stmt.bindLong(6, value.timeInMillis);
        if (value.messageType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.messageType);
        }
        if (value.fileUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.fileUrl);
        }
        stmt.bindLong(9, value.tipCount);
      }
    };
    this.__preparedStmtOfDeleteByChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ChatMessage where chatId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ChatMessage where chatMessageId=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ChatMessage where chatMessageId in (?)";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(final ChatMessage chatMessage) {
    // Room guard against blocking database calls made from inside a suspending transaction; it
    // throws before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is a single-row write. The finally block runs __db.endTransaction() even when the
      // insert throws.
      __insertionAdapterOfChatMessage.insert(chatMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessagesByChatId(final String chatId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChat.acquire();
    // A null chatId binds SQL NULL, and chatId=NULL is never true in SQL, so nothing is deleted.
    if (chatId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, chatId);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is discarded; a chat with no messages deletes
      // nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByChat.release(_stmt);
    }
  }

  @Override
  public void deleteMessageById(final String messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageId.acquire();
    if (messageId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMessageId.release(_stmt);
    }
  }

  /**
   * chatId is bound once when the factory is built, and every DataSource the factory creates
   * reuses that same query. Rows come newest first because of the descending timeInMillis order;
   * messages with equal timestamps have no defined order between them.
   */
  @Override
  public DataSource.Factory<Integer, ChatMessage> getMessagesByChatId(final String chatId) {
    final String _sql = "select * from ChatMessage where chatId=? order by timeInMillis desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    return new DataSource.Factory<Integer, ChatMessage>() {
      @Override
      public LimitOffsetDataSource<ChatMessage> create() {
        // LimitOffsetDataSource pages the query with LIMIT and OFFSET and watches the ChatMessage
        // table, so a write to that table invalidates the source and the pager asks the factory
        // for a new one; true runs each count and page load in a transaction.
        return new LimitOffsetDataSource<ChatMessage>(__db, _statement, true, "ChatMessage") {
          @Override
          protected List<ChatMessage> convertRows(final Cursor cursor) {
            // Column indexes are looked up by name for each page, and getColumnIndexOrThrow throws
            // if a named column is absent.
            final int _cursorIndexOfChatMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "chatMessageId");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
            final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(cursor, "fromId");
            final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(cursor, "toId");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfTimeInMillis = CursorUtil.getColumnIndexOrThrow(cursor, "timeInMillis");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
            final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(cursor, "fileUrl");
            final int _cursorIndexOfTipCount = CursorUtil.getColumnIndexOrThrow(cursor, "tipCount");
            // Capacity is sized to the page's row count, so a page of 20 rows allocates room for
            // 20 items up front.
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(cursor.getCount());
            while (cursor.moveToNext()) {
              final ChatMessage _item;
              _item = new ChatMessage();
              final String _tmpChatMessageId;
              _tmpChatMessageId = cursor.getString(_cursorIndexOfChatMessageId);
              _item.chatMessageId = _tmpChatMessageId;
              final String _tmpChatId;
              _tmpChatId = cursor.getString(_cursorIndexOfChatId);
              _item.chatId = _tmpChatId;
              final String _tmpFromId;
              _tmpFromId = cursor.getString(_cursorIndexOfFromId);
              _item.fromId = _tmpFromId;
              final String _tmpToId;
              _tmpToId = cursor.getString(_cursorIndexOfToId);
              _item.toId = _tmpToId;
              final String _tmpMessage;
              _tmpMessage = cursor.getString(_cursorIndexOfMessage);
              _item.message = _tmpMessage;
              final long _tmpTimeInMillis;
              _tmpTimeInMillis = cursor.getLong(_cursorIndexOfTimeInMillis);
              _item.timeInMillis = _tmpTimeInMillis;
              final String _tmpMessageType;
              _tmpMessageType = cursor.getString(_cursorIndexOfMessageType);
              _item.messageType = _tmpMessageType;
              final String _tmpFileUrl;
              _tmpFileUrl = cursor.getString(_cursorIndexOfFileUrl);
              _item.fileUrl = _tmpFileUrl;
              final int _tmpTipCount;
              _tmpTipCount = cursor.getInt(_cursorIndexOfTipCount);
              _item.tipCount = _tmpTipCount;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<ChatMessage> getMessagesOlderThan(final long timeInMillis) {
    // BETWEEN is inclusive at both ends: with timeInMillis = 1000 a row at exactly 1000 is
    // returned, as is one at 0, but a row with a negative timestamp is not.
    final String _sql = "select * from ChatMessage where timeInMillis between 0 and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeInMillis);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor and null passes no cancellation signal; the cursor is read
    // directly and closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatMessageId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInMillis");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfTipCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tipCount");
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
        final String _tmpChatMessageId;
        _tmpChatMessageId = _cursor.getString(_cursorIndexOfChatMessageId);
        _item.chatMessageId = _tmpChatMessageId;
        final String _tmpChatId;
        _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        _item.chatId = _tmpChatId;
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        _item.fromId = _tmpFromId;
        final String _tmpToId;
        _tmpToId = _cursor.getString(_cursorIndexOfToId);
        _item.toId = _tmpToId;
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.message = _tmpMessage;
        final long _tmpTimeInMillis;
        _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
        _item.timeInMillis = _tmpTimeInMillis;
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.messageType = _tmpMessageType;
        final String _tmpFileUrl;
        _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        _item.fileUrl = _tmpFileUrl;
        final int _tmpTipCount;
        _tmpTipCount = _cursor.getInt(_cursorIndexOfTipCount);
        _item.tipCount = _tmpTipCount;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByMessageId(final String id) {
    // SQLite table names are case-insensitive, so chatmessage names the same table as ChatMessage
    // elsewhere in this class.
    final String _sql = "select COUNT(*) from chatmessage where chatMessageId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even when nothing matches, so the 0 branch only covers an empty
      // cursor; a null id matches no row and counts 0.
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
}
