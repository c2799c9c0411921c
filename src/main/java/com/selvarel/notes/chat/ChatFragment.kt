/*
 * Shows one conversation: a paged message list read from the local chat database, a header with
 * avatar, title and status, and an input bar for text and images. onCreate reads the arguments,
 * builds the adapter and its click handlers, creates an entry for each other participant, and
 * starts the Firebase listeners. setupListeners then wires the layout and observes the
 * conversation row, so the header and the input bar follow changes to the participant list.
 * Sending saves the message locally and hands it to sendToParticipants; each destination that is
 * offline and has not muted the chat gets a push notification. Long-pressing a message opens a
 * menu whose actions include tipping through the REST service. The open chat id is set while the
 * fragment is resumed, EventBus registration lasts as long as the view, and Firebase status
 * listeners are detached in onDestroy.
 */
package com.selvarel.notes.chat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selvarel.notes.R
import com.selvarel.notes.contacts.ProfileFragment
import com.selvarel.notes.databinding.PopupChatMessageBinding
import com.selvarel.notes.databinding.ListBaseBinding
import com.selvarel.notes.data.model.chat.ChatMessage
import com.selvarel.notes.data.model.chat.ChatUser
import com.selvarel.notes.data.model.chat.optString
import com.selvarel.notes.data.model.chat.toHashMap
import com.selvarel.notes.model.Comment
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.feed.FullImageFragment
import com.selvarel.notes.feed.TipConfirmDialog
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.NotificationHelper
import com.selvarel.notes.util.UserSession
import com.selvarel.notes.util.ImagePickerDialog
import com.selvarel.notes.util.setVisible
import com.selvarel.notes.widget.ChatOptionsDialog
import com.selvarel.notes.data.remote.ApiClient
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.Locale
import com.selvarel.notes.util.mediapicker.Image.ImagePicker

class ChatFragment : GroupChatFragment<ListBaseBinding>(), View.OnClickListener {


    /**
     * Empty until onCreate reads the argument. It is the key for the conversation row, the message
     * query, the Firebase groups node and the application's open chat id.
     */
    private var chatId: String = ""
    /**
     * Starts from the arguments and is replaced by a split of the conversation's participant CSV
     * on each row change. It may contain the current user's id, which the opponent lookups skip.
     */
    private var participants = arrayListOf<String>()
    /**
     * One entry per participant other than the current user, built once in onCreate. The Firebase
     * listeners fill in status and token, and sendMessage reads them.
     */
    private var participantInfos = arrayListOf<ChatUser>()
    private var isGroupChat = false
    private var chatName: String = ""
    private var chatImage: String = ""
    /**
     * Created in onCreate, so setupListeners and onViewCreated depend on onCreate having run
     * first.
     */
    private lateinit var chatAdapter: ChatAdapter
    /**
     * Kept in a field so the network callbacks can dismiss the sheet after the request finishes.
     */
    private var tipSheet: TipConfirmDialog? = null
    /**
     * Local UserInfo rows for every participant, rebuilt by loadContacts. The adapter's name
     * lookup and the group status line read from this list.
     */
    private var contacts = arrayListOf<UserInfo>()
    /**
     * Each pair keeps the node and its listener, so onDestroy can detach exactly what
     * observeOnlineStatus attached.
     */
    private val statusListeners = arrayListOf<Pair<DatabaseReference, ValueEventListener>>()
    override fun initViews(view: View) {
        bindInputButtons()
    }

