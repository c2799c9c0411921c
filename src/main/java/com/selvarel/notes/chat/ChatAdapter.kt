/*
 * Chooses one of three row layouts per paged message, binds it, and reports clicks with the
 * message under the row at click time. getItemViewType and onCreateViewHolder must agree on the
 * view type ids, since the id picks the binding class and onBindViewHolder dispatches on that
 * class. myUserId is shared state: it is read when the adapter is attached and decides which
 * messages count as sent. The click, long-click and name-lookup hooks are nullable fields read
 * only when used, so setting them after rows exist still takes effect.
 */
package com.selvarel.notes.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selvarel.notes.R
import com.selvarel.notes.data.model.chat.ChatMessage
import com.selvarel.notes.databinding.ChatReceiverItemBinding
import com.selvarel.notes.databinding.ChatSystemItemBinding
import com.selvarel.notes.databinding.ItemChatSenderBinding
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.util.DateUtils2
import com.selvarel.notes.util.ImageUtils
import com.selvarel.notes.util.TimeFormatKt
import com.selvarel.notes.util.UserSession
import com.selvarel.notes.util.setVisible
import java.util.Locale

/**
 * Paged messages of one chat, newest first (the list is laid out reversed). My messages use
 * item_chat_sender, the others item_chat_receiver (with sender name and picture in group chats),
 * and system messages item_chat_system. A date line heads the first message of each day.
 */
