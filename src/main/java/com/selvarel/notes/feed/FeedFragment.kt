/*
 * Shows a paged list of posts, or a single post when built with a Feed, and handles the actions on
 * each post row. loadPage picks a service call from feedType, requests the page held in page,
 * skips posts already shown by postId, and sets page to -1 once the server reports no next page.
 * Post changes travel over the default EventBus as FeedEvent objects: like, unlike, repost and
 * delete results are posted, and onEvent in each registered FeedFragment inserts, replaces or
 * removes the matching row. Tips are staged on the row, then sent after a one-second pause and an
 * optional confirm sheet, then reset.
 */
package com.selvarel.notes.feed

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.recycler.adapter.BindingListAdapter
import com.selvarel.notes.R
import com.selvarel.notes.contacts.ContactListBottomSheet
import com.selvarel.notes.contacts.ProfileFragment
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.FeedSuccessDialogBinding
import com.selvarel.notes.databinding.ListWithHeaderBinding
import com.selvarel.notes.databinding.ReportDialogBinding
import com.selvarel.notes.model.Feed
import com.selvarel.notes.model.FeedEvent
import com.selvarel.notes.model.response.BaseResponse
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.ui.core.BaseFragment
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.ui.likes.LikedUsersSheet
import com.selvarel.notes.ui.tips.TippedUsersSheet
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.UserSession
import com.selvarel.notes.util.setVisible
import com.selvarel.notes.youtube.YoutubeFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedFragment : BindingFragment<ListWithHeaderBinding>() {
    /**
     * Set directly by create and read back from the "title" argument in onCreate, so the value
     * comes back when the fragment is recreated from its arguments.
     */
    var title = ""
        private set
    /**
     * Chooses the list call in loadPage (1, 2, 3 and 5 have their own calls, anything else lists
     * all posts). It also chooses the empty message and the empty-view action, and whether AddFeed
     * events insert rows.
     */
    private var feedType = 4
    /**
     * Sent to the server only for feedType 5; isOwnFeed also compares each post's first author
     * against it.
     */
    private var userId = ""
    /**
     * Next page to request, starting at 1. The response handler in loadPage either advances it by
     * one or sets it to -1 when the server reports no next page, which stops load-more.
     */
    private var page = 1
    /**
     * Non-null only for fragments built through createForFeed; it switches the fragment into
     * single-post mode (see isListMode).
     */
    private var feed: Feed? = null

    /**
     * Public so a host can reach the rows; onCreate wires its click and full-screen listeners
     * before any view exists.
     */
    val feedAdapter = FeedItemAdapter()
    /**
     * Delays the tip dialog after a tip tap; its queue is cleared on every new tip tap.
     */
    private val handler = Handler()
    /**
     * Kept so tipFeed can dismiss the confirm sheet once the request finishes.
     */
    private var tipSheet: TipConfirmDialog? = null
    /**
     * When a host sets this, loading feedback goes to it instead of the header layout.
     */
    var loadingListener: LoadingListener? = null
    var commentListener: CommentClickListener? = null
    /**
     * Every use is a safe call, so the refresh wiring does nothing while this is null.
     */
    private var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * True for the paged list and false for a single post. Single mode turns off paging,
     * pull-to-refresh and nested scrolling, and changes how comment and post taps behave.
     */
    private val isListMode: Boolean
        get() {
            return feed == null
        }

    private fun resetPage() {
        page = 1
    }

    /**
     * -1 is the value written when the server reports no next page.
     */
    private val hasNoMorePages: Boolean
        get() {
            return page == -1
        }

    /**
     * Compares the post's first author entry with the userId argument and expects userInfo to hold
     * at least one entry. When this is true, the profile tap handler does not open that author's
     * profile.
     */
    private fun isOwnFeed(feed: Feed): Boolean {
        return feed.userInfo[0].userId == userId
    }

    /**
     * Restarts at page 1 with the loading indicator; the response for page 1 clears the adapter
     * before adding items.
     */
    fun refresh() {
        resetPage()
        loadPage(page, true)
    }

    /**
     * Requests FAB visibility by broadcasting a "TimelineShowFab" intent with a boolean "show"
     * extra; scrolling and onResume call this and showFab.
     */
    private fun hideFab() {
        val intent = Intent("TimelineShowFab")
        intent.putExtra("show", false)
        activity?.sendBroadcast(intent)
    }

    private fun showFab() {
        val intent = Intent("TimelineShowFab")
        intent.putExtra("show", true)
        activity?.sendBroadcast(intent)
    }

    /**
     * Clears staged tips on every row and rebinds all of them; called from onDestroyView so no
     * half-entered tip remains when the view returns.
     */
    private fun collapseAll() {
        for (item in feedAdapter.items) {
            item.resetTip()
        }
        feedAdapter.notifyDataSetChanged()
    }

    /**
     * Keeps only the tapped row's staged tip, comparing rows by equality; called just before a new
     * tip amount is added to that row.
     */
    private fun collapseOthers(feed: Feed) {
        for (item in feedAdapter.items) {
            if (item != feed)
                item.resetTip()
        }
        feedAdapter.notifyDataSetChanged()
    }

    /**
     * When nested, the parent fragment sets the color, so the parent must then be a BaseFragment
     * or the cast throws.
     */
    override fun setStatusBarColor() {
        if (parentFragment != null) {
            (parentFragment as BaseFragment).setStatusBarColor()
        } else {
            super.setStatusBarColor()
        }
    }

    /**
     * Opens the store page for this app's package through a market: URI; tapping an adult post
     * calls this instead of opening the post.
     */
    fun rateApp() {
        val uri = Uri.parse("market://details?id=" + activity?.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        activity?.startActivity(goToMarket)
    }

    /**
     * Sets up the list, scroll and load-more handling. The first page is requested here only in
     * list mode, because single mode already holds its one row from onCreate.
     */
    override fun initViews(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = feedAdapter
        binding.recyclerView.addItemDecoration(SpacingDecoration())
        swipeRefresh?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any upward scroll shows the FAB and any downward scroll hides it; a dy of 0
                // changes nothing.
                if (dy < 0) {
                    //Scrolling up
                    showFab()
                } else if (dy > 0) {
                    //Scrolling down
                    hideFab()
                }
            }
        })
        // Returning true means a quiet load (no loading indicator) has started for the current
        // page; false means there is nothing more to fetch, either because page is -1 or because
        // this is single-post mode.
        feedAdapter.attachLoadMore(binding.recyclerView, object : BindingListAdapter.LoadMoreCondition {
            override fun hasMore(): Boolean {
                if (!hasNoMorePages && isListMode) {
                    loadPage(page, false)
                    return true
                }
                return false
            }
        })
        if (isListMode) {
            loadPage(page, true)
        }

        // Pull-to-refresh and nested scrolling are off in single-post mode.
        swipeRefresh?.isEnabled = isListMode
        swipeRefresh?.isNestedScrollingEnabled = isListMode
        // Hides the empty view until the first response decides whether it is needed.
        setEmptyViewVisible2(false)
    }

    /**
     * feedType 1 gets its own empty message; every other type shares the generic one.
     */
    private fun getEmptyMessage(): String {
        return if (feedType == 1) {
            getString(R.string.you_havent_posted_any_feed_in_24_hour)
        } else {
            getString(R.string.no_feed_found)
        }
    }

    /**
     * Does nothing when offline. On success the row is not removed here: the posted DeleteFeed
     * event reaches onEvent, which removes the row from lists or pops a single-post fragment
     * showing that post.
     */
    private fun deleteFeed(feed: Feed) {
        if (isNetworkAvailable) {
            showProgress()
            ApiClient.getService().deletePost(feed.postId).enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideLoading()
                    DialogUtils.showToast(activity, getString(R.string.post_delete_failed))
                }

                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    hideLoading()
                    if (response.body()?.settings?.isSuccess == true) {
                        DialogUtils.showToast(activity, getString(R.string.post_deleted))
                        EventBus.getDefault().post(FeedEvent("DeleteFeed", feed))
                    } else {
                        DialogUtils.showToast(activity, getString(R.string.post_delete_failed))
                    }
                }
            })
        }
    }

    /**
     * The row changes only when the callback's UpdateFeed event reaches onEvent, which replaces it
     * with the server copy.
     */
    private fun unlikeFeed(feed: Feed) {
        ApiClient.getService().unlikePost(feed.postId).enqueue(UnlikeCallback())
    }

    private fun likeFeed(feed: Feed) {
        ApiClient.getService().likePost(feed.postId).enqueue(LikeCallback())
    }

    /**
     * Failures are silent. On success the server's first returned post is broadcast as UpdateFeed,
     * so the row refreshes in every registered list.
     */
    private fun repostFeed(feed: Feed) {
        ApiClient.getService().repostFeed(feed.postId).enqueue(object : Callback<ListResponse<Feed>> {
            override fun onFailure(call: Call<ListResponse<Feed>>, t: Throwable) {
            }

            override fun onResponse(call: Call<ListResponse<Feed>>, response: Response<ListResponse<Feed>>) {
                if (response.body()?.settings?.isSuccess == true) {
                    Toast.makeText(activity, "Reposted Successfully", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(FeedEvent("UpdateFeed", response.body()?.data!![0]))
                }
            }
        })
    }

    /**
     * The page parameter is the number sent to the server, and the response handler then updates
     * the field of the same name. When offline, it returns without making any request.
     */
    private fun loadPage(page: Int, showLoading: Boolean) {
        if (isNetworkAvailable) {
            setEmptyViewVisible2(false)
            if (showLoading) {
                showLoadingState()
            }
            // Page numbers go to the service as strings; type 5 also sends userId.
            val call: Call<ListResponse<Feed>> = when (feedType) {
                1 -> ApiClient.getService().getMyPostList(page.toString())
                2 -> ApiClient.getService().getFriendsPostList(page.toString())
                3 -> ApiClient.getService().getTrendingPostList(page.toString())
                5 -> ApiClient.getService().getUserFeeds(userId, page.toString())
                else -> ApiClient.getService().getAllPostList(page.toString())
            }
            call.enqueue(object : Callback<ListResponse<Feed>> {
                override fun onFailure(call: Call<ListResponse<Feed>>, t: Throwable) {
                    updateEmptyView()
                    feedAdapter.hideFooter()
                    stopLoading()
                }

                override fun onResponse(call: Call<ListResponse<Feed>>, response: Response<ListResponse<Feed>>) {
                    // Worked example: the field page is 2 and the server reports a next page, so
                    // page becomes 3 and the next load-more asks for "3". Without a next page it
                    // becomes -1. A failure leaves page unchanged, so the same page can be
                    // retried.
                    this@FeedFragment.page = if (response.body()?.settings?.hasNextPage() == true) this@FeedFragment.page + 1 else -1
                    // A response for page 1 clears the adapter first, whether or not it succeeded,
                    // so a refresh replaces the list instead of appending to it.
                    if (response.body()?.settings?.currPage == "1") {
                        feedAdapter.clearItems(true)
                    }
                    if (response.body()?.settings?.isSuccess == true) {
                        // Posts whose postId is already shown are dropped, so a post returned on
                        // two pages appears only once.
                        val idList = feedAdapter.items.map { it.postId }
                        val list = java.util.ArrayList<Feed>()
                        for (item in response.body()?.data ?: java.util.ArrayList()) {
                            if (!idList.contains(item.postId)) {
                                list.add(item)
                            }
                        }
                        feedAdapter.addItems(list, false)
                        feedAdapter.notifyDataSetChanged()
                    }
                    // Runs after success and failure alike, so the empty view, footer and loading
                    // indicator always settle.
                    updateEmptyView()
                    feedAdapter.hideFooter()
                    stopLoading()
                }
            })
        }
    }

    /**
     * The empty view is shown exactly when the adapter holds no rows.
     */
    private fun updateEmptyView() {
        setEmptyViewVisible2(feedAdapter.items.size <= 0)
    }

    /**
     * The isAdded guard covers network callbacks and bus events that arrive while the fragment is
     * not attached.
     */
    private fun setEmptyViewVisible2(visibility: Boolean) {
        if (isAdded) {
            binding.noDataLayout.rootLayout.setVisible(visibility)
            binding.noDataLayout.titleText.text = if (visibility) getEmptyMessage() else ""
        }
    }

    /**
     * Hides whichever target showLoadingState used; the refresh spinner is always stopped.
     */
    private fun stopLoading() {
        if (loadingListener != null) {
            loadingListener!!.hideLoading()
        } else {
            binding.headerLayout.root.setVisible(false)
        }
        swipeRefresh?.isRefreshing = false
    }

    private fun showLoadingState() {
        if (loadingListener != null) {
            loadingListener!!.showLoading()
        } else {
            binding.headerLayout.root.setVisible(true)
        }
    }

    /**
     * Builds the report dialog: a single-choice list of preset reasons plus an "Other" checkbox
     * with free text. ReasonItemClickListener and OtherReasonCheckListener keep the two choices
     * exclusive.
     */
    private fun showReportDialog(item: Feed) {
        val dialog = Dialog(activity!!, R.style.ProgressHUD)
        val inflater = LayoutInflater.from(activity)
        val binding = ReportDialogBinding.inflate(inflater, null, false)

        val adapter = ReasonAdapter(R.layout.item_simple_text)
        adapter.setItemClickListener(ReasonItemClickListener(adapter, binding))

        binding.listView!!.layoutManager = LinearLayoutManager(activity)
        binding.listView!!.adapter = adapter
        // Preset reasons come from the report_content_list string array.
        val list = activity?.resources?.getStringArray(R.array.report_content_list)?.toList()
        adapter.addItems(list, false)
        adapter.notifyDataSetChanged()

        dialog.setContentView(binding.root)
        binding.root.apply {
            dialog.window!!.attributes.gravity = Gravity.CENTER
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.attributes.dimAmount = 0.2f
        }
        binding.closeIcon!!.setOnClickListener(ReasonDialogDismissListener(dialog))

        // Submit: a listed reason wins. Otherwise "Other" needs non-empty text, which is sent
        // trimmed. With neither, a toast asks for a choice and the dialog stays open.
        binding.titleText!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (adapter.checkedPosition >= 0) {
                    dialog.dismiss()
                    reportFeed(item, adapter.items[adapter.checkedPosition])
                } else if (binding.includedLayout!!.cbCheck.isChecked) {
                    val inputText = binding.inputText!!.text.toString()
                    if (TextUtils.isEmpty(inputText)) {
                        DialogUtils.showToast(activity, "Please enter reason")
                    } else {
                        dialog.dismiss()
                        reportFeed(item, inputText.trim())
                    }
                } else {
                    DialogUtils.showToast(activity, "Please select reason to report")
                }
            }
        })

        binding.includedLayout!!.cbCheck.setOnCheckedChangeListener(OtherReasonCheckListener(binding, adapter))
        binding.includedLayout!!.cbCheck.text = "Other"
        dialog.show()
    }

    /**
     * Shows the progress indicator until the call ends, and failure is silent. On success a
     * non-cancelable dialog shows the server message as its title and closes only through its
     * message text.
     */
    private fun reportFeed(item: Feed, reason: String) {
        showProgress()
        ApiClient.getService().reportPost(item.postId, reason).enqueue(object : Callback<BaseResponse> {
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideLoading()
            }

            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideLoading()
                if (response.body()?.settings?.isSuccess == true) {
                    val dialog = Dialog(activity!!)
                    val binding = FeedSuccessDialogBinding.inflate(LayoutInflater.from(activity), null, false)
                    binding.okText.text = getString(R.string.thanks_for_report_post)
                    binding.titleText.text = response.body()?.settings?.message ?: ""
                    binding.messageText.setOnClickListener(SuccessDialogDismissListener(dialog))
                    dialog.setContentView(binding.root)
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
        })
    }

    /**
     * Runs one second after the last tip tap and skips rows with no staged tip. With confirmation
     * enabled in UserSession the confirm sheet decides; otherwise the tip is sent at once.
     */
    private fun showTipDialog(feed: Feed) {
        if (!feed.hasNoTips()) {
            if (UserSession.isTipConfirmation(activity)) {
                val name = feed.userInfo?.get(0)?.fullName ?: ""
                val totalTip = feed.tipTotalText
                tipSheet = TipConfirmDialog.factory.newInstance(name, totalTip ?: "")
                tipSheet?.listener = object : TipConfirmDialog.TipConfirmListener {

                    // Closing the sheet without confirming drops the staged amount and rebinds the
                    // row.
                    override fun onDismissed() {
                        feed.resetTip()
                        feedAdapter.notifyItemChanged(feedAdapter.items.indexOf(feed))
                    }

                    override fun onConfirm() {
                        tipFeed(feed)
                    }
                }
                tipSheet?.show(childFragmentManager, "feedTipBottomSheet")
            } else {
                tipFeed(feed)
            }
        }
    }

    /**
     * Sends the staged total from tipTotalText. Both outcomes dismiss the sheet and reset the
     * staged tip, and on success the row is replaced with the server's first returned post. When
     * offline nothing is sent and the staged tip remains.
     */
    private fun tipFeed(feed: Feed) {
        if (isNetworkAvailable) {
            showProgress()
            ApiClient.getService().tipOnPost(feed.postId, feed.tipTotalText)
                    .enqueue(object : Callback<ListResponse<Feed>> {
                        override fun onFailure(call: Call<ListResponse<Feed>>, t: Throwable) {
                            hideLoading()
                            tipSheet?.dismiss()
                            DialogUtils.showToast(activity, getString(R.string.tip_failure))
                            feed.resetTip()
                            feedAdapter.notifyItemChanged(feedAdapter.items.indexOf(feed))
                        }

                        override fun onResponse(
                                call: Call<ListResponse<Feed>>,
                                response: Response<ListResponse<Feed>>
                        ) {
                            hideLoading()
                            tipSheet?.dismiss()
                            feed.resetTip()
                            feedAdapter.notifyItemChanged(feedAdapter.items.indexOf(feed))
                            val messageId =
                                    if (response.body()?.settings?.isSuccess == true) R.string.tip_sent else R.string.tip_failure
                            DialogUtils.showToast(activity, getString(messageId))
                            // replaceFeed returns -1 when the post is no longer listed, and then
                            // no row is rebound.
                            if (response.body()?.settings?.isSuccess == true) {
                                replaceFeed(response.body()?.data?.get(0)!!)
                                        .takeIf { it != -1 }
                                        ?.apply { feedAdapter.notifyItemChanged(this) }
                            }
                        }
                    })
        }
    }

    /**
     * Matches by postId rather than by object, because bus events carry server copies; returns -1
     * for null or when nothing matches.
     */
    private fun indexOfFeed(feed: Feed?): Int {
        if (feed != null) {
            for (item in feedAdapter.items) {
                if (item.postId == feed.postId)
                    return feedAdapter.items.indexOf(item)
            }
        }
        return -1
    }

    /**
     * Puts the server copy at the matching index and returns that index, or returns -1 when the
     * post is not listed.
     */
    private fun replaceFeed(feed: Feed): Int {
        feedAdapter.items.forEachIndexed { index, item ->
            if (item.postId == feed.postId) {
                feedAdapter.items[index] = feed
                return index
            }
        }
        return -1
    }

    override fun setupListeners(view: View) {
        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val tvTapToRefresh = binding.noDataLayout.actionText
        val listener: View.OnClickListener?
        if (feedType == 1) {
            tvTapToRefresh.setVisible(true)
            tvTapToRefresh.text = getString(R.string.tap_to_add_post)
            listener = View.OnClickListener {
                showFragment(AddTimelineFragment(), R.id.fragment_container, true)
            }
        } else {
            tvTapToRefresh.setVisible(true)
            tvTapToRefresh.text = getString(R.string.tap_to_refresh)
            listener = View.OnClickListener {
                resetPage()
                loadPage(page, true)
            }
        }
        tvTapToRefresh.setOnClickListener(listener)
        recyclerView.isNestedScrollingEnabled = isListMode
    }

    /**
     * Same as refresh: restart at page 1 with the loading indicator.
     */
    fun reload() {
        resetPage()
        loadPage(page, true)
    }

    fun scrollToTop() {
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Registers on the bus here and unregisters in onDestroy, so events keep updating rows even
     * while the view is destroyed and recreated. Adapter listeners and arguments are set before
     * any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        feedAdapter.setFooterLayoutId(R.layout.item_load_more)
        feedAdapter.setItemClickListener(object : BindingListAdapter.ItemClickListener<Feed> {
            override fun onItemClick(v: View, feed: Feed) {
                // The first pass handles mode-specific taps and returns. List-mode comment taps
                // fall through to the second when, which opens the post with the comments flag
                // set.
                when (v.id) {
                    R.id.llComment -> {
                        if (!isListMode) {
                            commentListener?.onCommentClick()
                            return
                        }
                    }
                    R.id.tvTotalComments -> {
                        if (!isListMode) {
                            return
                        }
                    }
                    // Adult posts open the store page instead. In list mode a tap opens the
                    // single-post view; in single mode the tap does nothing.
                    R.id.flFeed, R.id.tvPost -> {
                        if (feed.isAdultPost) {
                            rateApp()
                            return
                        }
                        if (isListMode) {
                            showFragment(
                                    SingleFeedFragment.newInstance(feed, false),
                                    R.id.fragment_container,
                                    true
                            )
                        }
                        return
                    }
                }
                when (v.id) {
                    R.id.llComment, R.id.tvTotalComments -> {
                        showFragment(
                                SingleFeedFragment.newInstance(feed, true),
                                R.id.fragment_container,
                                true
                        )
                    }
                    R.id.ivOverflowMenu -> {
                        val sheet = FeedOptionsSheet()
                        // Edit and delete appear only on the user's own posts, report only on
                        // other users' posts, and copy only when the post has text.
                        val bundle = Bundle()
                        bundle.putBoolean("showEdit", feed.isOwnPost(activity))
                        bundle.putBoolean("showDelete", feed.isOwnPost(activity))
                        bundle.putBoolean("showCopy", !TextUtils.isEmpty(feed.postText))
                        bundle.putBoolean("showReport", !feed.isOwnPost(activity))
                        bundle.putString("postFix", "Post")
                        sheet.arguments = bundle
                        sheet.listener = object : FeedOptionsSheet.FeedOptionsListener {

                            override fun onEditClicked(dialog: BottomSheetDialogFragment) {
                                if (feed.isOwnPost(activity)) {
                                    val fragment = AddTimelineFragment()
                                    val bundle = Bundle()
                                    bundle.putSerializable("feed", feed)
                                    fragment.arguments = bundle
                                    showFragment(fragment, R.id.fragment_container, true)
                                } else {
                                    DialogUtils.showToast(activity, "You haven't authorize to update this feed")
                                }
                            }

                            override fun onDeleteClicked(dialog: BottomSheetDialogFragment) {
                                dialog.dismiss()
                                if (feed.isOwnPost(activity)) {
                                    deleteFeed(feed)
                                } else {
                                    DialogUtils.showToast(activity, "You haven't authorize to update this feed")
                                }
                            }

                            override fun onReportClicked(dialog: BottomSheetDialogFragment) {
                                dialog.dismiss()
                                showReportDialog(feed)
                            }

                            override fun onCopyClicked(dialog: BottomSheetDialogFragment) {
                                dialog.dismiss()
                                AppUtils.copyToClipboard(activity, feed.postText)
                            }
                        }
                        sheet.show(childFragmentManager, "feedOptionBottomSheet")
                    }
                    // Tapping your own post only shows a toast. A post whose first author matches
                    // the userId argument opens nothing; any other author opens ProfileFragment.
                    R.id.ivProfile, R.id.tvName -> {
                        if (feed.isOwnPost(activity)) {
                            DialogUtils.showToast(activity, getString(R.string.you_cant_visit_your_profile))
                        } else if (!isOwnFeed(feed)) {
                            showFragment(
                                    ProfileFragment.newInstance(feed.userInfo[0]),
                                    R.id.fragment_container,
                                    true
                            )
                        }
                    }
                    R.id.ivPostImage -> {
                        showFragment(
                                FullImageFragment.newInstance(feed.image, true),
                                R.id.fragment_container,
                                true
                        )
                    }
                    R.id.ivSensitiveContent -> {
                        v.performLongClick()
                    }
                    // Each tap resets the other rows' staged tips, stages the configured amount on
                    // this row and rebinds it.
                    R.id.llTip -> {
                        if (feed.isOwnPost(activity)) {
                            DialogUtils.showToast(activity, getString(R.string.you_cant_give_tip_to_yourself))
                        } else {
                            collapseOthers(feed)
                            val tipConfig = UserSession.getTipAmount(activity)
                            feed.addTip(tipConfig.toDouble())
                            feedAdapter.notifyItemChanged(feedAdapter.items.indexOf(feed))

                            // Clearing the queue before rescheduling means three quick taps show
                            // one dialog, one second after the third. The isVisible check skips
                            // the dialog if the fragment is hidden by then.
                            handler.removeCallbacksAndMessages(null)
                            handler.postDelayed(Runnable {
                                if (isVisible) {
                                    showTipDialog(feed)
                                }
                            }, 1000)
                        }
                    }
                    R.id.tvTotalTip -> {
                        val sheet = TippedUsersSheet.factory.newInstance(feed.postId)
                        sheet.show(childFragmentManager, "x")
                    }
                    R.id.tvTipByFriends -> {
                        val sheet = ContactListBottomSheet.newInstance(
                                feed.tipGivenBy,
                                getString(R.string.tips_from_friends)
                        )
                        sheet.show(childFragmentManager, "tippedList")
                    }
                    // An isLike of "0" makes the tap a like; any other value makes it an unlike.
                    R.id.llLike -> {
                        if (feed.isLike == "0") {
                            likeFeed(feed)
                        } else {
                            unlikeFeed(feed)
                        }
                    }
                    R.id.tvTotalLikes -> {
                        val sheet = LikedUsersSheet.factory.newInstance(feed.postId)
                        sheet.show(childFragmentManager, "t")
                    }
                    R.id.llRepost -> {
                        repostFeed(feed)
                    }
                    R.id.tvRepost -> {
                        val sheet = ContactListBottomSheet.newInstance(
                                feed.repostedBy,
                                getString(R.string.reposted_by)
                        )
                        sheet.show(childFragmentManager, "repostList")
                    }
                }
            }
        })
        // Full-screen video requires youtubeId to be set, and passes the playback position on.
        feedAdapter.listener = object : FeedItemAdapter.OnFullScreenListener {
            override fun onFullScreen(feed: Feed, position: Float) {
                showFragment(
                        YoutubeFragment.newInstance(feed.youtubeId!!, position),
                        R.id.fragment_container,
                        true
                )
            }
        }
        // Bundle.getInt returns 0 for a missing key, so 4 applies only when there are no arguments
        // at all. Fragments from createForFeed therefore get feedType 0 and take the default
        // branches.
        title = arguments?.getString("title") ?: ""
        feedType = arguments?.getInt("type") ?: 4
        userId = arguments?.getString("userId", "") ?: ""

        // Single-post mode: the passed post becomes the only row, shown expanded, and no page is
        // ever loaded.
        if (arguments?.get("feed") != null) {
            feed = arguments?.getSerializable("feed") as Feed
            feedAdapter.addItem(feed!!)
            feedAdapter.expanded = true
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedState: Bundle?
    ): View {
        return inflateBindingView(R.layout.fragment_feed, inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        showFab()
    }

    /**
     * Clears staged tips while the rows are detached so none carry over to the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        collapseAll()
    }

    /**
     * AddFeed inserts at the top only for feedType 1. UpdateFeed and DeleteFeed find rows by
     * postId, and in single-post mode deleting the shown post pops back instead of removing a row.
     * The empty view is recomputed after every event.
     */
    @Subscribe
    fun onEvent(event: FeedEvent) {
        when (event.event) {
            "AddFeed" -> {
                if (feedType == 1) {
                    feedAdapter.items.add(0, event.feed)
                    feedAdapter.notifyItemInserted(0)
                }
            }
            "UpdateFeed" -> {
                val index = indexOfFeed(event.feed)
                if (index != -1) {
                    feedAdapter.items[index] = event.feed
                    feedAdapter.notifyItemChanged(index)
                }
            }
            "DeleteFeed" -> {
                if (feed != null) {
                    if (feed?.postId == event.feed?.postId) activity?.onBackPressed()
                } else {
                    val index = indexOfFeed(event.feed)
                    if (index != -1) {
                        feedAdapter.items.removeAt(index)
                        feedAdapter.notifyItemRemoved(index)
                    }
                }
            }
        }
        updateEmptyView()
    }

    /**
     * Lets a host show its own loading indicator in place of the header layout.
     */
    interface LoadingListener {
        fun showLoading()
        fun hideLoading()
    }

    /**
     * Receives comment taps in single-post mode, where the fragment does not navigate by itself.
     */
    interface CommentClickListener {
        fun onCommentClick()
    }

    companion object FACTORY {

        /**
         * Builds a paged list. type chooses the service call, and userId is used by type 5 and by
         * isOwnFeed.
         */
        fun create(title: String, type: Int, userId: String = ""): FeedFragment {
            val fragment = FeedFragment()
            fragment.title = title
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("title", title)
            bundle.putString("userId", userId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds a single-post fragment, passing the Feed as a Serializable argument.
         */
        fun createForFeed(feed: Feed): FeedFragment {
            val fragment = FeedFragment()
            val bundle = Bundle()
            bundle.putSerializable("feed", feed)
            fragment.arguments = bundle
            return fragment
        }
    }
}
