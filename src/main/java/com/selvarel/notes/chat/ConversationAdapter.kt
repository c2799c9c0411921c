package com.selvarel.notes.chat

import app.recycler.adapter.BindingListAdapter
import com.bumptech.glide.Glide
import com.selvarel.notes.R
import com.selvarel.notes.data.model.chat.ChatParticipants
import com.selvarel.notes.databinding.ContactRowBinding
import com.selvarel.notes.util.TimeFormatKt
import com.selvarel.notes.util.UserSession
import com.selvarel.notes.util.setVisible

/**
 * Rows of the chat lists (item_conversation): picture, name, last message, time, unread count and
 * the pin and mute icons of each conversation.
 */
class ConversationAdapter : BindingListAdapter<ChatParticipants, ContactRowBinding>(R.layout.item_conversation) {

    /**
     * May be null; a long press is then consumed without any action.
     */
    private var longClickListener: ItemClickListener<ChatParticipants>? = null

    fun setOnItemLongClickListener(listener: ItemClickListener<ChatParticipants>?) {
        longClickListener = listener
    }

    override fun onBindItem(binding: ContactRowBinding, item: ChatParticipants) {
        // Name and picture are the group's for a group chat, else the other participant's.
        val myUserId = UserSession.getUserId(binding.root.context)
        binding.tvChatName.text = item.getChatName(myUserId)
        Glide.with(binding.imageProfile)
            .load(item.getChatImage(myUserId))
            .placeholder(R.drawable.placeholderchlnge)
            .error(R.drawable.placeholderchlnge)
            .into(binding.imageProfile)
        val conversation = item.conversation
        binding.tvChatLastMessage.text = conversation.lastMessage
        binding.tvChatTime.text = TimeFormatKt.formatMessageTime(conversation.lastTimeStamp ?: 0L)
        // The counter shows only while there are unread messages.
        binding.tvChatUnreadCounter.text = conversation.badgeCount.toString()
        binding.tvChatUnreadCounter.setVisible(conversation.badgeCount > 0)
        binding.ivPinChat.setVisible(conversation.isPinChat)
        binding.ivMuteChat.setVisible(conversation.isMuted)
    }

    override fun onBindBinding(binding: ContactRowBinding, viewHolder: BindingViewHolder) {
        super.onBindBinding(binding, viewHolder)
        binding.root.setOnClickListener(viewHolder.onClickListener)
        // A long press always reports itself as handled, so it never also fires the click.
        binding.root.setOnLongClickListener {
            longClickListener?.onItemClick(it, items[viewHolder.adapterPosition])
            true
        }
    }
}
