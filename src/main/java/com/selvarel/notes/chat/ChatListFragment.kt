/*
 * Shows the user's archived conversations from the local chat database and lets them open, delete
 * or unarchive each one. Each time the archived-conversation query emits, every conversation's
 * participant list is rebuilt from its comma-separated id list. The adapter is then fully replaced
 * and the empty-state header is updated. A tap opens ChatFragment, and a long press opens an
 * options dialog. EventBus registration happens in setupListeners and is undone in onDestroyView;
 * maintenance events toggle the root layout in between. Every resume broadcasts a badge count of
 * zero.
 */
package com.selvarel.notes.chat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.selvarel.notes.R
import com.selvarel.notes.data.model.chat.ChatParticipants
import com.selvarel.notes.databinding.ChatMessagesBinding
import com.selvarel.notes.databinding.PopupChatConversationBinding
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.util.setVisible
import com.selvarel.notes.widget.ChatOptionsDialog
import app.recycler.adapter.BindingListAdapter.ItemClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatListFragment : GroupChatFragment<ChatMessagesBinding>(), View.OnClickListener {

    private val chatAdapter = ConversationAdapter()

    private fun resetBadgeCount() {
        // The count is put as the String "0", not an Int, so a receiver of "badgeBroadcast" must
        // read it with getStringExtra.
        val resultIntent = Intent("badgeBroadcast")
        resultIntent.putExtra("notificationBadgeCount", "0")
        activity.sendBroadcast(resultIntent)
    }

    private fun updateEmptyState() {
        // The item count can't be negative, so the header shows exactly when the adapter holds no
        // conversations; this runs after every reload in initViews.
        binding.headerLayout.root.setVisible(chatAdapter.getItems().size <= 0)
    }

    private fun showChatOptions(chatParticipants: ChatParticipants) {
        val chatOptionsDialog = ChatOptionsDialog()
        val popupBinding = PopupChatConversationBinding.inflate(
            LayoutInflater.from(activity),
            null,
            false
        )
        // The popup's views are reused with new roles: tvName deletes, tvTime unarchives, tvAction
        // shows the chat name and tvStatus is hidden. The delete removes the chat's messages first
        // and then only flags the conversation row as locally deleted, leaving the row in the
        // table.
        popupBinding.tvName.setOnClickListener {
            //Clear chats
            chatDatabase.chatMessageDao().deleteMessagesByChatId(chatParticipants.conversation.chatId)
            chatDatabase.conversationDao().setLocallyDeleted(chatParticipants.conversation.chatId, true)
            chatOptionsDialog.dismiss()
        }
        popupBinding.tvTime.setOnClickListener {
            unarchiveChat(chatParticipants)
            chatOptionsDialog.dismiss()
        }
        chatOptionsDialog.setContentView(popupBinding.root)
        popupBinding.tvStatus.setVisible(false)
        //-- Setup texts
        popupBinding.tvTime.text = getString(R.string.unarchive)
        popupBinding.tvName.text = getString(R.string.delete_conversation)

        // Name and image are resolved relative to storedUserId, so the other party's details
        // appear for a one-to-one chat.
        popupBinding.tvAction.text = chatParticipants.getChatName(storedUserId)
        Glide.with(popupBinding.imageProfile)
            .load(chatParticipants.getChatImage(storedUserId))
            .error(R.drawable.placeholderchlnge)
            .placeholder(R.drawable.placeholderchlnge)
            .into(popupBinding.imageProfile)
        chatOptionsDialog.show(childFragmentManager, "sdx")
    }

    private fun unarchiveChat(chatConversation: ChatParticipants) {
        // Only conversations where isGroupChat() is true are restarted; for all others the tap has
        // no effect.
        if (chatConversation.isGroupChat()) {
            val chatId = chatConversation.conversation.chatId
            val userId = storedUserId
            val muteIds = chatConversation.conversation.muteIds
            val participantsCsv = chatConversation.conversation.participantsCsv
            // The conversation's current muteIds and participant CSV go to the inherited
            // updateMuteIds together with the stored user id and false.
            updateMuteIds(chatId, userId, muteIds, participantsCsv, false)
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        // The swipe gesture is disabled in initViews, so the spinner can only be stopped here.
        binding.swipeRefresh.isRefreshing = false
    }

    override fun initViews(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = chatAdapter
        binding.swipeRefresh.isEnabled = false
        chatAdapter.setItemClickListener(object : ItemClickListener<ChatParticipants> {
            override fun onItemClick(view: View, model: ChatParticipants) {
                val chatId = model.conversation.chatId
                // TextUtils.split on "a,b,c" gives [a, b, c]; an empty CSV gives an empty list.
                val userIds =
                    TextUtils.split(model.conversation.participantsCsv, ",")
                        .toCollection(ArrayList())
                // The same isGroupChat() flag that gates unarchiving is passed as the group-chat
                // flag.
                val groupChat = model.isGroupChat()
                val topic = model.getChatName(storedUserId)
                val picture = model.getChatImage(storedUserId)
                showFragment(
                    ChatFragment.newInstance(
                        chatId,
                        userIds,
                        groupChat,
                        topic,
                        picture
                    ),
                    R.id.fragment_container, true
                )
            }
        })
        chatAdapter.setOnItemLongClickListener(object : ItemClickListener<ChatParticipants> {
            override fun onItemClick(view: View, model: ChatParticipants) {
                showChatOptions(model)
            }

        })
        // Tapping the empty text re-applies the current maintenance flag held by BaseApplication.
        binding.emptyText.setOnClickListener {
            onMaintenanceEvent(
                MaintenanceEvent(
                    BaseApplication.instance.messagingMaintenance
                )
            )
        }

        val chatDatabase =
            (activity?.application as BaseApplication).chatDatabase
        val chatConversationDao = chatDatabase.conversationDao()
        // Participants are looked up one by one in CSV order. A fresh list is assigned on each
        // emission so repeated emissions don't pile up duplicate users.
        chatConversationDao.observeArchivedConversations().observe(this) { conversations ->
            for (chatConversation in conversations) {
                val userIds = TextUtils.split(
                    chatConversation.conversation.participantsCsv,
                    ","
                )
                chatConversation.participants = ArrayList<UserInfo>()
                for (userId in userIds) {
                    val user = chatDatabase.chatUserDao().getContactByUserId(userId)
                    chatConversation.participants.add(user)
                }
            }
            // The adapter is cleared and refilled as a whole rather than diffed, so
            // notifyDataSetChanged redraws every row.
            chatAdapter.hideFooter()
            chatAdapter.clearItems(true)
            chatAdapter.addItems(conversations, false)
            chatAdapter.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    override fun setupListeners(view: View) {
        setupHeader(0, R.string.archive_messages, 0, true)

        // EventBus throws if this object is already registered, so setupListeners must run only
        // once per view, paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        onMaintenanceEvent(
            MaintenanceEvent(
                BaseApplication.instance.messagingMaintenance
            )
        )

        binding.headerLayout.titleText.text = "It appear that you don't have any archive messages"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateBindingView(R.layout.fragment_archive_messages_list, inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    //Listens to maintenance events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaintenanceEvent(chatMaintenanceEvent: MaintenanceEvent) {
        // ThreadMode.MAIN delivers the event on the UI thread; inMaintenance true makes rootLayout
        // visible, false removes it from layout.
        binding.rootLayout.visibility =
            if (chatMaintenanceEvent.inMaintenance) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        //Resets badge count
        resetBadgeCount()
    }
}
