package com.selvarel.notes.ui.notification

import android.graphics.Typeface
import app.recycler.adapter.BindingListAdapter
import com.selvarel.notes.R
import com.selvarel.notes.databinding.NotificationItemBinding
import com.selvarel.notes.model.NotificationData
import com.selvarel.notes.util.TimeFormatKt

/**
 * Rows of the notification list: the notification text and how long ago it came. Unread rows show
 * their text in bold; a tap goes to the item click listener through the row.
 */
class NotificationAdapter : BindingListAdapter<NotificationData, NotificationItemBinding>(R.layout.item_notification) {

    override fun onBindItem(binding: NotificationItemBinding, item: NotificationData) {
        binding.iconView.setImageResource(R.mipmap.ic_launcher)
        binding.titleText.text = item.notificationText
        binding.valueText.text = TimeFormatKt.toDisplayTimeAgo(item.notificationTime ?: "")
        val isRead = item.notificationStatus == NotificationData.lookup.readStatus
        binding.titleText.setTypeface(null, if (isRead) Typeface.NORMAL else Typeface.BOLD)
    }

    override fun onBindBinding(binding: NotificationItemBinding, holder: BindingListAdapter.BindingViewHolder) {
        super.onBindBinding(binding, holder)
        binding.root.setOnClickListener(holder.onClickListener)
    }
}
