/*
 * Shows the user's notifications as a paged list with pull-to-refresh and load-more on scroll.
 * Each page is fetched asynchronously through ApiClient. pageNumber holds the next page to request
 * and is shared by the initial load, the refresh listener and the load-more condition. -1 stops
 * further loads, and a refresh sets it back to 1. Tapping a row marks it read and passes its JSON
 * to HomeActivity, and every resume broadcasts a zero badge count.
 */
package com.selvarel.notes.ui.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.recycler.adapter.BindingListAdapter
import com.selvarel.notes.R
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.ListRefreshBinding
import com.selvarel.notes.model.NotificationData
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.ui.home.HomeActivity
import com.selvarel.notes.util.setVisible
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Paged list of the user's notifications with pull-to-refresh. */
class NotificationFragment : BindingFragment<ListRefreshBinding>() {

    val adapter = NotificationAdapter()
    /**
     * Next page to request: 1 at start or after refresh, then advanced by each successful
     * response, or -1 when the server reports no next page.
     */
    private var pageNumber = 1

    private fun clearBadgeCount() {
        val intent = Intent("badgeBroadcast").apply {
            // The count travels as the string "0", not as a number.
            putExtra("notificationBadgeCount", "0")
        }
        activity.sendBroadcast(intent)
    }

    private fun loadNotificationsOf(page: Int, showLoading: Boolean) {
        if (showLoading) showProgress()

        ApiClient.getService().getUserNotifications(page.toString()).enqueue(object :
            Callback<ListResponse<NotificationData>> {
            override fun onResponse(call: Call<ListResponse<NotificationData>>, response: Response<ListResponse<NotificationData>>) {
                val data = response.body()
                // A missing body leaves pageNumber unchanged, so the next load-more or refresh
                // requests the same page again.
                if (data == null) { hideLoading(); adapter.hideFooter(); return }
                // For example, after requesting page 2 with a next page available, pageNumber
                // becomes 3. Without a next page it becomes -1, and hasMore stops loading.
                val settings = data?.settings

                // -1 marks that there is no further page to load
                pageNumber = if (settings?.hasNextPage() == true) ++pageNumber else -1

                // Only a response for page "1" (the first load or a refresh) replaces the list.
                // Later pages are appended.
                if (settings?.currPage == "1") adapter.clearItems(true)

                hideLoading()
                adapter.addItems(data?.data, false)
                adapter.notifyDataSetChanged()
                adapter.hideFooter()
                updateEmptyView()
            }

            override fun onFailure(call: Call<ListResponse<NotificationData>>, throwable: Throwable) {
                hideLoading()
                adapter.hideFooter()
            }
        })
    }

    private fun isLastPage(): Boolean {
        return pageNumber == -1
    }

    private fun resetPage() {
        pageNumber = 1
    }

    private fun updateEmptyView() {
        // The toolbar root doubles as the empty-state view. It is shown only while the adapter
        // holds no items.
        binding.toolbar.root.setVisible(adapter.items.size <= 0)
    }

    override fun hideLoading() {
        super.hideLoading()
        // Also stops the pull-to-refresh spinner, so every response path ends both indicators.
        binding.refreshLayout.isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.setFooterLayoutId(R.layout.item_load_more)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateBindingView(R.layout.fragment_notification, inflater, container)
    }

    override fun initViews(view: View) {
        adapter.setItemClickListener(object : BindingListAdapter.ItemClickListener<NotificationData> {
            override fun onItemClick(view: View, notification: NotificationData) {
                notification.notificationStatus = NotificationData.lookup.readStatus
                // The item is updated in place and only its row is redrawn. The position is found
                // with indexOf, so it depends on the item's equality.
                adapter.notifyItemChanged(adapter.items.indexOf(notification))

                // Passes a fresh JSONObject parsed from the stored one's text rather than the
                // stored instance.
                val notificationValue = JSONObject(notification.jsonObject.toString())
                (activity as HomeActivity).handleOtherNotification(notificationValue)
            }
        })

        loadNotificationsOf(pageNumber, true)
    }

    override fun setupListeners(view: View) {
        setupHeader(R.drawable.nav_bar_button_selector, R.string.nav_notification, 0, false)
        binding.toolbar.titleText.text = getString(R.string.no_notification_desc)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener { resetPage(); loadNotificationsOf(pageNumber, true) }
        adapter.attachLoadMore(binding.recyclerView, object : BindingListAdapter.LoadMoreCondition {
            override fun hasMore(): Boolean {
                // Starts the next page fetch as a side effect and reports true. After the last
                // page it reports false and fetches nothing.
                if (!isLastPage()) {
                    loadNotificationsOf(pageNumber, false)
                    return true
                } else {
                    return false
                }
            }
        })

        // Kept hidden until a response calls updateEmptyView.
        binding.toolbar.root.setVisible(false)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_back -> setDrawerEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the badge is cleared whenever the screen returns to the
        // foreground.
        clearBadgeCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