    override fun setupListeners(view: View) {
        binding.backButton.setOnClickListener {
            activity.onBackPressed()
        }
        binding.contentLayout.titleText.text =
            getString(R.string.no_message_desc)
        // With reverseLayout, position 0 is drawn at the bottom, so scrollToPosition(0) brings the
        // bottom of the list into view.
        val mLinearLayoutManager = LinearLayoutManager(activity)
        mLinearLayoutManager.stackFromEnd = true
        mLinearLayoutManager.reverseLayout = true
        binding.recyclerView.layoutManager = mLinearLayoutManager
        binding.recyclerView.adapter = chatAdapter
        // Pull-to-refresh is off, but hideLoading still resets the spinner.
        binding.refreshLayout.isEnabled = false
        binding.contentLayout.root.setVisible(false)
        // In a one-to-one chat a tap opens the profile of the first participant who is not the
        // current user, and does nothing if there is no such participant. In a group chat it opens
        // the group details taken from the stored conversation row.
        binding.containerLayout.setOnClickListener {
            userInteracted = true
            val fragment = if (!isGroupChat) {
                var opponentId: String? = null
                for (i in participants) {
                    if (i != storedUserId) {
                        opponentId = i
                        break
                    }
                }
                if (opponentId == null) return@setOnClickListener
                val user = chatDatabase.chatUserDao().getContactByUserId(opponentId)
                ProfileFragment.newInstance(user)
            } else {
                val chatInfo =
                    chatDatabase.conversationDao().getConversation(chatId)
                val group = chatInfo.conversation
                GroupDetailFragment.newInstance(group)
            }
            showFragment(fragment, R.id.fragment_container, true)
        }
        refreshHeader()
        // Fires on every change to the conversation row while the view lives. For example,
        // participantsCsv "a,b,c" with current user "b" shows the input bar and hides countText.
        // If "b" is no longer listed, the input bar is hidden and countText is shown.
        chatDatabase.conversationDao()
            .observeConversation(chatId)
            .observe(viewLifecycleOwner, Observer { chatInfo ->
                chatInfo?.let {
                    val ids = TextUtils.split(chatInfo.conversation.participantsCsv, ",")
                    // Filled before getChatName and getChatImage are called with the current
                    // user's id.
                    chatInfo.participants = arrayListOf()
                    for (id in ids) {
                        val user = chatDatabase.chatUserDao().getContactByUserId(id)
                        chatInfo.participants.add(user)
                    }
                    chatName = chatInfo.getChatName(storedUserId)
                    chatImage = chatInfo.getChatImage(storedUserId)
                    participants = TextUtils.split(
                        chatInfo.conversation.participantsCsv,
                        ","
                    ).toCollection(ArrayList())
                    val isParticipant = participants.contains(storedUserId)
                    binding.inputLayout.root.setVisible(isParticipant)
                    binding.countText.setVisible(!isParticipant)
                    refreshHeader()
                }
            })
        // Posted so that it runs after layout. The initial jump to position 0 is skipped once the
        // user has tapped the header or a message.
        binding.recyclerView.post {
            if (!userInteracted) {
                binding.recyclerView.scrollToPosition(0)
                userInteracted = false
            }
        }
        // Content inserted from the keyboard is previewed by its link URI. On confirm, that URI
        // string goes straight to sendMessage as the path, without an upload; either choice pops
        // the preview.
        binding.inputLayout.inputText.setKeyBoardInputCallbackListener { inputContentInfo, _, _ ->
            AppUtils.hideKeyboard(activity, binding.inputLayout.inputText)
            val path = inputContentInfo.linkUri.toString()
            val imagePreviewFragment = ImagePreviewFragment.newInstance(path)
            imagePreviewFragment.setListener(object : ImagePreviewFragment.Callback {
                override fun onConfirm(url: String) {
                    sendMessage(url)
                    activity.popFragment(imagePreviewFragment)
                }

                override fun onCancel() {
                    activity.popFragment(imagePreviewFragment)
                }
            })
            showFragment(imagePreviewFragment, R.id.fragment_container, true)
        }
    }


    private fun bindInputButtons() {
        // Acts only when the trimmed text is non-empty. It goes through uploadPendingFile, whose
        // callback calls sendMessage, and sendMessage reads the text itself.
        binding.inputLayout.sendIcon.setOnClickListener {
            val text = binding.inputLayout.inputText.text.toString().trim()
            if (!TextUtils.isEmpty(text)) {
                uploadPendingFile()
            }
        }
        // This icon opens the image picker dialog.
        binding.inputLayout.emojiIcon.setOnClickListener {
            showPendingFileDialog()
        }
    }


    private fun showPendingFileDialog() {
        // The first argument says whether a file is already pending. The remove action dismisses
        // the dialog and discards the pending file.
        pickProfileImage(pendingFile != null, object : ImagePickerDialog.RemoveListener {
            override fun onRemove(dialogFragment: DialogFragment) {
                dialogFragment.dismiss()
                pendingFile = null

            }

        }, 800)
    }