class ChatAdapter(private val isGroupChat: Boolean) :
    PagedListAdapter<ChatMessage, ChatAdapter.MessageViewHolder>(DIFF_CALLBACK) {

    /**
     * Looks a participant up by user id, for the sender name and picture of received messages.
     */
    interface UserNameProvider {
        /**
         * Returns null for an unknown id, and the row then shows an empty name and the placeholder
         * picture.
         */
        fun findUser(userId: String): UserInfo?
    }

    /**
     * Keeps the binding under its common supertype; onBindViewHolder tests the concrete class to
     * choose what to fill.
     */
    class MessageViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Both hooks are read when a click happens, so a row created before a listener was set still
     * reports to it.
     */
    private var onItemClick: ((View, ChatMessage) -> Unit)? = null
    private var onItemLongClick: ((View, ChatMessage) -> Unit)? = null
    private var userNameProvider: UserNameProvider? = null
    /**
     * Filled once in onAttachedToRecyclerView and not read again afterwards.
     */
    private var myUserId = ""

    fun setOnItemClickListener(listener: (View, ChatMessage) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemLongClickListener(listener: (View, ChatMessage) -> Unit) {
        onItemLongClick = listener
    }

    fun setUserNameProvider(provider: UserNameProvider) {
        userNameProvider = provider
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // getItemViewType depends on this id to tell sent rows from received ones.
        myUserId = UserSession.getUserId(recyclerView.context)
    }

    override fun getItemViewType(position: Int): Int {
        // A placeholder of a page not loaded yet is drawn as an empty system row.
        val message = getItem(position) ?: return TYPE_SYSTEM
        return when {
            message.messageType == "system" -> TYPE_SYSTEM
            // A non-system message whose sender matches myUserId goes right; any other sender's
            // message goes left.
            message.isSentBy(myUserId) -> TYPE_SENT
            else -> TYPE_RECEIVED
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType only produces the three ids, so the else branch serves TYPE_SYSTEM.
        val binding = when (viewType) {
            TYPE_SENT -> ItemChatSenderBinding.inflate(inflater, parent, false)
            TYPE_RECEIVED -> ChatReceiverItemBinding.inflate(inflater, parent, false)
            else -> ChatSystemItemBinding.inflate(inflater, parent, false)
        }
        val holder = MessageViewHolder(binding)
        // The message is looked up when the click happens, not when the holder is made, because a
        // recycled holder moves between positions.
        holder.itemView.setOnClickListener { view -> clickedMessage(holder)?.let { onItemClick?.invoke(view, it) } }
        holder.itemView.setOnLongClickListener { view ->
            clickedMessage(holder)?.let { onItemLongClick?.invoke(view, it) }
            // Returning true consumes the long press, so no plain click follows it.
            true
        }
        if (binding is ChatReceiverItemBinding) {
            // The sender's picture reports its own view, so the caller can tell it from the row.
            binding.avatarImage.setOnClickListener { view -> clickedMessage(holder)?.let { onItemClick?.invoke(view, it) } }
        }
        return holder
    }

    private fun clickedMessage(holder: MessageViewHolder): ChatMessage? {
        // NO_POSITION shows up while the row is being removed; a null item stands for an unloaded
        // placeholder. In both cases no listener is called.
        val position = holder.adapterPosition
        return if (position == RecyclerView.NO_POSITION) null else getItem(position)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)
        val binding = holder.binding
        // This branch serves both system messages and placeholders, which get empty text.
        if (binding is ChatSystemItemBinding) {
            binding.messageText.text = message?.message ?: ""
            return
        }
        // Sender and receiver rows keep their previous content when no message is loaded.
        if (message == null) return
        val date = dateOf(message)
        // Position + 1 is the older neighbour, since the newest message comes first.
        val older = if (position + 1 < itemCount) getItem(position + 1) else null
        // Example: positions 0 and 1 are both on one day and position 2 is on the day before.
        // Position 1 shows the date and position 0 hides it. The oldest row, and a row whose older
        // neighbour is still unloaded, always show a date.
        val showDate = older == null || dateOf(older) != date
        val isImage = message.messageType == "image"
        // Only image messages can be GIFs; the extension test ignores case, so "GIF" and "gif"
        // both match.
        val isGif = isImage && ImageUtils.getFileExtension(message.fileUrl).equals("gif", true)
        when (binding) {
            is ItemChatSenderBinding -> {
                binding.dateText.text = date
                binding.dateText.setVisible(showDate)
                showAttachment(binding.attachmentImage, isImage, message.fileUrl)
                binding.gifBackground.setVisible(isGif)
                binding.gifThumbnail.setVisible(isGif)
                binding.gifThumbnail.text = if (isGif) "GIF" else ""
                binding.messageText.text = message.message
                binding.messageText.setVisible(!message.message.isNullOrEmpty())
                binding.timeText.text = TimeFormatKt.formatLocalTime(message.timeInMillis)
            }
            is ChatReceiverItemBinding -> {
                // In the receiver layout timeText carries the day header and badgeText the clock
                // time.
                binding.timeText.text = date
                binding.timeText.setVisible(showDate)
                // Sender name and picture tell the members of a group apart.
                val sender = userNameProvider?.findUser(message.fromId)
                binding.subtitleText.text = sender?.fullName ?: ""
                // The sender is looked up even in one-to-one chats, but name and picture stay
                // hidden there.
                binding.subtitleText.setVisible(isGroupChat)
                binding.avatarImage.setVisible(isGroupChat)
                Glide.with(binding.avatarImage)
                    .load(sender?.profileImage)
                    .placeholder(R.drawable.placeholderchlnge)
                    .error(R.drawable.placeholderchlnge)
                    .into(binding.avatarImage)
                // statusIcon is the attachment image of the receiver layout.
                showAttachment(binding.statusIcon, isImage, message.fileUrl)
                binding.dividerView.setVisible(isGif)
                binding.titleText.setVisible(isGif)
                binding.titleText.text = if (isGif) "GIF" else ""
                binding.statusText.text = message.message
                binding.statusText.setVisible(!message.message.isNullOrEmpty())
                binding.badgeText.text = TimeFormatKt.formatLocalTime(message.timeInMillis)
            }
        }
    }

    private fun showAttachment(imageView: android.widget.ImageView, isImage: Boolean, url: String?) {
        imageView.setVisible(isImage)
        // For non-image messages the view is only hidden, and Glide is not called.
        if (isImage) {
            Glide.with(imageView)
                .load(url)
                .placeholder(R.drawable.feed_placeholder_grey)
                .error(R.drawable.feed_placeholder_grey)
                .into(imageView)
        }
    }

    /**
     * Two messages share a day header exactly when these strings are equal, so 09:00 and 23:59 of
     * one day match. The fixed English locale keeps month abbreviations the same on every device.
     */
    private fun dateOf(message: ChatMessage): String =
        DateUtils2.formatTimestamp(message.timeInMillis, "dd MMM yyyy", Locale.ENGLISH)

    companion object {
        // Each id must stay distinct; onCreateViewHolder maps each one to a binding class.
        private const val TYPE_SENT = 0
        private const val TYPE_RECEIVED = 1
        private const val TYPE_SYSTEM = 2

        /**
         * Rows are the same message when their ids match; the content check uses
         * ChatMessage.equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChatMessage>() {
            override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean =
                oldItem.chatMessageId == newItem.chatMessageId

            // DiffUtil asks this only for rows whose ids already matched.
            override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean =
                oldItem == newItem
        }
    }
}
