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
import com.selvarel.notes.data.model.chat.GroupChat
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
    var maintenanceActive  : Boolean = false
    var messagingMaintenance: Boolean = false
    var currentActivity: WeakReference<Activity>? = null

    // ==================== Core (lateinit) ====================

    lateinit var handler      : Handler
    lateinit var chatDatabase : ChatDatabase

    var rootRef   : DatabaseReference?  = null
        private set
    var storageRef: StorageReference? = null
        private set

    // ==================== Data ====================

    var dynamicLinkData: String? = null
    var openChatId: String = ""
    var appStateCallback: AppStateCallback? = null

    // ==================== Computed ====================

    val referralCode: String
        get() {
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
        rootRef?.child("users")?.child(loadUserId())?.child("OnlineStatus")?.onDisconnect()?.setValue("offline")

        storageRef = FirebaseStorage.getInstance().l(user.uid)

        markOnline()

        rootRef?.child("conversations")?.child(loadUserId())?.apply {
            a(object : ChildEventListener {
                override fun onChildAdded(dataSnapshot: DataSnapshot, prevKey: String?) {}
                override fun onChildChanged(dataSnapshot: DataSnapshot, prevKey: String?) {
                    handleConversationChanged(dataSnapshot)
                }
                override fun onChildRemoved(dataSnapshot: DataSnapshot) {}
                override fun onChildMoved(dataSnapshot: DataSnapshot, prevKey: String?) {}
                override fun onCancelled(databaseError: DatabaseError) {}
            })
            j()?.c(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    handleConversationsSnapshot(dataSnapshot)
                }
                override fun onCancelled(databaseError: DatabaseError) {}
            })
        }

        scheduleChatCleanup()
    }

    // ==================== Online Status ====================

    private fun markOnline() {
        val updates = mutableMapOf<String, Any>(
            "OnlineStatus" to "online",
            "phoneNumber"  to getPhoneKey(),
            "token"        to MyApp.getFirebaseToken(application),
            "lastSeen"     to ServerValue.TIMESTAMP
        )
        rootRef?.child("users")?.child(loadUserId())?.B(updates)
    }

    private fun markOffline() {
        val userId = loadUserId()
        val updates = mutableMapOf<String, Any>(
            "OnlineStatus" to "offline",
            "phoneNumber"  to getPhoneKey(),
            "token"        to "",
            "lastSeen"     to ServerValue.TIMESTAMP
        )
        if (!TextUtils.isEmpty(userId)) {
            rootRef?.child("users")?.child(userId)?.B(updates)
        }
    }

    private fun writeOnlineStatus(status: String) {
        val userId = loadUserId()
        if (!TextUtils.isEmpty(userId)) {
            rootRef?.child("users")?.child(userId)?.child("OnlineStatus")?.B(status)
        }
    }

    // ==================== Maintenance ====================

    private fun observeMaintenanceMode() {
        val root = FirebaseDatabase.getInstance().reference
        val androidListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val value = snapshot.f()
                if (value is Long) {
                    if (value == 1L) {
                        maintenanceActive = true
                        if (foreground) navigateToMaintenance()
                    } else {
                        maintenanceActive = false
                        if (foreground) navigateToLogin()
                    }
                }
            }
            override fun onCancelled(databaseError: DatabaseError) {}
        }
        root.child("maintenanceMode").child("Android").d(androidListener)

        val root1 = FirebaseDatabase.getInstance().reference
        val messagingListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val value = snapshot.f()
                if (value is Long) {
                    messagingMaintenance = value == 1L
                    postConnectionEvent(messagingMaintenance)
                }
            }
            override fun onCancelled(databaseError: DatabaseError) {}
        }
        root1.child("maintenanceMode").child("Messaging").d(messagingListener)
    }

    // ==================== Navigation ====================

    fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    fun navigateToMaintenance() {
        application.startActivity(Intent(application, MaintenanceActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    // ==================== Auth ====================

    fun requestLogout() {
        if (MyApp.getFirstAccount() != null && checkNetwork()) {
            ApiClient.getService().logout().enqueue(object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    val body = response.body()
                    if (body != null && body.settings!!.isSuccess) logout2()
                }
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {}
            })
        } else {
            logout2()
        }
    }

    fun postConnectionEvent(inMaintenance: Boolean) {
        EventBus.getDefault().k(MaintenanceEvent(inMaintenance))
    }

    fun checkNetwork(): Boolean {
        if (!SessionUtils.isNetworkConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.internet_error))
            return false
        }
        return true
    }

    fun ensureAuthenticated(onAuthCallback: () -> Unit) {
        val email = getPhoneKey()
        val auth  = FirebaseAuth.getInstance()
        var user  = auth.currentUser
        if (user == null) {
            auth.d("$email@mail.example").addOnCompleteListener { task ->
                val result: List<String> = task.result?.signInMethods ?: emptyList()
                if (result.size > 0) {
                    auth.i("$email@mail.example", "YOUR_FIREBASE_PASSWORD")
                        .addOnSuccessListener {
                            user = it.user
                            setupUserData(user!!)
                            onAuthCallback()
                        }
                        .addOnFailureListener {}
                        .addOnCompleteListener {}
                } else {
                    auth.c("$email@mail.example", "YOUR_FIREBASE_PASSWORD")
                        .addOnSuccessListener {
                            user = it.user
                            setupUserData(user!!)
                            onAuthCallback()
                        }
                }
            }
        } else {
            setupUserData(user!!)
            onAuthCallback()
        }
    }

    fun logout2() {
        FirebaseAuth.getInstance().j()
        markOffline()
        UserSession.initDefaults(this)
        chatDatabase.d()
        startActivity(Intent(this, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    // ==================== Lifecycle ====================

    override fun onCreate() {
        super.onCreate()
        application = this
        chatDatabase = Room.databaseBuilder(
            this, ChatDatabase::class.java, "note-chat-database"
        ).allowMainThreadQueries().build()
        handler = Handler()
        MultiDex.install(this)
        registerLifecycleCallbacks()
        observeMaintenanceMode()
        PreferenceUtils.putBoolean(this, "AppUpdateDialogShow", false)
        Branch.U(this)
    }

    private fun registerLifecycleCallbacks() {
        val observer = AppLifecycleObserver(this)
        ProcessLifecycleOwner.get().lifecycle.a(observer)
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
                writeOnlineStatus("online")
            }
            override fun onActivityPaused(activity: Activity) { currentActivity!!.clear() }
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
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
        val change    = dataSnapshot.f() as HashMap<String, Any>
        val messageId = dataSnapshot.key!!
        optLong(change, "badge")
        val lastMsgId      = optString(change, "last_message_id")
        optString(change, "last_message")
        val timestamp      = optLong(change, "timestamp")

        if (chatDatabase.chatMessageDao().countMessages(lastMsgId) > 0) return

        val chatRef = rootRef?.child("messages")?.child(lastMsgId)
        val listener = MessageSnapshotListener(this, messageId, timestamp)
        chatRef?.c(listener)
    }

    /**
     * Called when the conversations node is loaded. Processes each conversation entry
     * and attaches a single-value listener to load its group details.
     */
    private fun handleConversationsSnapshot(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.f() == null) return

        val map = dataSnapshot.f() as HashMap<String, HashMap<String, Any>>
        for (key in map.keys) {
            val item = map[key]!!
            val conversation = GroupChat().apply {
                groupId      = key
                imageUrl     = optString(item, "last_message")
                unreadCount  = optLong(item, "badge").toInt()
                lastActivity = optLong(item, "timestamp")
            }

            val group = rootRef?.child("groups")?.child(key)
            val listener = GroupConversationListener(this, conversation, key)
            group?.c(listener)
        }
    }

    // ==================== Helper Methods ====================

    /** Populates a [GroupChat] from a group snapshot. */
    private fun populateConversation(conversation: GroupChat, dataSnapshot: DataSnapshot) {
        val data = dataSnapshot.f() as HashMap<String, Any>
        conversation.participantsCsv = optString(data, "participants")
        conversation.adminId         = optString(data, "group_picture")
        conversation.memberIds       = optString(data, "adminids")
        conversation.muted           = optBool(data, "is_group_chat")
        conversation.chatName        = optString(data, "chat_name")
        conversation.photoUrl        = optString(data, "created_by")
        conversation.muteIds         = optString(data, "mute_ids")

        if (!TextUtils.isEmpty(conversation.muteIds)) {
            val muteArr = TextUtils.split(conversation.muteIds, ",")
            conversation.blocked = ArrayList(listOf(*muteArr)).contains(loadUserId())
        } else {
            conversation.blocked = false
        }
        conversation.archived = false
        conversation.deleted = false
    }

    /**
     * Parses a single message snapshot from Firebase into a [ChatMessage].
     * Returns null if snapshot has no data.
     */
    private fun parseMessage(snapshot: DataSnapshot, chatId: String): ChatMessage? {
        if (snapshot.f() == null) return null
        val data        = snapshot.f() as HashMap<String, Any>
        val from        = optString(data, "from")
        val message     = optString(data, "message")
        val messageType = optString(data, "message_type")
        val timestamp   = optLong(data, "timestamp")
        val tipBy       = optLong(data, "tip_by")
        val to          = optString(data, "to")
        val url         = optString(data, "url")

        return ChatMessage().apply {
            chatMessageId = snapshot.key ?: ""
            this.chatId        = chatId
            this.message       = message
            this.messageType   = messageType
            this.toId          = to
            this.fileUrl       = url
            this.timeInMillis  = timestamp
            this.tipCount      = tipBy.toInt()
            this.fromId        = from
        }
    }

    /** Fetches user info from the API if not already in the local database. */
    private fun fetchUserIfMissing(
        userId: String,
        greaterThan: Boolean,
        onSuccess: (UserInfo?) -> Unit
    ) {
        if (chatDatabase.chatUserDao().countUser(userId) <= 0) {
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
                            chatDatabase.chatUserDao().insertUsers(listOf(user))
                            if (greaterThan) onSuccess(user)
                        }
                    }
                    override fun onFailure(call: Call<ListResponse<UserInfo>>, t: Throwable) {}
                })
        } else if (greaterThan) {
            onSuccess(chatDatabase.chatUserDao().getUserById(userId))
        }
    }

    fun loadParticipants(participantsCsv: String) {
        if (TextUtils.isEmpty(participantsCsv) || !participantsCsv.contains(",")) return
        val participantIds = ArrayList(listOf(*TextUtils.split(participantsCsv, ",")))
        for (i in participantIds.indices) {
            fetchUserIfMissing(participantIds[i], false) { }
        }
    }

    private fun getPhoneKey(): String = UserSession.getCountryCode(this) + UserSession.getMobile(this)

    // ==================== Chat Cleanup ====================

    private fun deleteStaleChats() {
        val oneWeekAgo = ChatIdUtils.getWeekAgoMillis()
        val stale: List<ChatMessage>? = chatDatabase.chatMessageDao().getStaleMessages(oneWeekAgo)
        if (stale != null && stale.size > 0) {
            for (message in stale) {
                if (TextUtils.isEmpty(message.chatMessageId)) continue
                chatDatabase.chatMessageDao().deleteMessage(message.chatMessageId)
                rootRef?.child("messages")?.child(message.chatMessageId)?.A()
                rootRef?.child("groups")?.child(message.chatId)?.child("messages")?.child(message.chatMessageId)?.A()
                if (message.messageType == "image") {
                    storageRef?.child(message.fileUrl)?.d()
                }
            }
        }
    }

    private fun scheduleChatCleanup() {
        i.c.a.b.b.e(object : i.c.a.e.f_2<i.c.a.b.c_2<out Unit>> {
            override fun get(): i.c.a.b.c_2<out Unit> {
                deleteStaleChats()
                return i.c.a.b.b.g(Unit)
            }
        }).o(i.c.a.i.a.b()).i(i.c.a.i.a.b()).k()
    }

    // ==================== Inner classes ====================

    /**
     * Loads a group's details, then fetches its messages newer than the last stored one.
     */
    private class GroupConversationListener(
        private val app: BaseApplication,
        private val conversation: GroupChat,
        private val chatId: String
    ) : ValueEventListener {

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.f() != null) {
                app.populateConversation(conversation, dataSnapshot)
                app.loadParticipants(conversation.participantsCsv)
                val existing = app.chatDatabase.conversationDao().getConversation(chatId)
                val fetchFrom = if (existing != null) existing.currentUser.lastActivity!! + 1 else ChatIdUtils.getWeekAgoMillis()
                app.rootRef?.child("groups")?.child(chatId)?.child("messages")?.k()
                    ?.o(fetchFrom)
                    ?.c(GroupMessagesListener(app, conversation, chatId))
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {}

        /**
         * Iterates message keys and attaches a listener for each to fetch full content.
         */
        private class GroupMessagesListener(
            private val app: BaseApplication,
            private val conversation: GroupChat,
            private val chatId: String
        ) : ValueEventListener {

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.f() == null) return
                val map = dataSnapshot.f() as HashMap<String, Any>
                for (key in map.keys) {
                    val messageId = key
                    if (app.chatDatabase.chatMessageDao().countMessages(messageId) > 0) return
                    app.rootRef?.child("messages")?.child(messageId)?.c(GroupMessageListener(app, chatId))
                }
                app.chatDatabase.conversationDao().updateConversation(conversation)
            }

            override fun onCancelled(databaseError: DatabaseError) {}

            /**
             * Fetches the full message data for a single message ID and saves to DB.
             */
            private class GroupMessageListener(private val app: BaseApplication, private val chatId: String) : ValueEventListener {

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val message = app.parseMessage(dataSnapshot, chatId)
                    if (message != null) {
                        app.chatDatabase.chatMessageDao().insertMessage(message)
                        app.chatDatabase.conversationDao().updateLastMessage(
                            message.chatId, message.message, message.timeInMillis, message.messageType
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
                if (app.chatDatabase.chatMessageDao().countMessages(message.chatMessageId) > 0) return
                app.chatDatabase.chatMessageDao().insertMessage(message)

                val conversation = if (app.chatDatabase.conversationDao().countConversation(chatId) > 0) {
                    app.chatDatabase.conversationDao().getConversation(chatId).currentUser
                } else {
                    GroupChat()
                }
                conversation.apply {
                    imageUrl     = message.getPreviewText()
                    groupId      = chatId
                    pinned       = conversation.pinned
                    lastActivity = timestamp
                    lastMessage  = message.messageType
                }
                app.rootRef?.child("groups")?.child(chatId)
                    ?.c(MessageNotifier(app, conversation, message))
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {}

        /**
         * After group details are loaded, posts a notification and updates unread count.
         */
        private class MessageNotifier(
            private val app: BaseApplication,
            private val conversation: GroupChat,
            private val message: ChatMessage
        ) : ValueEventListener {

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                app.populateConversation(conversation, dataSnapshot)
                app.loadParticipants(conversation.participantsCsv)
                val notifyId  = Random().nextInt(10000)

                if (app.loadUserId() != message.fromId && conversation.groupId != app.openChatId) {
                    val name: String
                    if (!conversation.muted) {
                        val contact = app.chatDatabase.chatUserDao().getUserById(message.fromId)
                        name = if (contact != null) contact.name else "User"
                    } else {
                        name = conversation.chatName
                    }
                    val enabled = PreferenceUtils.getBoolean(app, "enable_notification", true)
                    if (!conversation.blocked && enabled) {
                        val intent = Intent(app, HomeActivity::class.java).apply {
                            putExtra("others", JSONObject().apply {
                                put("type", "message")
                            }.toString())
                        }
                        NotificationHelper.showNotification(
                            app, notifyId,
                            "Message from $name",
                            message.message,
                            intent,
                            "14",
                            "NCHR"
                        )
                    }
                    conversation.unreadCount++
                } else {
                    conversation.unreadCount = 0
                }
                app.chatDatabase.conversationDao().updateConversation(conversation)
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        }
    }

    // ==================== Companion ====================

    companion object {
        var isActive = false

        lateinit var application: BaseApplication

        /**
         * Extracts the last path segment (referral code) from a dynamic link URL.
         */
        fun parseReferralCode(refLink: String): String {
            var code = ""
            if (!TextUtils.isEmpty(refLink)) {
                code = Uri.parse(refLink).getLastPathSegment()!!
            }
            return code
        }
    }

    // ==================== App State Callback ====================

    interface AppStateCallback {
        fun onForeground()
        fun onBackground()
    }
}
