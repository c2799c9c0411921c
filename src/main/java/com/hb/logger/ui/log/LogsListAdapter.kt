package com.hb.logger.ui.log

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hb.logger.data.model.LogListItem

import java.text.DateFormat
import java.util.Date

/**
 * Log rows: the title, then the type and time.
 */
class LogsListAdapter : PagedListAdapter<LogListItem, LogsListAdapter.ViewHolder>(DIFF_CALLBACK) {

    interface OnLogClickListener {
        fun onLogClick(model: LogListItem)
    }

    private var onLogClickListener: OnLogClickListener? = null

    fun setOnLogClickListener(listener: OnLogClickListener) {
        onLogClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position) ?: run {
            holder.titleText.text = null
            holder.detailText.text = null
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.titleText.text = item.title
        holder.detailText.text = "${item.type} · ${DateFormat.getDateTimeInstance().format(Date(item.time))}"
        holder.itemView.setOnClickListener { onLogClickListener?.onLogClick(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(android.R.id.text1)!!
        val detailText: TextView = view.findViewById(android.R.id.text2)!!
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LogListItem>() {
            override fun areItemsTheSame(oldItem: LogListItem, newItem: LogListItem) = oldItem === newItem

            override fun areContentsTheSame(oldItem: LogListItem, newItem: LogListItem) = oldItem === newItem
        }
    }
}
