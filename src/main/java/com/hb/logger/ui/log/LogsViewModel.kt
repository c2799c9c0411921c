package com.hb.logger.ui.log

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource

import com.hb.logger.data.LogStore
import com.hb.logger.data.model.LogFilter
import com.hb.logger.data.model.LogListItem

/**
 * The filtered logs of LogStore as a paged list. A new filter or a change in the store builds the
 * list again.
 */
class LogsViewModel : ViewModel() {
    @Volatile
    private var filter = LogFilter()

    @Volatile
    private var dataSource: DataSource<Int, LogListItem>? = null

    private val logs: LiveData<PagedList<LogListItem>> =
        LivePagedListBuilder(object : DataSource.Factory<Int, LogListItem>() {
            override fun create(): DataSource<Int, LogListItem> =
                LogDataSource(LogStore.find(filter)).also { dataSource = it }
        }, PAGE_SIZE).build()

    fun getLogs(): LiveData<PagedList<LogListItem>> = logs

    fun applyFilter(filter: LogFilter) {
        this.filter = filter
        dataSource?.invalidate()
    }

    override fun onCleared() {
        dataSource?.invalidate()
    }

    /**
     * Pages through one snapshot of the filtered logs; a change in the store invalidates it.
     */
    private class LogDataSource(private val items: List<LogListItem>) : PositionalDataSource<LogListItem>() {
        private val storeListener = Runnable { invalidate() }

        init {
            LogStore.addChangeListener(storeListener)
            addInvalidatedCallback { LogStore.removeChangeListener(storeListener) }
        }

        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<LogListItem>) {
            val position = computeInitialLoadPosition(params, items.size)
            val size = computeInitialLoadSize(params, position, items.size)
            callback.onResult(items.subList(position, position + size), position, items.size)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<LogListItem>) {
            val end = minOf(items.size, params.startPosition + params.loadSize)
            callback.onResult(items.subList(params.startPosition, end))
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
