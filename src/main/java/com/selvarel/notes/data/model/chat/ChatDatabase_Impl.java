/*
 * Implements ChatDatabase on Room for four tables: Conversation, ChatMessage, ChatUser and
 * Contact. createOpenHelper hands the platform open helper a RoomOpenHelper delegate whose
 * callbacks create or drop the tables, check an existing file's columns against the expected
 * layout, and pass create, open and destructive-migration events on to every callback in
 * mCallbacks. The invalidation tracker watches the same four tables, so observers of any of them
 * are told about changes. Each DAO accessor builds its implementation once, on first use, and
 * returns that same object afterwards. clearAllTables empties all four tables in one transaction
 * and then compacts the database file.
 */
package com.selvarel.notes.data.model.chat;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ChatDatabase_Impl extends ChatDatabase {
    /**
     * Each DAO field is volatile so that a thread reading it outside the lock sees either null or
     * a fully constructed DAO, never a half-built one.
     */
    private volatile GroupChatStore mConversationDao;

    private volatile ChatMessageDao mChatMessageDao;

    private volatile ContactDao mChatUserDao;

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed in the
        // database configuration.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction: if any statement throws,
            // setTransactionSuccessful is never reached and endTransaction rolls every delete
            // back.
            super.beginTransaction();
            // No foreign keys are declared for any table, so the order of these deletes does not
            // matter.
            _db.execSQL("DELETE FROM `Conversation`");
            _db.execSQL("DELETE FROM `ChatMessage`");
            _db.execSQL("DELETE FROM `ChatUser`");
            _db.execSQL("DELETE FROM `Contact`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, so the transaction is always closed; the cleanup
            // below runs in both cases.
            super.endTransaction();
            // A full checkpoint folds the write-ahead log into the main file before VACUUM. The
            // cursor is closed at once because its result is not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so when this method runs inside an outer
            // transaction the compaction is skipped and only the deletes happen.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // This schema has no FTS shadow tables and no views, so both maps stay empty.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These names must match the table names in createAllTables exactly, or writes to a
        // misspelled table would never reach its observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Conversation", "ChatMessage", "ChatUser", "Contact");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. RoomOpenHelper compares it with the version stored in the file to
        // decide whether to create the tables, migrate them or open the database as it is.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase aDb) {
                // chatId is the text primary key. Boolean flags and badgeCount are NOT NULL
                // integers, while lastTimeStamp may be null.
                aDb.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`chatId` TEXT NOT NULL, `isGroupChat` INTEGER NOT NULL, `admin` TEXT, `chatName` TEXT, `lastMessage` TEXT, `lastTimeStamp` INTEGER, `lastMessageType` TEXT, `badgeCount` INTEGER NOT NULL, `isPinChat` INTEGER NOT NULL, `participantsCsv` TEXT, `groupPicture` TEXT, `createdBy` TEXT, `muteIds` TEXT, `isArchived` INTEGER NOT NULL, `isMuted` INTEGER NOT NULL, `isLocalDelete` INTEGER NOT NULL, PRIMARY KEY(`chatId`))");
                aDb.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`chatMessageId` TEXT NOT NULL, `chatId` TEXT NOT NULL, `fromId` TEXT, `toId` TEXT, `message` TEXT, `timeInMillis` INTEGER NOT NULL, `messageType` TEXT, `fileUrl` TEXT, `tipCount` INTEGER NOT NULL, PRIMARY KEY(`chatMessageId`))");
                // ChatUser is keyed by an autoincrementing integer id and userId has no
                // constraint, so several rows may carry the same userId.
                aDb.execSQL("CREATE TABLE IF NOT EXISTS `ChatUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `onlineStatus` TEXT, `mobile` TEXT, `firebaseToken` TEXT, `chatId` TEXT)");
                // Contact is keyed by userId, the only NOT NULL column among its 28.
                aDb.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`followerCount` TEXT, `isSelected` INTEGER, `contactStatus` TEXT, `isFollowing` TEXT, `contactType` TEXT, `blockedStatus` TEXT, `reminderText` TEXT, `userId` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `profileImage` TEXT, `addressHash` TEXT, `email` TEXT, `mobile` TEXT, `countryCode` TEXT, `useTouchId` TEXT, `status` TEXT, `accountName` TEXT, `balance` TEXT, `otpId` TEXT, `country` TEXT, `state` TEXT, `countryId` TEXT, `stateId` TEXT, `city` TEXT, `coverImage` TEXT, `bio` TEXT, `username` TEXT, PRIMARY KEY(`userId`))");
                // room_master_table holds a single row (fixed id, INSERT OR REPLACE) with the
                // schema's identity hash. That hash must stay equal to the first hash passed to
                // RoomOpenHelper below.
                aDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                aDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '70926c9b222ddb60971464a111db7e08')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase aDb) {
                aDb.execSQL("DROP TABLE IF EXISTS `Conversation`");
                aDb.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
                aDb.execSQL("DROP TABLE IF EXISTS `ChatUser`");
                aDb.execSQL("DROP TABLE IF EXISTS `Contact`");
                // mCallbacks is null when no callbacks were registered, so every forwarding loop
                // checks it first. Callbacks hear onDestructiveMigration only after all four
                // drops.
                if (ChatDatabase_Impl.this.mCallbacks != null) {
                    int _size = ChatDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ChatDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(aDb);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase aDb) {
                if (ChatDatabase_Impl.this.mCallbacks != null) {
                    int _size = ChatDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ChatDatabase_Impl.this.mCallbacks.get(_i).onCreate(aDb);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase aDb) {
                // mDatabase is set and change tracking is set up on this connection before any
                // user callback runs, so work done in an onOpen callback already goes through a
                // tracked database.
                ChatDatabase_Impl.this.mDatabase = aDb;
                ChatDatabase_Impl.this.internalInitInvalidationTracker(aDb);
                if (ChatDatabase_Impl.this.mCallbacks != null) {
                    int _size = ChatDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ChatDatabase_Impl.this.mCallbacks.get(_i).onOpen(aDb);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase aDb) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase aDb) {
                // Removes any FTS sync triggers before migration statements run, so they cannot
                // fire against tables being altered.
                DBUtil.dropFtsSyncTriggers(aDb);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase aDb) {
                // Capacity 16 matches the column count. Column arguments are: name, type, NOT NULL
                // flag, position in the primary key (0 when the column is not part of it), default
                // value, and origin.
                final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<>(16);
                _columnsConversation.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 1, null, 1));
                _columnsConversation.put("isGroupChat", new TableInfo.Column("isGroupChat", "INTEGER", true, 0, null, 1));
                _columnsConversation.put("admin", new TableInfo.Column("admin", "TEXT", false, 0, null, 1));
                _columnsConversation.put("chatName", new TableInfo.Column("chatName", "TEXT", false, 0, null, 1));
                _columnsConversation.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0, null, 1));
                // Must mirror the CREATE statement: lastTimeStamp is declared without NOT NULL, so
                // its flag is false, while badgeCount below is NOT NULL, so its flag is true.
                // Changing only one side makes validation fail for every existing file.
                _columnsConversation.put("lastTimeStamp", new TableInfo.Column("lastTimeStamp", "INTEGER", false, 0, null, 1));
                _columnsConversation.put("lastMessageType", new TableInfo.Column("lastMessageType", "TEXT", false, 0, null, 1));
                _columnsConversation.put("badgeCount", new TableInfo.Column("badgeCount", "INTEGER", true, 0, null, 1));
                _columnsConversation.put("isPinChat", new TableInfo.Column("isPinChat", "INTEGER", true, 0, null, 1));
                _columnsConversation.put("participantsCsv", new TableInfo.Column("participantsCsv", "TEXT", false, 0, null, 1));
                _columnsConversation.put("groupPicture", new TableInfo.Column("groupPicture", "TEXT", false, 0, null, 1));
                _columnsConversation.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, 1));
                _columnsConversation.put("muteIds", new TableInfo.Column("muteIds", "TEXT", false, 0, null, 1));
                _columnsConversation.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1));
                _columnsConversation.put("isMuted", new TableInfo.Column("isMuted", "INTEGER", true, 0, null, 1));
                _columnsConversation.put("isLocalDelete", new TableInfo.Column("isLocalDelete", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesConversation = new HashSet<>(0);
                final TableInfo _infoConversation = new TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
                // Reads the live table's columns, foreign keys and indices from the opened file,
                // for comparison with the expected TableInfo.
                final TableInfo _existingConversation = TableInfo.read(aDb, "Conversation");
                if (!_infoConversation.equals(_existingConversation)) {
                    // The message names both the table and the entity class it maps, so a mismatch
                    // points straight to the class to check.
                    return new RoomOpenHelper.ValidationResult(false, "Conversation(com.selvarel.notes.data.model.chat.Conversation).\n"
                            +" Expected:\n"+_infoConversation+"\n"
                            +" Found:\n"+_existingConversation);
                }
                // Capacity 9 matches ChatMessage's column count. Only chatMessageId is the key,
                // and chatId, timeInMillis and tipCount are the other NOT NULL columns.
                final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<>(9);
                _columnsChatMessage.put("chatMessageId", new TableInfo.Column("chatMessageId", "TEXT", true, 1, null, 1));
                _columnsChatMessage.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, 1));
                _columnsChatMessage.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, 1));
                _columnsChatMessage.put("toId", new TableInfo.Column("toId", "TEXT", false, 0, null, 1));
                _columnsChatMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                _columnsChatMessage.put("timeInMillis", new TableInfo.Column("timeInMillis", "INTEGER", true, 0, null, 1));
                _columnsChatMessage.put("messageType", new TableInfo.Column("messageType", "TEXT", false, 0, null, 1));
                _columnsChatMessage.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0, null, 1));
                _columnsChatMessage.put("tipCount", new TableInfo.Column("tipCount", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<>(0);
                final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
                final TableInfo _existingChatMessage = TableInfo.read(aDb, "ChatMessage");
                if (!_infoChatMessage.equals(_existingChatMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatMessage(com.selvarel.notes.data.model.chat.ChatMessage).\n"
                            +" Expected:\n"+_infoChatMessage+"\n"
                            +" Found:\n"+_existingChatMessage);
                }
                // Capacity 6. id is both NOT NULL and the only key column, as in its AUTOINCREMENT
                // declaration.
                final HashMap<String, TableInfo.Column> _columnsChatUser = new HashMap<>(6);
                _columnsChatUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsChatUser.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsChatUser.put("onlineStatus", new TableInfo.Column("onlineStatus", "TEXT", false, 0, null, 1));
                _columnsChatUser.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
                _columnsChatUser.put("firebaseToken", new TableInfo.Column("firebaseToken", "TEXT", false, 0, null, 1));
                _columnsChatUser.put("chatId", new TableInfo.Column("chatId", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatUser = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesChatUser = new HashSet<>(0);
                final TableInfo _infoChatUser = new TableInfo("ChatUser", _columnsChatUser, _foreignKeysChatUser, _indicesChatUser);
                final TableInfo _existingChatUser = TableInfo.read(aDb, "ChatUser");
                if (!_infoChatUser.equals(_existingChatUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatUser(com.selvarel.notes.data.model.chat.ChatUser).\n"
                            +" Expected:\n"+_infoChatUser+"\n"
                            +" Found:\n"+_existingChatUser);
                }
                // Capacity 28. Contact's expected layout is checked last, so it is reached only
                // when the other three tables match.
                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<>(28);
                _columnsContact.put("followerCount", new TableInfo.Column("followerCount", "TEXT", false, 0, null, 1));
                _columnsContact.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", false, 0, null, 1));
                _columnsContact.put("contactStatus", new TableInfo.Column("contactStatus", "TEXT", false, 0, null, 1));
                _columnsContact.put("isFollowing", new TableInfo.Column("isFollowing", "TEXT", false, 0, null, 1));
                _columnsContact.put("contactType", new TableInfo.Column("contactType", "TEXT", false, 0, null, 1));
                _columnsContact.put("blockedStatus", new TableInfo.Column("blockedStatus", "TEXT", false, 0, null, 1));
                _columnsContact.put("reminderText", new TableInfo.Column("reminderText", "TEXT", false, 0, null, 1));
                // The only column with a non-zero key position, matching PRIMARY KEY(userId).
                _columnsContact.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                _columnsContact.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
                _columnsContact.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
                _columnsContact.put("profileImage", new TableInfo.Column("profileImage", "TEXT", false, 0, null, 1));
                _columnsContact.put("addressHash", new TableInfo.Column("addressHash", "TEXT", false, 0, null, 1));
                _columnsContact.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                _columnsContact.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
                _columnsContact.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
                _columnsContact.put("useTouchId", new TableInfo.Column("useTouchId", "TEXT", false, 0, null, 1));
                _columnsContact.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsContact.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, 1));
                _columnsContact.put("balance", new TableInfo.Column("balance", "TEXT", false, 0, null, 1));
                _columnsContact.put("otpId", new TableInfo.Column("otpId", "TEXT", false, 0, null, 1));
                _columnsContact.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
                _columnsContact.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
                _columnsContact.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0, null, 1));
                _columnsContact.put("stateId", new TableInfo.Column("stateId", "TEXT", false, 0, null, 1));
                _columnsContact.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                _columnsContact.put("coverImage", new TableInfo.Column("coverImage", "TEXT", false, 0, null, 1));
                _columnsContact.put("bio", new TableInfo.Column("bio", "TEXT", false, 0, null, 1));
                _columnsContact.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesContact = new HashSet<>(0);
                final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final TableInfo _existingContact = TableInfo.read(aDb, "Contact");
                if (!_infoContact.equals(_existingContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "Contact(com.selvarel.notes.data.model.Contact).\n"
                            +" Expected:\n"+_infoContact+"\n"
                            +" Found:\n"+_existingContact);
                }
                // A passing result is returned only after all four tables compared equal.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "70926c9b222ddb60971464a111db7e08", "57b2e70136f35eb7d922da0aeb886470");
        // Wraps the delegate in a platform open-helper configuration that carries the context, the
        // database name and this callback. The configured factory then builds the helper that Room
        // opens.
        final SupportSQLiteOpenHelper.Configuration.Builder _aDb = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _aDb.name(configuration.name);
        _aDb.callback(_openCallback);
        return configuration.sqliteOpenHelperFactory.create(_aDb.build());
    }

    @Override
    public ChatMessageDao chatMessageDao() {
        if (mChatMessageDao != null) {
            return mChatMessageDao;
        } else {
            synchronized(this) {
                if(mChatMessageDao == null) {
                    mChatMessageDao = new ChatMessageDaoImpl(this);
                }
                return mChatMessageDao;
            }
        }
    }

    @Override
    public ContactDao chatUserDao() {
        if (mChatUserDao != null) {
            return mChatUserDao;
        } else {
            synchronized(this) {
                if(mChatUserDao == null) {
                    mChatUserDao = new ContactDaoImpl(this);
                }
                return mChatUserDao;
            }
        }
    }

    @Override
    public GroupChatStore conversationDao() {
        if (mConversationDao != null) {
            return mConversationDao;
        } else {
            synchronized(this) {
                if(mConversationDao == null) {
                    mConversationDao = new ConversationDaoImpl(this);
                }
                return mConversationDao;
            }
        }
    }
}
