/*
 * Holds the process-wide application object and the chat sync it drives. In onCreate it builds the
 * local Room chat database, registers lifecycle observers and starts watching two maintenance
 * flags in Firebase Realtime Database. After ensureAuthenticated has a Firebase user,
 * setupUserData sets rootRef and storageRef, writes the user's presence and subscribes to the
 * user's conversations node. Each conversation change goes through chained single-value reads:
 * group details fill a Conversation, missing message ids are fetched, parsed and inserted into
 * Room, and for incoming messages a notification may be posted and the unread badge updated.
 * rootRef and storageRef stay null until setupUserData runs, so every `?.` chain built on them
 * does nothing before sign-in.
 */
package com.selvarel.notes.ui.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import com.selvarel.notes.R
import com.selvarel.notes.data.model.chat.ChatDatabase
import com.selvarel.notes.data.model.chat.ChatIdUtils
import com.selvarel.notes.data.model.chat.ChatMessage
import com.selvarel.notes.data.model.chat.Conversation
import com.selvarel.notes.data.model.chat.optBool
import com.selvarel.notes.data.model.chat.optLong
import com.selvarel.notes.data.model.chat.optString
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.chat.MaintenanceEvent
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.model.response.BaseResponse
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.ui.authentication.login.LoginActivity
import com.selvarel.notes.ui.home.HomeActivity
import com.selvarel.notes.ui.setting.MaintenanceActivity
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.NotificationHelper
import com.selvarel.notes.util.PreferenceUtils
import com.selvarel.notes.util.UserSession
import com.selvarel.notes.util.SessionUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import io.branch.referral.Branch
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.ref.WeakReference
import java.util.Random
import org.json.JSONException
import org.json.JSONObject

/**
 * Custom Application class that provides a singleton instance for global access.
 */
class BaseApplication : MultiDexApplication() {

    // ==================== State ====================

    var foreground    : Boolean = false
    var started       : Boolean = false
    /**
     * Set by the Android maintenance flag. It is read on each return to foreground to redirect to
     * the maintenance screen, and when the flag clears it decides whether to send the user back to
     * login.
     */
    var maintenanceActive  : Boolean = false
    /**
     * Mirrors the Messaging maintenance flag. Each change of the flag is also posted on EventBus
     * as a MaintenanceEvent.
     */
    var messagingMaintenance: Boolean = false
    /**
     * Points to the activity that is currently resumed and is cleared on pause, so it refers to an
     * activity only between resume and pause. The weak reference does not keep a finished activity
     * alive.
     */
    var currentActivity: WeakReference<Activity>? = null

    // ==================== Core (lateinit) ====================

    lateinit var handler      : Handler
    /**
     * Built in onCreate with main-thread queries allowed. Every DAO call in this class therefore
     * runs synchronously on whatever thread the caller or Firebase callback uses.
     */
    lateinit var chatDatabase : ChatDatabase

    /**
     * Stays null until setupUserData runs. Until then, every write, listener and delete chained on
     * it with `?.` silently does nothing.
     */
    var rootRef   : DatabaseReference?  = null
        private set
    /**
     * Rooted at the Firebase auth uid, not at the app user id that the database paths use. Here it
     * only serves to reach the storage instance when deleting image files.
     */
    var storageRef: StorageReference? = null
        private set

    // ==================== Data ====================

    var dynamicLinkData: String? = null
    /**
     * The chat currently on screen. MessageNotifier compares each incoming message's chat with
     * this value to suppress the notification and reset that chat's badge.
     */
    var openChatId: String = ""
    /**
     * Receives the process foreground/background transitions after the foreground field has been
     * updated.
     */
    var appStateCallback: AppStateCallback? = null

    // ==================== Computed ====================