    /**
     * Set to true by header and message taps; the posted initial scroll checks it.
     */
    private var userInteracted = false
    /**
     * The popup rows are used by behaviour, not by name. titleText deletes the message from the
     * local database, muteText copies its text, clearText tips the sender, and pinText lists the
     * users who tipped.
     */
    private fun showMessageMenu(view: View, message: ChatMessage) {
        val bottomSheet = ChatOptionsDialog()
        val popup = PopupChatMessageBinding.inflate(LayoutInflater.from(activity), null, false)
        popup.titleText.setOnClickListener {
            bottomSheet.dismiss()
            chatDatabase.chatMessageDao()
                ?.deleteMessageById(message.chatMessageId)
        }
        popup.muteText.setOnClickListener {
            AppUtils.copyToClipboardWithMessage(activity, message.message, "Message copied to clipboard")
            bottomSheet.dismiss()
        }
        popup.clearText.setOnClickListener {
            bottomSheet.dismiss()
            showTipDialog(message)
        }
        popup.pinText.setOnClickListener {
            bottomSheet.dismiss()
            showTipUsers(message)
        }

        // Tipping is hidden for the user's own messages, so a user cannot tip themselves from this
        // menu.
        if (message.isSentBy(storedUserId)) {
            popup.clearText.visibility = View.GONE
        } else {
            popup.clearText.visibility = View.VISIBLE

        }
        bottomSheet.setContentView(popup.root)
        bottomSheet.show(childFragmentManager, "sd")

    }


    private fun showTipUsers(message: ChatMessage) {
        val bottomSheet = TipUsersBottomSheet.newInstance(message)
        bottomSheet.show(childFragmentManager, "tx")

    }


    /**
     * Clears the pending file first, then reads the trimmed input text and empties the field. The
     * path can be an uploaded location or a keyboard content link. The key returned by saveMessage
     * is used both for the timestamp update and for delivery.
     */
    private fun sendMessage(path: String) {
        pendingFile = null
        val messageInput = binding.inputLayout.inputText
        val message = messageInput.text.toString().trim()

        val chatMessage = ChatMessage.createMessage(
            chatId,
            storedUserId,
            chatId,
            message, path, false
        )
        binding.inputLayout.inputText.setText("")
        val messageKey = saveMessage(chatMessage)
        updateMessageTimestamp(chatId, messageKey)
        // For each destination id it finds the matching participantInfos entry, so ids without an
        // entry, such as the current user, get nothing. If the cached token or status is empty, a
        // one-time read of users/<id> fills them in before notifying; otherwise the cached values
        // are used at once.
        sendToParticipants(chatMessage, messageKey, chatId, participants) { destinationId ->
            participantInfos.forEach { user ->
                if (destinationId == user.userId) {
                    if (TextUtils.isEmpty(user.firebaseToken) || TextUtils.isEmpty(user.onlineStatus)) {
                        databaseRef
                            ?.child("users")
                            ?.child(user.userId)
                            ?.orderByChild("token")
                            ?.addListenerForSingleValueEvent(object : ValueEventListener {
                                override fun onDataChange(dataSnapshot: DataSnapshot) {
                                    val map = toHashMap(dataSnapshot.value)
                                    user.firebaseToken =
                                        map.optString("token")
                                    user.onlineStatus =
                                        map.optString("OnlineStatus")
                                    notifyOfflineMember(user, chatMessage)
                                }

                                override fun onCancelled(databaseError: DatabaseError) {
                                    /* no-op */
                                }
                            })
                    } else {
                        notifyOfflineMember(user, chatMessage)
                    }
                }
            }
        }
    }


