package com.hb.logger.data

import com.hb.logger.data.model.LogFilter
import com.hb.logger.data.model.LogListItem

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The logs the viewer shows, kept in memory for the life of the process, newest first. Whoever
 * records a log adds it here; each change is reported to the change listeners.
 */
object LogStore {
    private val logs = ArrayList<LogListItem>()
    private val changeListeners = CopyOnWriteArrayList<Runnable>()

    @JvmStatic
    fun add(item: LogListItem) {
        synchronized(logs) { logs.add(0, item) }
        changeListeners.forEach { it.run() }
    }

    @JvmStatic
    fun clear() {
        synchronized(logs) { logs.clear() }
        changeListeners.forEach { it.run() }
    }

    /**
     * The logs the filter lets through, newest first.
     */
    fun find(filter: LogFilter): List<LogListItem> {
        val startTime = filter.startTime.toLongOrNull() ?: 0L
        return synchronized(logs) {
            logs.filter {
                (filter.type.isEmpty() || it.type == filter.type) && it.time >= startTime &&
                        it.title.contains(filter.searchText, ignoreCase = true)
            }
        }
    }

    fun size(): Int = synchronized(logs) { logs.size }

    fun addChangeListener(listener: Runnable) {
        changeListeners.add(listener)
    }

    fun removeChangeListener(listener: Runnable) {
        changeListeners.remove(listener)
    }
}