    val referralCode: String
        get() {
            // dynamicLinkData is parsed as JSON, and its "+non_branch_link" value is cut down to
            // its last path segment. A link whose path ends in /r/abc123 yields "abc123". The
            // result is empty when there is no data, the key is missing or the JSON is malformed.
            var code = ""
            if (!TextUtils.isEmpty(dynamicLinkData)) {
                try {
                    code = parseReferralCode(JSONObject(dynamicLinkData!!).optString("+non_branch_link", ""))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return code
        }


    // ==================== Initialisation ====================

    private fun loadUserId(): String = UserSession.getUserId(this)

    /**
     * Called once the Firebase user is signed in.
     * Initialises the per-user database references.
     */
    private fun setupUserData(user: FirebaseUser) {
        rootRef = FirebaseDatabase.getInstance().reference
        // This onDisconnect write is registered on the server. If the connection drops without
        // markOffline running, OnlineStatus still becomes "offline".
        rootRef?.child("users")?.child(loadUserId())?.child("OnlineStatus")?.onDisconnect()?.setValue("offline")

        // Storage is keyed by the Firebase uid, while database paths use loadUserId; the two ids
        // are distinct values.
        storageRef = FirebaseStorage.getInstance().getReference(user.uid)

        // setValue replaces the whole users/<id> node with the four presence fields, so any other
        // child stored there is dropped.
        markOnline()

        // onChildAdded fires once for each existing conversation when the listener attaches, and
        // again for each new one; changes go to the same handler. Removed and moved entries are
        // ignored.
        rootRef?.child("conversations")?.child(loadUserId())?.apply {
            addChildEventListener(object : ChildEventListener {
                override fun onChildAdded(dataSnapshot: DataSnapshot, prevKey: String?) {
                    handleConversationChanged(dataSnapshot)
                }
                override fun onChildChanged(dataSnapshot: DataSnapshot, prevKey: String?) {
                    handleConversationChanged(dataSnapshot)
                }
                override fun onChildRemoved(dataSnapshot: DataSnapshot) {}
                override fun onChildMoved(dataSnapshot: DataSnapshot, prevKey: String?) {}
                override fun onCancelled(databaseError: DatabaseError) {}
            })
            // A separate one-time read of the whole node builds the Conversation rows and loads
            // group details. Existing entries reach both listeners, so the message-id checks in
            // Room keep the same message from being inserted twice.
            orderByKey()?.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    handleConversationsSnapshot(dataSnapshot)
                }
                override fun onCancelled(databaseError: DatabaseError) {}
            })
        }