    private fun notifyOfflineMember(member: ChatUser, chatMessage: ChatMessage) {
        // Only an exact "offline" status triggers a push, and only if a stored conversation row
        // exists. With muteIds "u1,u7" and member u7 it returns early. The title adds " @
        // chatName" only for groups.
        if (member.onlineStatus == "offline") {
            // Fetch latest conversation row to check mute-list
            chatDatabase.conversationDao().getConversation(chatId)?.let { chat ->
                val conversation = chat.conversation
                if (!TextUtils.isEmpty(conversation.muteIds)) {
                    val ids = TextUtils.split(conversation.muteIds, ",").toCollection(ArrayList())
                    if (ids.contains(member.userId)) return           // muted, skip notification
                }
                NotificationHelper.sendPushNotification(
                    chatMessage.previewText,
                    "Message from $storedUserFullName${if (isGroupChat) " @ $chatName" else ""}",
                    arrayListOf(member.firebaseToken),
                    chatId
                )
            }
        }
    }

    /**
     * Set when an image preview is confirmed. It is cleared by sendMessage and by the picker's
     * remove action.
     */
    private var pendingFile: File? = null


    /**
     * The message is sent only after uploadImage reports the uploaded path, so it carries that
     * path rather than the local file.
     */
    private fun uploadPendingFile() {
        uploadImage(pendingFile) { uploadedPath ->
            sendMessage(uploadedPath)
        }
    }


    private fun showTipDialog(e: ChatMessage) {
        // Formats with eight decimals in Locale.ENGLISH, so the separator is always a dot; for
        // example, 0.5 becomes "0.50000000". If confirmation is turned on, a dialog asks first;
        // otherwise the request goes out immediately.
        val tipValue = UserSession.getTipAmount(activity).toDouble()
        val tipAmount = String.format(Locale.ENGLISH, "%.8f", tipValue)
        if (UserSession.isTipConfirmation(activity)) {
            tipSheet =
                TipConfirmDialog.factory.newInstance("Message", tipAmount)
            tipSheet?.setListener(object : TipConfirmDialog.TipConfirmListener {
                override fun onDismissed() {
                    tipSheet?.dismiss()
                }

                override fun onConfirm() {
                    tipSheet?.dismiss()
                    sendTipRequest(e, tipAmount)
                }
            })
            tipSheet?.show(childFragmentManager, "feedTipBottomSheet")
        } else {
            sendTipRequest(e, tipAmount)
        }
    }

    private fun sendTipRequest(e: ChatMessage, tipAmount: String) {
        // Does nothing when there is no network. Success needs a body whose settings.isSuccess is
        // true; a null body or false shows the failure toast. Both outcomes hide the loading
        // indicator and dismiss the sheet.
        if (isNetworkAvailable) {
            showProgress()
            val call = ApiClient.getService().tipOnMessage(e.fromId, e.chatMessageId, tipAmount)
            call.enqueue(object : Callback<ListResponse<Comment>?> {
                override fun onResponse(
                    call: Call<ListResponse<Comment>?>,
                    response: Response<ListResponse<Comment>?>
                ) {
                    hideLoading()
                    tipSheet?.dismiss()
                    DialogUtils.showToast(
                        activity, if (
                            response.body()?.settings?.isSuccess == true
                        ) getString(R.string.tip_sent) else getString(
                            R.string.tip_failure
                        )
                    )
                }

                override fun onFailure(call: Call<ListResponse<Comment>?>, t: Throwable) {
                    hideLoading()
                    tipSheet?.dismiss()
                    DialogUtils.showToast(
                        activity,
                        getString(R.string.tip_failure)
                    )
                }

            }

            )
        }
    }


    private fun markConversationRead() {
        // Resets the unread badge for this chat to zero on every resume.
        chatDatabase.conversationDao()?.updateBadgeCount(0, chatId)
    }

    /**
     * The open chat id is set on resume and cleared to an empty string on pause, so the
     * application reports this chat only while the fragment is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        markConversationRead()
        setActiveChat()
    }

    private fun clearActiveChat() {
        activity?.let {
            (it.application as BaseApplication).openChatId = ""
        }
    }

    private fun setActiveChat() {
        activity?.let {
            (it.application as BaseApplication).openChatId = chatId
        }
    }

    /**
     * Returns ChatUser objects with only userId set. For example, participants [a, b] with current
     * user b gives one entry for a.
     */
    private fun buildOpponentEntries(): ArrayList<ChatUser> {
        val opponents = ArrayList<ChatUser>()
        for (id in participants) {
            if (id != storedUserId) {
                val opponent = ChatUser()
                opponent.userId = id
                opponents.add(opponent)
            }
        }
        return opponents
    }

