/*
 * Shows the user's active conversations in a list and lets them open, pin, mute, clear or archive
 * each one, or start a new one-to-one or group chat from an expandable floating button menu.
 * initViews observes the conversation DAO, fills each conversation's participants from the user
 * DAO and refills the adapter. The item click, long-click and FAB handlers then push chat,
 * contact-selection or group-creation fragments into R.id.fragment_container. Every new chat first
 * passes an asynchronous availability check for each user. A maintenance flag, read once at setup
 * and then delivered over EventBus, shows or hides rootLayout, and every resume broadcasts a badge
 * reset.
 */
package com.selvarel.notes.chat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.recycler.adapter.BindingListAdapter.ItemClickListener
import com.bumptech.glide.Glide
import com.selvarel.notes.R
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.data.model.chat.ChatParticipants
import com.selvarel.notes.data.model.chat.Conversation
import com.selvarel.notes.databinding.ChatListBinding
import com.selvarel.notes.databinding.PopupChatConversationBinding
import com.selvarel.notes.contacts.ContactListFragment
import com.selvarel.notes.contacts.ContactSelectionFragment
import com.selvarel.notes.contacts.MultiContactSelectionFragment
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.setVisible
import com.selvarel.notes.widget.ChatOptionsDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatListFragment2 : GroupChatFragment<ChatListBinding>(), View.OnClickListener {

    /**
     * Holds the ChatParticipants rows from the latest observer emission. updateEmptyState reads
     * its size, and the click listeners receive its items.
     */
    private val chatAdapter = ConversationAdapter()
    /**
     * Tracks whether the FAB menu is open. It is changed only through setFabExpanded, so it stays
     * in step with the sub-button visibility.
     */
    private var fabExpanded = false


    private fun clearChat(conversation: ChatParticipants) {
        val chatId = conversation.conversation.chatId
        val conversationDao = chatDatabase.conversationDao()
        val messageDao = chatDatabase.chatMessageDao()
        // A group conversation is only marked archived and kept, matching the "moved to archive"
        // toast. Otherwise its messages are deleted before the group is left and its row deleted.
        if (conversation.isGroupChat()) {
            conversationDao.setArchived(conversation.conversation.chatId, true)
            DialogUtils.showToast(activity, getString(R.string.group_cleared_moved_to_archive))
        } else {
            // Message deletion is skipped for an empty chatId, but clearLastMessage and deleteGroup
            // still run with that id.
            if (!TextUtils.isEmpty(chatId))
                messageDao.deleteMessagesByChatId(chatId)
            conversationDao.clearLastMessage(conversation.conversation.chatId)
            conversationDao.deleteGroup(conversation.conversation.chatId)
        }
    }



    /**
     * Shows the header, whose title setupListeners sets to the no-messages text, only while the
     * adapter has zero items. It runs after every observer refill.
     */
    private fun updateEmptyState() {

        val headerBinding = binding.headerLayout
        headerBinding.root.setVisible(chatAdapter.items.size <= 0)

    }

    /**
     * Flips the flag on the in-memory Conversation and then writes that whole object back with
     * updateGroup, so any other fields changed on it are written too.
     */
    private fun togglePin(conversation: ChatParticipants) {
        // Toggle pin status
        conversation.conversation.isPinChat = !conversation.conversation.isPinChat
        // Update in database
        val conversationDao = chatDatabase.conversationDao()
        conversationDao.updateGroup(conversation.conversation)
    }

    private fun setupClickListeners() {
        // FAB expansion
        binding.fabScrollTop.setOnClickListener {
            // fabScrollTop acts as the open/close toggle for the menu.
            setFabExpanded(!fabExpanded)
        }

        binding.fabSearch.setOnClickListener {
            // The menu is collapsed before the selection screen is pushed, so it is closed when
            // the user returns.
            setFabExpanded(false)
            val fragment = ContactSelectionFragment.FACTORY.newInstance()
            fragment.setSelectionListener(object : ContactListFragment.ContactFilter {
                override fun handleContactClick(contact: UserInfo): Boolean {
                    val withUserId = contact.userId
                    // The availability result comes back in a callback, so the chat is opened from
                    // there and not in the return path of this method.
                    GroupChatFragment.checkAvailability(withUserId) { available ->
                        if (available) {
                            val chatId = Conversation.generateChatId(
                                storedUserId, contact.userId
                            )
                            // The stored user always comes first, followed by the picked contact,
                            // and ChatFragment receives them in that order.
                            val participantIds = arrayListOf(storedUserId, contact.userId)
                            val chatFragment = ChatFragment.newInstance(
                                chatId, participantIds, false, contact.fullName,
                                contact.profileImage
                            )
                            showFragment(chatFragment, R.id.fragment_container, true)
                        }
                        else {
                            DialogUtils.showToast(activity, "User seems not have chat feature")                            }
                    }
                    // Returns true immediately, before the availability check has answered,
                    // whatever the outcome turns out to be.
                    return true
                }
            })
            showFragment(fragment, R.id.fragment_container, true)
        }

        // FAB new chat
        binding.fabNew.setOnClickListener {
            setFabExpanded(false)
            val title = getString(R.string.tab_contact)
            // The title, an empty preselected list, the two flags, the button text and the two
            // numbers are passed through unchanged to the selection fragment.
            val fragment = MultiContactSelectionFragment.FACTORY.newInstance(
                title,
                ArrayList(),
                true,
                false,
                "Create Group",
                10,
                20
            )
            fragment.setListener(object : MultiContactSelectionFragment.ContactsSelectionListener {
                override fun onContactsSelected(selectedContactList: ArrayList<UserInfo>): Boolean {
                    // The current user is put at index 0, so it is also availability-checked and
                    // counted. For example, three picked contacts give a list of four and pending
                    // starts at 4.
                    selectedContactList.add(0, UserInfo.fromCurrentUser())
                    // Unavailable users are removed from this copy rather than from
                    // selectedContactList. A callback that fires synchronously would otherwise
                    // modify the list while the for loop is iterating it.
                    val availableContacts = ArrayList(selectedContactList)
                    // Each callback decrements this count, and the group screen opens only when it
                    // reaches zero. If any callback never fires, the group screen is never shown.
                    var pending = selectedContactList.size

                    // Runs once, after the last check, with only the contacts that passed. It can
                    // therefore receive fewer users than were picked.
                    fun openCreateGroup() {
                    val groupFragment = CreateGroupFragment.newInstance(availableContacts)
                    groupFragment.setListener(object : CreateGroupFragment.OnConversationCreatedListener {
                        override fun onConversationCreated(group: Conversation) {

                            // The created group's participant ids are split from its
                            // comma-separated participantsCsv, in the same way as for list items.
                            val participantIds = ArrayList(TextUtils.split(group.participantsCsv, ",").asList())
                            val conversationFragment = ChatFragment.newInstance(
                                group.chatId, participantIds, true, group.chatName,
                                group.groupPicture
                            )

                            // Both selection screens are popped before the chat is shown, so the
                            // chat is pushed without them beneath it.
                            activity.popFragment(groupFragment)
                            activity.popFragment(fragment)

                            showFragment(conversationFragment, R.id.fragment_container, true)
                        }
                    })

                    showFragment(groupFragment, R.id.fragment_container, true)
                    }

                    for (userInfo in selectedContactList) {
                        val withUserId = userInfo.userId
                        GroupChatFragment.checkAvailability(withUserId) { available ->
                            if (!available) {
                                DialogUtils.showToast(activity, userInfo.getFullName() + " not using chat feature")
                                availableContacts.remove(userInfo)
                            }
                            pending--
                            if (pending == 0) openCreateGroup()
                        }
                    }

                    return true
                }

            })
            showFragment(fragment, R.id.fragment_container, true)
        }

        // SwipeRefresh
        binding.swipeRefresh.isEnabled = false

        // Adapter click listeners

        chatAdapter.setItemClickListener(object : ItemClickListener<ChatParticipants> {
            // Opens the tapped conversation. The name and image are resolved relative to
            // storedUserId, and the participant ids are split from the comma-separated CSV.
            override fun onItemClick(view: View, conversation: ChatParticipants) {
                val chatId = conversation.conversation.chatId

                val participantIds =  ArrayList(
                    listOf(*android.text.TextUtils.split(conversation.conversation.participantsCsv, ","))
                )

                val conversationFragment = ChatFragment.newInstance(
                    chatId,
                    participantIds,
                    conversation.isGroupChat,
                    conversation.getChatName(
                        storedUserId
                    ),
                    conversation.getChatImage(
                        storedUserId
                    )
                )
                showFragment(conversationFragment, R.id.fragment_container, true)
            }
        })

        // Long presses use the same listener type but open the options popup instead of the chat.
        chatAdapter.setOnItemLongClickListener(object : ItemClickListener<ChatParticipants> {
            override fun onItemClick(view: View, conversation: ChatParticipants) {
                showChatMenu(conversation)
            }
        })

        // Re-applies the maintenance flag held on the application by calling the handler directly,
        // not by posting to EventBus.
        binding.tvCount.setOnClickListener {
            onMaintenanceEvent(
                MaintenanceEvent(BaseApplication.instance.messagingMaintenance)
            )
        }



        binding.ivLogo.setOnClickListener {
            showFragment(ChatListFragment(), R.id.fragment_container, true)

        }



    }

    /**
     * Builds a per-conversation options popup. tvName clears or archives the chat, tvTime toggles
     * the pin and tvStatus toggles mute. Each label shows the action that matches the
     * conversation's current state, and each action dismisses the popup after running.
     */
    private fun showChatMenu(conversation: ChatParticipants)
    {
        val popupView: View
        var popupWindow = ChatOptionsDialog()

        var dialogBinding = PopupChatConversationBinding.inflate(LayoutInflater.from(activity), null, false)

        dialogBinding.tvName.
        setOnClickListener {
            clearChat(conversation)
            popupWindow.dismiss()
        }

        dialogBinding.tvTime.
        setOnClickListener {
            togglePin(conversation)
            popupWindow.dismiss()
        }

        dialogBinding.tvStatus.
        setOnClickListener {
            // Passes the negation of the current isMuted as the target state, together with the
            // existing muteIds and participant CSV.
            updateMuteIds( conversation.conversation.chatId, storedUserId,
                conversation.conversation.muteIds,
                conversation.conversation.participantsCsv,
                !conversation.conversation.isMuted)
             popupWindow.dismiss()
        }

        dialogBinding.tvTime.
        setText( if (conversation.conversation.isPinChat) getString(R.string.unpin_chat) else getString(
            R.string.pin_chat))

        dialogBinding.tvStatus.
        setText(if (conversation.conversation.isMuted) getString(R.string.unmute_chat) else getString(R.string.mute_chat))

        // The label follows the same group test as clearChat: groups are archived and other chats
        // are cleared.
        dialogBinding.tvName.
        setText(if (conversation.conversation.isGroupChat) "Archive Group" else "Clear Chat")

        dialogBinding.tvAction.setText(conversation.getChatName(storedUserId))
        // The same placeholder is used while the image loads and when loading fails.
        Glide.with(dialogBinding.imageProfile)
            .load(conversation.getChatImage(storedUserId))
            .placeholder(R.drawable.placeholderchlnge)
            .error(R.drawable.placeholderchlnge)
            .into(dialogBinding.imageProfile)

        popupView = dialogBinding.root
        popupWindow.setContentView(popupView);

        // The popup is attached to this fragment's child fragment manager under the tag "sdx".
        popupWindow.show(getChildFragmentManager(), "sdx")
    }

    /**
     * Opening shows both sub-FABs and their text views, then animates them upward. fabSearch and
     * tvEmpty move by _160dp and fabNew and tvTitle by _80dp, which stacks them above the main
     * button. Closing hides them at once while they slide back to 0.
     */
    private fun setFabExpanded(expanded: Boolean) {
        fabExpanded = expanded
        // Animate and show/hide FAB actions
        binding.fabSearch.setVisible(fabExpanded)
        binding.fabNew.setVisible(fabExpanded)
        binding.tvEmpty.setVisible(fabExpanded)
        binding.tvTitle.setVisible(fabExpanded)

        // Rotate main FAB
        binding.fabScrollTop.animate().rotation(if (fabExpanded) 45f else 0f)
        // Translate sub-FABs
        binding.fabSearch.animate().translationY(if (fabExpanded) -resources.getDimension(R.dimen._160dp) else 0f)
        binding.tvEmpty.animate().translationY(if (fabExpanded) -resources.getDimension(R.dimen._160dp) else 0f)
        binding.fabNew.animate().translationY(if (fabExpanded) -resources.getDimension(R.dimen._80dp) else 0f)
        binding.tvTitle.animate().translationY(if (fabExpanded) -resources.getDimension(R.dimen._80dp) else 0f)
    }



    /**
     * Also stops the swipe spinner, even though swipe-to-refresh is disabled in
     * setupClickListeners.
     */
    override fun hideLoading() {
        super.hideLoading()
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Click listeners are wired before the first setFabExpanded(false) call, which puts the menu
     * in its closed state. The observer is registered last.
     */
    override fun initViews(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = chatAdapter
        // Setup click listeners
        setupClickListeners()

        setFabExpanded(false)


        val app = activity?.application as BaseApplication
        val chatDatabase = app.chatDatabase
        val conversationDao = chatDatabase.conversationDao()
        // The observer is bound to this fragment's lifecycle. Each emission replaces the adapter
        // contents completely.
        conversationDao.observeActiveConversations().observe(this, object : Observer<List<ChatParticipants>> {
            override fun onChanged(groups: List<ChatParticipants>) {
                // Participants are rebuilt for every conversation on every emission. Each id in
                // the comma-separated CSV is looked up one by one through chatUserDao inside the
                // callback.
                for (item in groups) {
                    val participantIds: MutableList<String> = ArrayList(
                        listOf(
                            *android.text.TextUtils.split(item.conversation.participantsCsv, ",")
                        )
                    )
                    item.participants = ArrayList<UserInfo>()
                    for (pId in participantIds) {
                        val user = chatDatabase.chatUserDao().getContactByUserId(pId)
                        item.participants.add(user)
                    }
                }

                // Clears the adapter, adds the whole new list and then calls notifyDataSetChanged
                // once, so the list is always redrawn in full.
                chatAdapter.clearItems(true)
                chatAdapter.addItems(groups, false)
                chatAdapter.notifyDataSetChanged()
                updateEmptyState()
            }
        })

    }

    /**
     * Registers with EventBus, which onDestroyView later unregisters, and applies the current
     * maintenance state right away so the view is correct before any event arrives.
     */
    override fun setupListeners(view: View) {
        setupHeader(R.drawable.nav_bar_button_selector, R.string.nav_messages, 0, false)
        EventBus.getDefault().register(this)
        onMaintenanceEvent(
            MaintenanceEvent(BaseApplication.instance.messagingMaintenance)
        )

        val headerBinding = binding.headerLayout

        // No data found
        headerBinding.titleText.setText("It appear that you don't have any messages")


    }

    /**
     * Only btn_back is handled, and tapping it re-enables the navigation drawer.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> setDrawerEnabled(true)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateBindingView(R.layout.fragment_messages_list, inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration made in setupListeners. EventBus rejects registering an object
        // that is already registered, so the two calls must stay paired per view.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sends an implicit "badgeBroadcast" intent whose count extra is the string "0", not an
     * integer.
     */
    private fun sendBadgeReset() {
        val intent = Intent("badgeBroadcast")
        intent.putExtra("notificationBadgeCount", "0")
        activity.sendBroadcast(intent)
    }

    override fun onResume() {
        super.onResume()
        // The badge is reset on every resume, not only on first display.
        sendBadgeReset()
    }

    /**
     * Delivered on the main thread. A true inMaintenance makes rootLayout visible, and false
     * removes it from the layout with GONE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaintenanceEvent(chatMaintenanceEvent: MaintenanceEvent) {
        if (chatMaintenanceEvent.inMaintenance) {
            binding.rootLayout.visibility = View.VISIBLE
        } else {
            binding.rootLayout.visibility = View.GONE

        }
    }

}