        // Runs on every setupUserData call, so each successful ensureAuthenticated starts another
        // cleanup pass.
        scheduleChatCleanup()
    }

    // ==================== Online Status ====================

    private fun markOnline() {
        // ServerValue.TIMESTAMP is a placeholder that the database server replaces with its own
        // clock time when the write lands.
        val updates = mutableMapOf<String, Any>(
            "OnlineStatus" to "online",
            "phoneNumber"  to getPhoneKey(),
            "token"        to MyApp.getToken(instance),
            "lastSeen"     to ServerValue.TIMESTAMP
        )
        rootRef?.child("users")?.child(loadUserId())?.setValue(updates)
    }

    private fun markOffline() {
        val userId = loadUserId()
        // Same shape as markOnline, but with an empty token. The write is skipped when no user id
        // is stored.
        val updates = mutableMapOf<String, Any>(
            "OnlineStatus" to "offline",
            "phoneNumber"  to getPhoneKey(),
            "token"        to "",
            "lastSeen"     to ServerValue.TIMESTAMP
        )
        if (!TextUtils.isEmpty(userId)) {
            rootRef?.child("users")?.child(userId)?.setValue(updates)
        }
    }

    /**
     * Unlike markOnline, this touches only the OnlineStatus child and leaves the token, phone and
     * lastSeen unchanged. It runs on every activity resume.
     */
    private fun writeOnlineStatus(status: String) {
        val userId = loadUserId()
        if (!TextUtils.isEmpty(userId)) {
            rootRef?.child("users")?.child(userId)?.child("OnlineStatus")?.setValue(status)
        }
    }

    // ==================== Maintenance ====================

    private fun observeMaintenanceMode() {
        val root = FirebaseDatabase.getInstance().reference
        // Only Long values count: 1 means on, any other number means off, and null or non-numeric
        // values are ignored. For example, the sequence 1 then 0 while in foreground opens the
        // maintenance screen and then login. If 1 arrives in background, the redirect happens
        // later in onForeground.
        val androidListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val value = snapshot.value
                if (value is Long) {
                    if (value == 1L) {
                        maintenanceActive = true
                        if (foreground) navigateToMaintenance()
                    } else {
                        if (foreground && maintenanceActive) navigateToLogin()
                        maintenanceActive = false
                    }
                }
            }
            override fun onCancelled(databaseError: DatabaseError) {}
        }
        // Reads from the database root directly rather than rootRef, because this starts in
        // onCreate, before any user is signed in.
        root.child("maintenanceMode").child("Android").addValueEventListener(androidListener)

        val messagingListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val value = snapshot.value
                if (value is Long) {
                    // The event is posted on every snapshot, including repeats of the same value.
                    messagingMaintenance = value == 1L
                    postConnectionEvent(messagingMaintenance)
                }
            }
            override fun onCancelled(databaseError: DatabaseError) {}
        }
        root.child("maintenanceMode").child("Messaging").addValueEventListener(messagingListener)
    }

    // ==================== Navigation ====================

    fun navigateToLogin() {
        // NEW_TASK is needed when starting an activity from the application context, and
        // CLEAR_TASK drops the existing back stack.
        startActivity(Intent(this, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    fun navigateToMaintenance() {
        // Uses the companion instance, which is this same object once onCreate has run.
        instance.startActivity(Intent(instance, MaintenanceActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    // ==================== Auth ====================

    fun requestLogout() {
        // Server logout is attempted only when a first account exists and the network check
        // passes; in every other case only the local logout runs. checkNetwork shows its toast
        // before the local logout when offline.
        if (MyApp.getFirstAccount() != null && checkNetwork()) {
            ApiClient.getService().logout().enqueue(object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    val body = response.body()
                    // Local logout follows only a successful server reply. A network failure shows
                    // a toast and leaves the user signed in.
                    if (body != null && body.settings!!.isSuccess) logout()
                }
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    DialogUtils.showToast(this@BaseApplication, getString(R.string.internet_error))
                }
            })
        } else {
            logout()
        }
    }

    fun postConnectionEvent(inMaintenance: Boolean) {
        // Any EventBus subscriber for MaintenanceEvent receives the flag.
        EventBus.getDefault().post(MaintenanceEvent(inMaintenance))
    }

    fun checkNetwork(): Boolean {
        // Shows the internet-error toast as a side effect whenever it returns false.
        if (!SessionUtils.isNetworkConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.internet_error))
            return false
        }
        return true
    }

    fun ensureAuthenticated(onAuthCallback: () -> Unit) {
        // The Firebase email account is derived from the phone key, so one phone number maps to
        // one Firebase account.
        val email = getPhoneKey()
        val auth  = FirebaseAuth.getInstance()
        var user  = auth.currentUser
        // When no Firebase user is cached, the sign-in methods for the derived email decide
        // between signing in and creating the account. A failed lookup counts as zero methods and
        // leads to an account creation attempt.
        if (user == null) {
            auth.fetchSignInMethodsForEmail("$email@mail.example").addOnCompleteListener { task ->
                val result: List<String> = if (task.isSuccessful) task.result?.signInMethods ?: emptyList() else emptyList()
                // On sign-in failure nothing runs: setupUserData and onAuthCallback are both
                // skipped.
                if (result.size > 0) {
                    auth.signInWithEmailAndPassword("$email@mail.example", "YOUR_FIREBASE_PASSWORD")
                        .addOnSuccessListener {
                            user = it.user
                            setupUserData(user!!)
                            onAuthCallback()
                        }
                        .addOnFailureListener {}
                        .addOnCompleteListener {}
                } else {
                    // Account creation has no failure handler either. The callback runs only on
                    // success, after setupUserData has set rootRef.
                    auth.createUserWithEmailAndPassword("$email@mail.example", "YOUR_FIREBASE_PASSWORD")
                        .addOnSuccessListener {
                            user = it.user
                            setupUserData(user!!)
                            onAuthCallback()
                        }
                }
            }
        } else {
            // Already signed in: setup runs at once, before the callback, so rootRef is ready when
            // the callback fires.
            setupUserData(user!!)
            onAuthCallback()
        }
    }

    fun logout() {
        FirebaseAuth.getInstance().signOut()
        // markOffline must run before UserSession.initDefaults, because it reads the user id and
        // phone key from the session that initDefaults resets.
        markOffline()
        UserSession.initDefaults(this)
        // Wipes every local chat table, so messages, users and conversations are fetched again
        // after the next sign-in.
        chatDatabase.clearAllTables()
        startActivity(Intent(this, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    // ==================== Lifecycle ====================

    override fun onCreate() {
        super.onCreate()
        // Set first so that navigateToMaintenance and other code reaching the companion instance
        // work from the start.
        instance = this
        // The Room file name fixes where chat data lives on disk. Changing it would leave existing
        // rows behind in the old file.
        chatDatabase = Room.databaseBuilder(
            this, ChatDatabase::class.java, "note-chat-database"
        ).allowMainThreadQueries().build()
        // Created on the main thread in onCreate, so the Handler is bound to the main looper.
        handler = Handler()
        MultiDex.install(this)
        registerLifecycleCallbacks()
        // Starts before sign-in; maintenance handling does not depend on an authenticated user.
        observeMaintenanceMode()
        // Reset to false at each process start.
        PreferenceUtils.putBoolean(this, "AppUpdateDialogShow", false)
        Branch.getAutoInstance(this)
    }

    private fun registerLifecycleCallbacks() {
        // The process-level observer reports app-wide foreground/background changes, while the
        // activity callbacks track the single resumed activity.
        val observer = AppLifecycleObserver(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
                // Every resume writes "online", which restores the status after an onDisconnect
                // write or markOffline.
                writeOnlineStatus("online")
            }
            override fun onActivityPaused(activity: Activity) { currentActivity!!.clear() }
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // Foreground is set before the maintenance check, so navigateToMaintenance runs only while
        // the app is visible.
        observer.setListener(object : AppLifecycleObserver.ForegroundListener {
            override fun onForeground() {
                foreground = true
                appStateCallback?.onForeground()
                if (maintenanceActive) navigateToMaintenance()
            }
            override fun onBackground() {
                foreground = false
                appStateCallback?.onBackground()
            }
        })
    }

    // ==================== Firebase Conversation Listeners ====================

    /**
     * Handles a changed conversation entry: fetches its last message unless it is already stored.
     */
    private fun handleConversationChanged(dataSnapshot: DataSnapshot) {
        // The snapshot key is the conversation entry's key, and it is handed on as the chat id.
        // The badge and last_message reads are discarded.
        val change    = dataSnapshot.value as HashMap<String, Any?>
        val messageId = dataSnapshot.key!!
        change.optLong("badge")
        val lastMsgId      = change.optString("last_message_id")
        change.optString("last_message")
        val timestamp      = change.optLong("timestamp")

        // If the entry's last message is already stored locally, no fetch follows.
        if (chatDatabase.chatMessageDao().countByMessageId(lastMsgId) > 0) return

        val chatRef = rootRef?.child("messages")?.child(lastMsgId)
        val listener = MessageSnapshotListener(this, messageId, timestamp)
        chatRef?.addListenerForSingleValueEvent(listener)
    }

    /**
     * Called when the conversations node is loaded. Processes each conversation entry
     * and attaches a single-value listener to load its group details.
     */
    private fun handleConversationsSnapshot(dataSnapshot: DataSnapshot) {
        // The value is null when the user has no conversations node at all.
        if (dataSnapshot.value == null) return

        // Each key is a chat id. The Conversation is seeded here with preview, badge and
        // timestamp, and completed later when its group snapshot arrives.
        val map = dataSnapshot.value as HashMap<String, HashMap<String, Any?>>
        for (key in map.keys) {
            val item = map[key]!!
            val conversation = Conversation().apply {
                chatId        = key
                lastMessage   = item.optString("last_message")
                badgeCount    = item.optLong("badge").toInt()
                lastTimeStamp = item.optLong("timestamp")
            }

            val group = rootRef?.child("groups")?.child(key)
            val listener = GroupConversationListener(this, conversation, key)
            group?.addListenerForSingleValueEvent(listener)
        }
    }

    // ==================== Helper Methods ====================

    /** Populates a [Conversation] from a group snapshot. */
    private fun populateConversation(conversation: Conversation, dataSnapshot: DataSnapshot) {
        // Overwrites the group fields from groups/<chatId>. Archive and local-delete flags are
        // reset to false on every call.
        val data = dataSnapshot.value as HashMap<String, Any?>
        conversation.participantsCsv = data.optString("participants")
        conversation.groupPicture    = data.optString("group_picture")
        conversation.admin           = data.optString("adminids")
        conversation.isGroupChat     = data.optBool("is_group_chat")
        conversation.chatName        = data.optString("chat_name")
        conversation.createdBy       = data.optString("created_by")
        conversation.muteIds         = data.optString("mute_ids")

        // mute_ids is a comma-separated list of ids. For example, "u1,u7" mutes the chat when the
        // current user id is "u7".
        if (!TextUtils.isEmpty(conversation.muteIds)) {
            val muteArr = TextUtils.split(conversation.muteIds, ",")
            conversation.isMuted = ArrayList(listOf(*muteArr)).contains(loadUserId())
        } else {
            conversation.isMuted = false
        }
        conversation.isArchived = false
        conversation.isLocalDelete = false
    }

    /**
     * Parses a single message snapshot from Firebase into a [ChatMessage].
     * Returns null if snapshot has no data.
     */
    private fun parseMessage(snapshot: DataSnapshot, chatId: String): ChatMessage? {
        // A message that has been deleted remotely yields null, and callers then skip it.
        if (snapshot.value == null) return null
        val data        = snapshot.value as HashMap<String, Any?>
        val from        = data.optString("from")
        val message     = data.optString("message")
        val messageType = data.optString("message_type")
        val timestamp   = data.optLong("timestamp")
        val tipBy       = data.optLong("tip_by")
        val to          = data.optString("to")
        val url         = data.optString("url")

        return ChatMessage().apply {
            // The Firebase key becomes the message id; a missing key gives an empty id.
            chatMessageId = snapshot.key ?: ""
            this.chatId        = chatId
            this.message       = message
            this.messageType   = messageType
            this.toId          = to
            this.fileUrl       = url
            this.timeInMillis  = timestamp
            // tip_by is read as a Long and narrowed to Int.
            this.tipCount      = tipBy.toInt()
            this.fromId        = from
        }
    }

    /** Fetches user info from the API if not already in the local database. */
    private fun fetchUserIfMissing(
        userId: String,
        deliverResult: Boolean,
        onSuccess: (UserInfo?) -> Unit
    ) {
        // A missing user triggers one API call, and only the first entry of the returned data is
        // stored. An API failure or an unsuccessful reply stores nothing and never calls
        // onSuccess. When the user is already stored, onSuccess runs synchronously with the local
        // row, provided deliverResult is true.
        if (chatDatabase.chatUserDao().countByUserId(userId) <= 0) {
            ApiClient.getService().userDetailOnId(userId)
                .enqueue(object : Callback<ListResponse<UserInfo>> {
                    override fun onResponse(
                        call: Call<ListResponse<UserInfo>>,
                        response: Response<ListResponse<UserInfo>>
                    ) {
                        if (response.body() != null
                            && response.body()!!.settings != null
                            && response.body()!!.settings!!.isSuccess
                        ) {
                            val user = response.body()?.data?.get(0)
                            chatDatabase.chatUserDao().insertContacts(listOf(user))
                            if (deliverResult) onSuccess(user)
                        }
                    }
                    override fun onFailure(call: Call<ListResponse<UserInfo>>, t: Throwable) {}
                })
        } else if (deliverResult) {
            onSuccess(chatDatabase.chatUserDao().getContactByUserId(userId))
        }
    }

    fun loadParticipants(participantsCsv: String) {
        // A list without a comma is skipped entirely, so a single id fetches nothing. "a,b" checks
        // both a and b, and any listed id includes the current user's if present.
        if (TextUtils.isEmpty(participantsCsv) || !participantsCsv.contains(",")) return
        val participantIds = ArrayList(listOf(*TextUtils.split(participantsCsv, ",")))
        for (i in participantIds.indices) {
            fetchUserIfMissing(participantIds[i], false) { }
        }
    }

    /**
     * Country code followed by mobile number. It is used both as the Firebase email local part and
     * as the phoneNumber field.
     */
    private fun getPhoneKey(): String = UserSession.getCountryCode(this) + UserSession.getMobile(this)

    // ==================== Chat Cleanup ====================

    private fun deleteStaleChats() {
        // Each message older than the cutoff is removed in up to four places: the Room row,
        // messages/<id>, the group's message index and, for images, the storage file.
        val oneWeekAgo = ChatIdUtils.companion.getWeekAgoMillis()
        val stale: List<ChatMessage>? = chatDatabase.chatMessageDao().getMessagesOlderThan(oneWeekAgo)
        if (stale != null && stale.size > 0) {
            for (message in stale) {
                // Messages without an id are skipped and stay in Room.
                if (TextUtils.isEmpty(message.chatMessageId)) continue
                chatDatabase.chatMessageDao().deleteMessageById(message.chatMessageId)
                rootRef?.child("messages")?.child(message.chatMessageId)?.removeValue()
                rootRef?.child("groups")?.child(message.chatId)?.child("messages")?.child(message.chatMessageId)?.removeValue()
                // getReferenceFromUrl throws IllegalArgumentException for a URL outside the
                // storage bucket, which the catch absorbs.
                if (message.messageType == "image") {
                    // fileUrl is the download URL; a keyboard GIF links elsewhere and has no file in the bucket.
                    try { storageRef?.storage?.getReferenceFromUrl(message.fileUrl)?.delete() } catch (e: IllegalArgumentException) {}
                }
            }
        }
    }

    private fun scheduleChatCleanup() {
        // defer runs deleteStaleChats only at subscription time, and subscribeOn moves that work
        // onto the io scheduler. The emitted Unit is ignored.
        Observable.defer(object : Supplier<ObservableSource<out Unit>> {
            override fun get(): ObservableSource<out Unit> {
                deleteStaleChats()
                return Observable.just(Unit)
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
    }

    // ==================== Inner classes ====================

    /**
     * Loads a group's details, then fetches its messages newer than the last stored one.
     */
    private class GroupConversationListener(
        private val app: BaseApplication,
        private val conversation: Conversation,
        private val chatId: String
    ) : ValueEventListener {

        /**
         * When groups/<chatId> is absent, nothing is fetched and the conversation is never stored.
         */
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                app.populateConversation(conversation, dataSnapshot)
                app.loadParticipants(conversation.participantsCsv)
                val existing = app.chatDatabase.conversationDao().getConversation(chatId)
                // The group's messages map holds numeric values ordered by orderByValue; startAt
                // keeps entries at or above the bound. If the last stored timestamp is 1000, the
                // fetch starts at 1001. A chat with no stored row starts from getWeekAgoMillis
                // instead.
                val fetchFrom = if (existing != null) existing.conversation.lastTimeStamp!! + 1 else ChatIdUtils.companion.getWeekAgoMillis()
                app.rootRef?.child("groups")?.child(chatId)?.child("messages")?.orderByValue()
                    ?.startAt(fetchFrom.toDouble())
                    ?.addListenerForSingleValueEvent(GroupMessagesListener(app, conversation, chatId))
            }
        }

        /**
         * Errors are dropped, so a cancelled read leaves the conversation unsynced until the next
         * snapshot.
         */
        override fun onCancelled(databaseError: DatabaseError) {}

        /**
         * Iterates message keys and attaches a listener for each to fetch full content.
         */
        private class GroupMessagesListener(
            private val app: BaseApplication,
            private val conversation: Conversation,
            private val chatId: String
        ) : ValueEventListener {

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.value == null) return
                // Only the keys are used; each key is a message id in messages/.
                val map = dataSnapshot.value as HashMap<String, Any>
                for (key in map.keys) {
                    val messageId = key
                    // Ids already in Room are not refetched.
                    if (app.chatDatabase.chatMessageDao().countByMessageId(messageId) > 0) continue
                    app.rootRef?.child("messages")?.child(messageId)?.addListenerForSingleValueEvent(GroupMessageListener(app, chatId))
                }
                // Inserted right after the reads are started, before any message arrives. The
                // preview is then refreshed by updateLastMessage as each message is stored.
                app.chatDatabase.conversationDao().insertGroup(conversation)
            }

            override fun onCancelled(databaseError: DatabaseError) {}

            /**
             * Fetches the full message data for a single message ID and saves to DB.
             */
            private class GroupMessageListener(private val app: BaseApplication, private val chatId: String) : ValueEventListener {

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Each fetched message is stored and also becomes the conversation's preview,
                    // last time and type.
                    val message = app.parseMessage(dataSnapshot, chatId)
                    if (message != null) {
                        app.chatDatabase.chatMessageDao().insertMessage(message)
                        app.chatDatabase.conversationDao().updateLastMessage(
                            message.chatId, message.getPreviewText(), message.timeInMillis, message.messageType
                        )
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            }
        }
    }

    /**
     * Fetches the full message data for a new message ID and persists it + updates conversation.
     */
    private class MessageSnapshotListener(
        private val app: BaseApplication,
        private val chatId: String,
        private val timestamp: Long
    ) : ValueEventListener {

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val message = app.parseMessage(dataSnapshot, chatId)
            if (message != null) {
                // Checked again because the same message may have been stored through the group
                // path between the first check and this reply.
                if (app.chatDatabase.chatMessageDao().countByMessageId(message.chatMessageId) > 0) return
                app.chatDatabase.chatMessageDao().insertMessage(message)

                // Reuses the stored row when the chat is known, so pin state and badge carry over;
                // otherwise a new row is started.
                val conversation = if (app.chatDatabase.conversationDao().countByChatId(chatId) > 0) {
                    app.chatDatabase.conversationDao().getConversation(chatId).conversation
                } else {
                    Conversation()
                }
                conversation.apply {
                    lastMessage     = message.getPreviewText()
                    chatId          = this@MessageSnapshotListener.chatId
                    isPinChat       = conversation.isPinChat
                    // The time comes from the conversation entry's timestamp, not from the
                    // message's own timestamp.
                    lastTimeStamp   = timestamp
                    lastMessageType = message.messageType
                }
                // Group details are read again so that the mute state, group flag and chat name
                // are current before deciding on a notification.
                app.rootRef?.child("groups")?.child(chatId)
                    ?.addListenerForSingleValueEvent(MessageNotifier(app, conversation, message))
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {}

        /**
         * After group details are loaded, posts a notification and updates unread count.
         */
        private class MessageNotifier(
            private val app: BaseApplication,
            private val conversation: Conversation,
            private val message: ChatMessage
        ) : ValueEventListener {

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                app.populateConversation(conversation, dataSnapshot)
                app.loadParticipants(conversation.participantsCsv)
                // nextInt(10000) gives an id from 0 to 9999. Separate messages usually get
                // separate notifications, but equal ids replace one another.
                val notifyId  = Random().nextInt(10000)

                // A notification and a badge increase happen only for messages from someone else
                // in a chat that is not open. Own messages and messages in the open chat reset the
                // badge to 0.
                if (app.loadUserId() != message.fromId && conversation.chatId != app.openChatId) {
                    val name: String
                    if (!conversation.isGroupChat) {
                        val contact = app.chatDatabase.chatUserDao().getContactByUserId(message.fromId)
                        // For a one-to-one chat without a stored contact, "User" is shown.
                        name = if (contact != null) contact.fullName else "User"
                    } else {
                        name = conversation.chatName
                    }
                    val enabled = PreferenceUtils.getBoolean(app, "enable_notification", true)
                    // Muting and the global notification setting block only the notification; the
                    // badge below still increases.
                    if (!conversation.isMuted && enabled) {
                        val intent = Intent(app, HomeActivity::class.java).apply {
                            putExtra("others", JSONObject().apply {
                                put("type", "message")
                            }.toString())
                        }
                        NotificationHelper.buildAndPostNotification(
                            app, notifyId,
                            "Message from $name",
                            message.message,
                            intent,
                            "14",
                            "NCHR"
                        )
                    }
                    conversation.badgeCount++
                } else {
                    conversation.badgeCount = 0
                }
                // Persists the conversation with its updated badge and group fields, whichever
                // branch ran.
                app.chatDatabase.conversationDao().insertGroup(conversation)
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        }
    }

    // ==================== Companion ====================

    companion object {
        @JvmField
        var isActive = false

        /**
         * Set in onCreate. Reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApplication

        /**
         * Extracts the last path segment (referral code) from a dynamic link URL.
         */
        fun parseReferralCode(refLink: String): String {
            // Empty input, or a link with no path segment, both return an empty string.
            var code = ""
            if (!TextUtils.isEmpty(refLink)) {
                code = Uri.parse(refLink).getLastPathSegment() ?: ""
            }
            return code
        }

        /**
         * Display form of a referral code (upper case). Links and the share text keep the raw code.
         */
        fun formatCode(code: String): String = code.uppercase()
    }

    // ==================== App State Callback ====================

    interface AppStateCallback {
        fun onForeground()
        fun onBackground()
    }
}