    private fun refreshHeader() {
        // The same placeholder is used while loading and on error, including when chatImage is
        // empty.
        Glide.with(binding.avatarImage)
            .load(chatImage)
            .placeholder(R.drawable.placeholderchlnge)
            .error(R.drawable.placeholderchlnge)
            .into(binding.avatarImage)
        binding.titleText.text = chatName
        loadContacts()
        // Only groups get the joined names, for example "Ann, Bo". An empty contacts list leaves
        // the text unchanged. In one-to-one chats the status listener writes this field instead.
        if (isGroupChat) {
            if (contacts.size > 0) {
                val names = ArrayList<String>()
                for (tfUser in contacts) {
                    names.addAll(listOf(tfUser.fullName))
                }
                val joined = TextUtils.join(", ", names)
                binding.statusText.text = joined
            }
        }
    }

    private fun loadContacts() {
        // Clears the list and then does one lookup per participant, adding each result as it is
        // returned.
        contacts.clear()
        for (userId in participants) {
            val user = chatDatabase.chatUserDao().getContactByUserId(userId)
            contacts.add(user)
        }
    }

    /**
     * Each opponent gets a persistent listener on users/<id> that keeps their status and token
     * current for push decisions. They are removed in onDestroy.
     */
    private fun observeOnlineStatus() {
        for (e in participantInfos) {
            // Participants are skipped while databaseRef is null. When a snapshot arrives, the
            // listener finds the entry with the same key, stores OnlineStatus and token on it, and
            // in one-to-one chats shows the status in the header.
            if (databaseRef == null) continue
            val userRef = databaseRef!!.child("users").child(e.userId)
            statusListeners.add(userRef to userRef
                .addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val userId = dataSnapshot.key
                        if (dataSnapshot.value != null) {
                            val map = dataSnapshot.value as HashMap<String, Any?>
                            for (user in participantInfos) {
                                if (user.userId == userId) {
                                    user.onlineStatus =
                                        map.optString("OnlineStatus")
                                    user.firebaseToken = map.optString("token")
                                    if (!isGroupChat) {
                                        binding.statusText.text = user.onlineStatus
                                    }
                                }
                            }
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        /* no-op */
                    }
                }))
        }
    }

    private fun ensureGroupExists() {
        // Does a one-time read of groups/<chatId>. If the node is missing, it writes one with
        // participants joined by commas, is_group_chat false, and empty admin, name and picture
        // fields. If the node exists, nothing is written.
        databaseRef?.child("groups")
            ?.child(chatId)
            ?.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (!snapshot.exists()) {
                        val newGroup: MutableMap<String?, Any?> = LinkedHashMap()
                        newGroup["adminids"] = ""
                        newGroup["chat_id"] = chatId
                        newGroup["chat_name"] = ""
                        newGroup["group_picture"] = ""
                        newGroup["is_group_chat"] = false
                        newGroup["participants"] = TextUtils.join(",", participants)

                        databaseRef?.child("groups")
                            ?.child(chatId)?.setValue(newGroup)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    /* no-op */
                }
            })
    }

    /**
     * Called once from onCreate; the listeners it adds last until onDestroy.
     */
    private fun startObservers() {
        ensureGroupExists()
        observeOnlineStatus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBindingView(
            R.layout.fragment_chat,
            inflater, container
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Messages are paged ten at a time and each new page list goes to the adapter's
        // submitList.
        val factory =
            chatDatabase.chatMessageDao().getMessagesByChatId(chatId)
        LivePagedListBuilder(factory, 10).build()
            .observe(
                viewLifecycleOwner,
                Observer { input ->
                    chatAdapter.submitList(input)
                })
        // Registers for events, then applies the current maintenance flag right away, so a chat
        // opened during maintenance is replaced at once.
        EventBus.getDefault().register(this)
        onMaintenanceEvent(MaintenanceEvent(BaseApplication.instance.messagingMaintenance))
    }

    override fun hideLoading() {
        super.hideLoading()
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Unregisters the receiver that onViewCreated registered, so each view lifetime holds exactly
     * one registration.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches every listener that observeOnlineStatus attached. They belong to the fragment's
        // lifetime, not the view's.
        for ((userRef, listener) in statusListeners) {
            userRef.removeEventListener(listener)
        }
    }

    /**
     * Runs on the main thread. When maintenance is on, this fragment is popped and the maintenance
     * screen is shown without a back-stack entry; otherwise nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaintenanceEvent(chatMaintenanceEvent: MaintenanceEvent) {
        if (chatMaintenanceEvent.inMaintenance) {
            activity.popFragment(this)
            showFragment(ChatMaintenanceFragment(), R.id.fragment_container, false)
        }
    }


    companion object {

        /**
         * The argument keys must match the ones onCreate reads. The opponentId list is stored
         * under "participants".
         */
        fun newInstance(
            chatId: String,
            opponentId: ArrayList<String>,
            isGroupChat: Boolean,
            chatName: String,
            chatImage: String
        ): ChatFragment {

            val fragment = ChatFragment()
            val args = Bundle()
            args.putString("chatId", chatId)
            args.putStringArrayList("participants", opponentId)
            args.putBoolean("isGroupChat", isGroupChat)
            args.putString("chatName", chatName)
            args.putString("chatImage", chatImage)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onPause() {
        super.onPause()
        clearActiveChat()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        chatId = arguments?.getString("chatId") ?: ""
        // A missing participants argument throws here, so the fragment must be created through
        // newInstance.
        participants = arguments?.getStringArrayList("participants")!!
        isGroupChat = (arguments?.getBoolean("isGroupChat", false) ?: false)

        chatName = arguments?.getString("chatName", "") ?: ""
        chatImage = arguments?.getString("chatImage", "") ?: ""

        chatAdapter = ChatAdapter(isGroupChat).apply {
            // A tap on the avatar opens the sender's profile if a local contact exists. A tap on
            // an image message opens it full screen. Any other tap only sets userInteracted.
            setOnItemClickListener { view, model ->
                userInteracted = true
                if (view.id == R.id.image_profile) {
                    val user = chatDatabase.chatUserDao().getContactByUserId(model.fromId)
                    user?.let {
                        showFragment(ProfileFragment.newInstance(it), R.id.fragment_container, true)
                    }
                } else if (model.messageType == "image") {
                    showFragment(
                        FullImageFragment.newInstance(model.fileUrl, false),
                        R.id.fragment_container,
                        true
                    )
                }
            }
        }
        chatAdapter.setOnItemLongClickListener { view, model ->
            showMessageMenu(view, model)
        }
        // Exactly one inserted item, such as a new message, scrolls to position 0. Larger
        // insertions, such as page loads, keep the current scroll position.
        chatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                val friendlyMessageCount: Int = chatAdapter.itemCount
                val lastVisiblePosition =
                    (binding.recyclerView.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition()
                // A single new message scrolls the list to the newest entry.
                if (itemCount == 1) {
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        })
        // Built from the arguments before startObservers, so the status listeners cover only the
        // participants known at creation time.
        participantInfos = buildOpponentEntries()
        chatAdapter.setUserNameProvider(object : ChatAdapter.UserNameProvider {
            // A linear search of contacts that returns null when the user is not found.
            override fun findUser(userId: String): UserInfo? {
                for (tfUser in contacts) {
                    if (tfUser.userId == userId) {
                        return tfUser
                    }
                }
                return null
            }
        })
        // Filled before any view exists, so the adapter's name lookups have data from the first
        // bind.
        loadContacts()

        startObservers()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the image picker's request code is handled. A picked file is previewed; on confirm
        // it becomes the pending file and is uploaded and sent. The preview is popped whichever
        // choice is made.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            val file = getPickedImageFile(requestCode, resultCode, data)
            file?.let { imageFile ->
                val path = imageFile.absolutePath
                val previewFragment = ImagePreviewFragment.newInstance(path)
                previewFragment.setListener(object : ImagePreviewFragment.Callback {
                    override fun onConfirm(url: String) {
                        pendingFile = File(url)
                        uploadPendingFile()
                        activity.popFragment(previewFragment)
                    }

                    override fun onCancel() {
                        activity.popFragment(previewFragment)

                    }

                })
                showFragment(previewFragment, R.id.fragment_container, true)
            }
        }
    }
}
