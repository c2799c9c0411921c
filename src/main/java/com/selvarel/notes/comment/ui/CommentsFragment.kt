/*
 * Shows the comments of one post in a RecyclerView and sends every comment action to the server
 * through ApiClient. Pages are fetched by loadComments; add, edit, like, dislike, delete and tip
 * each enqueue one call and then patch the shared adapter.items list, mostly by swapping in the
 * server's returned Comment through replaceCommentInList. postId and an optional single starting
 * comment come from the arguments read in onCreate, before the view binds the adapter. Tip taps
 * are gathered on the tapped comment and, after one second without a tap, handed to
 * showTipSheetFor, which confirms or sends them.
 */
package com.selvarel.notes.comment.ui

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.selvarel.notes.R
import com.selvarel.notes.contacts.ProfileFragment
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.ChatListBinding2
import com.selvarel.notes.feed.FeedOptionsSheet
import com.selvarel.notes.feed.TipConfirmDialog
import com.selvarel.notes.model.Comment
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.UserSession
import com.selvarel.notes.util.setVisible
import app.recycler.adapter.BindingListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Most requests run only when isNetworkAvailable is true and otherwise do nothing, so offline taps
 * give no feedback from this class.
 */
class CommentsFragment : BindingFragment<ChatListBinding2>() {

    /**
     * Stays empty until onCreate copies it from the arguments, and every like, dislike, delete,
     * add and page request sends it.
     */
    private var postId: String = ""
    /**
     * Holds the next page to request: it starts at 1, grows by one after a page whose settings
     * report a next page, and becomes -1 when they do not. For example, page 1 with more data
     * leaves 2, and a later last page leaves -1.
     */
    private var page = 1
    private val adapter = CommentAdapter()
    /**
     * Used only to delay tip sending, and each tip tap removes every pending runnable before
     * posting a new one.
     */
    private val handler = Handler()
    /**
     * Kept so that sendTip can dismiss the confirmation dialog once the tip request finishes.
     */
    private var tipSheet: TipConfirmDialog? = null

    /**
     * True only when the fragment was built with newInstanceWithComment, and in that case
     * initViews skips the first page load.
     */
    private val hasInitialComment: Boolean
        get() = comment != null

    private var comment: Comment? = null
    private var listener: com.selvarel.notes.comment.ui.CommentsFragment.CommentsListener? = null

    companion object {

        /**
         * The id is put with putSerializable, but onCreate reads it with getString, which works
         * because the stored object is a String.
         */
        fun newInstance(postId: String): CommentsFragment {
            val fragment = CommentsFragment()
            val bundle = Bundle()
            bundle.putSerializable(Keys.POST_ID, postId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Adds the comment under the key from Comment.getCommentType(), so the list opens with
         * just that comment and no page is fetched.
         */
        fun newInstanceWithComment(postId: String, comment: Comment): CommentsFragment {
            val fragment = CommentsFragment()
            val bundle = Bundle()
            bundle.putSerializable(Keys.POST_ID, postId)
            bundle.putSerializable(Comment.getCommentType(), comment)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    object Keys {

        const val POST_ID = "postId"
    }

    override fun setupListeners(view: View) {
    }

    /**
     * With no starting comment, the first page is requested as soon as the views are ready.
     */
    override fun initViews(view: View) {
        when {
            hasInitialComment.not() -> loadComments()
        }
    }

    /**
     * Shows the no-data layout when the adapter holds no items. It runs after loads, adds and
     * deletes.
     */
    private fun updateEmptyView() = binding.noDataLayout.root.setVisible(adapter.items.size <= 0)


    fun getListener(): com.selvarel.notes.comment.ui.CommentsFragment.CommentsListener? {
        return listener
    }

    /**
     * The click listener and the optional starting comment go into the adapter here, before
     * onViewCreated attaches the adapter to the RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postId = arguments?.getString(Keys.POST_ID) ?: ""
        adapter.setItemClickListener(CommentClickListener())
        // The presence check comes first because the cast `as Comment` below would throw if the
        // argument were missing.
        if(arguments?.get(Comment.getCommentType()) != null){
            comment = arguments?.getSerializable(Comment.getCommentType()) as Comment
            adapter.addItem(comment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateBindingView(R.layout.fragment_comments, inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        // The title works as the load-more button. It starts hidden and is shown later by
        // updateLoadMoreButton.
        binding.title.setVisible(false)
        binding.title.setOnClickListener {
            loadComments()
        }
        binding.noDataLayout.titleText.text = getString(R.string.no_comments_found)
        binding.noDataLayout.root.setVisible(false)
    }

    /**
     * The row is removed only when the server reports isSuccess. A failed call only hides the
     * progress.
     */
    private fun deleteCommentRequest(comment: Comment){
        when(isNetworkAvailable){
            true -> {
                showProgress()
                // postCommentId must be non-null here, because `!!` throws otherwise.
                ApiClient.getService().deleteComment(postId, comment.postCommentId!!).enqueue(object : Callback<ListResponse<Comment>>{
                    override fun onFailure(
                        call: Call<ListResponse<Comment>>,
                        t: Throwable
                    ) {
                        hideLoading()
                    }

                    override fun onResponse(
                        call: Call<ListResponse<Comment>>,
                        response: Response<ListResponse<Comment>>
                    ) {
                        hideLoading()
                        if(response.body()?.settings?.isSuccess == true){
                            adapter.removeItem(comment)
                        }
                        // Runs even when the delete was refused, so the empty view always matches
                        // the current item count.
                        updateEmptyView()
                    }
                })
            }
            false -> {
            }
        }
    }

    /**
     * Returns true when the request was queued, not when the edit succeeded. The only caller,
     * onSubmit, ignores the result.
     */
    private fun editCommentRequest(comment: Comment, editedComment: String) : Boolean{
        when(isNetworkAvailable){
            true -> {
                showProgress()
                ApiClient.getService().editComment(comment.postId, comment.postCommentId, editedComment).enqueue(object : Callback<ListResponse<Comment>>{
                    override fun onFailure(
                        call: Call<ListResponse<Comment>>,
                        t: Throwable
                    ) {
                        hideLoading()
                    }

                    override fun onResponse(
                        call: Call<ListResponse<Comment>>,
                        response: Response<ListResponse<Comment>>
                    ) {
                        hideLoading()
                        if(response.body()?.settings?.isSuccess == true){
                            // On success the first element of data is taken as the updated
                            // comment, so a successful response with empty data would throw.
                            val updatedComment = response.body()?.data?.get(0)!!
                            // An index of -1 means no row has that postCommentId any more, so no
                            // row is redrawn.
                            val index = replaceCommentInList(updatedComment)
                            if(index != -1){
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                })
                return true
            }
            false ->{
                return false
            }
        }
    }

    /**
     * Works like likeCommentRequest, swapping in the server's version of the comment when the call
     * succeeds.
     */
    private fun dislikeCommentRequest( comment: Comment){
        when(isNetworkAvailable){
            true -> {
                showProgress()
                ApiClient.getService().dislikeComment(postId, comment.postCommentId!!).enqueue(object : Callback<ListResponse<Comment>>{
                    override fun onFailure(
                        call: Call<ListResponse<Comment>>,
                        t: Throwable
                    ) {
                        hideLoading()
                    }

                    override fun onResponse(
                        call: Call<ListResponse<Comment>>,
                        response: Response<ListResponse<Comment>>
                    ) {
                        hideLoading()
                        if(response.body()?.settings?.isSuccess == true){
                            val updatedComment = response.body()?.data?.get(0)!!
                            val index = replaceCommentInList(updatedComment)
                            if(index != -1){
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                })
            }
            false -> {
            }
        }
    }
    /**
     * Returns whether the request was queued. The new comment from the server goes in at index 0,
     * so it appears at the top of the list.
     */
    fun addComment(text: String) : Boolean{
        when(isNetworkAvailable){
            true ->{
                showProgress()
                ApiClient.getService().addComment(postId, text).enqueue(object : Callback<ListResponse<Comment>>{
                    override fun onFailure(
                        call: Call<ListResponse<Comment>>,
                        t: Throwable
                    ) {
                        hideLoading()
                    }

                    override fun onResponse(
                        call: Call<ListResponse<Comment>>,
                        response: Response<ListResponse<Comment>>
                    ) {
                        hideLoading()
                        if(response.body()?.settings?.isSuccess == true){
                            adapter.items.add(0, response.body()?.data?.get(0)!!)
                            adapter.notifyItemInserted(0)
                        }
                        updateEmptyView()
                    }


                })
                return true
            }
            false -> return false
        }

    }

    /**
     * Sends the total from getTipTotalText. Whether the call succeeds or fails, the sheet is
     * dismissed, the pending tip is cleared and the row is redrawn.
     */
    private fun sendTip(comment: Comment) {
        when (isNetworkAvailable) {
            true -> {
                showProgress()
                ApiClient.getService().tipOnComment(
                    comment.postId,
                    comment.postCommentId,
                    comment.getTipTotalText()
                ).enqueue(object : Callback<ListResponse<Comment>> {
                    override fun onResponse(
                        call: Call<ListResponse<Comment>>,
                        response: Response<ListResponse<Comment>>
                    ) {
                        hideLoading()
                        tipSheet?.dismiss()
                        comment.clearTip()
                        // A missing body or settings counts as failure.
                        adapter.notifyItemChanged(adapter.items.indexOf(comment))
                        DialogUtils.showToast(
                            activity,
                            getString(
                                if (response.body()?.settings?.isSuccess == true) R.string.tip_sent else R.string.tip_failure
                            )
                        )
                        // Only a successful response replaces the tipped comment with the server's
                        // copy.
                        if (response.body()?.settings?.isSuccess ?: false) {
                            val updatedComment = response.body()?.data?.get(0)!!
                            val index = replaceCommentInList(updatedComment)
                            if(index != -1){
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }

                    // A network failure gets the same cleanup and a failure toast, and the list
                    // keeps the local comment.
                    override fun onFailure(
                        call: Call<ListResponse<Comment>>,
                        t: Throwable
                    ) {
                        hideLoading()
                        tipSheet?.dismiss()
                        DialogUtils.showToast(activity, getString(R.string.tip_failure))
                        comment.clearTip()
                        adapter.notifyItemChanged(adapter.items.indexOf(comment))
                    }
                })
            }
            false -> {
            }
        }
    }

    /**
     * Handles clicks by view id. Branches that open a bottom sheet set fragment and tag and reach
     * show at the end, while the other branches return early.
     */
    private inner class CommentClickListener : BindingListAdapter.ItemClickListener<Comment> {
        override fun onItemClick(view: View, comment: Comment) {
            val fragment: BottomSheetDialogFragment
            val tag: String
            when (view.id) {
                // Edit and delete are offered only for the user's own comment, and copy only when
                // the text is non-empty. The callback keeps the clicked comment for later actions.
                R.id.llComment -> {
                    fragment = FeedOptionsSheet().apply {
                        arguments = Bundle().apply {
                            putSerializable("showEdit", comment.isOwnComment(this@CommentsFragment.activity!!))
                            putSerializable("showDelete", comment.isOwnComment(this@CommentsFragment.activity!!))
                            putSerializable("showCopy", TextUtils.isEmpty(comment.comment).not())
                            putString("postFix", "Comment")
                        }
                        listener = CommentOptionsCallback(comment)
                    }
                    tag = "feedOptionBottomSheet"
                }
                // Opens the profile of the first userInfo entry. If that list is null or empty,
                // nothing happens, and the user's own comment gives a toast.
                R.id.ivProfile, R.id.tvName -> {
                    when {
                        comment.isOwnComment(activity!!).not() -> {
                            comment.userInfo?.firstOrNull()?.let {
                                showFragment(ProfileFragment.newInstance(it), R.id.fragment_container, true)
                            }
                        }
                        else -> DialogUtils.showToast(activity, getString(R.string.you_cant_visit_your_profile))
                    }
                    return
                }
                R.id.ivLikeCount -> {
                    // Both ids must be non-null, because `!!` throws otherwise.
                    fragment = LikeUsersFragment.FACTORY.newInstance(comment.postCommentId!!, comment.postId!!)
                    tag = "t"
                }
                R.id.ivTipCount -> {
                    fragment = TipUsersFragment.FACTORY.newInstance(comment.postCommentId!!, comment.postId!!)
                    tag = "tx"
                }

                // Only an isLike of "1" counts as liked and sends a dislike. Any other value,
                // including null, sends a like.
                R.id.tvLike -> {
                    when {
                        comment.isLike.equals("1") -> {
                            dislikeCommentRequest(comment)
                        }
                        else -> likeCommentRequest(comment)
                    }
                    return
                }
                // Each tap calls addTip again with the session's tip amount and clears pending
                // tips on the other comments.
                R.id.tvTip -> {
                    when {
                        comment.isOwnComment(activity!!).not() -> {
                            collapseOtherComments(comment)
                            val tipAmount = UserSession.getTipAmount(activity)
                            comment.addTip(tipAmount.toDouble())
                            adapter.notifyItemChanged(adapter.items.indexOf(comment))
                            // Wait a second after the last tap before offering to send the added tips
                            handler.removeCallbacksAndMessages(null)
                            // Because every tap cancels the previous runnable, taps at 0, 400 and
                            // 800 ms leave a single run at 1800 ms.
                            handler.postDelayed(TipRefreshRunnable(comment), 1000)
                        }
                        else -> DialogUtils.showToast(
                            activity,
                            getString(R.string.you_cant_give_tip_to_yourself)
                        )
                    }
                    return
                }

                else -> return
            }
            // The tag tells apart the options, like-users and tip-users sheets in
            // childFragmentManager.
            fragment.show(childFragmentManager, tag)
        }

        private inner class TipRefreshRunnable(private val comment: Comment) : Runnable{
            override fun run() {
                // Skipped when the fragment is not visible, so the delayed run cannot open a sheet
                // on a screen that has been left.
                if(this@CommentsFragment.isVisible) showTipSheetFor(comment)
            }
        }

        /**
         * Each action dismisses the options sheet first. Edit and delete check ownership again
         * before acting.
         */
        private inner class CommentOptionsCallback internal constructor(private val comment: Comment) :
            FeedOptionsSheet.FeedOptionsListener {
            override fun onEditClicked(view: BottomSheetDialogFragment) {
                view.dismiss()
                if(comment.isOwnComment(activity!!)){
                    // The editor opens with the current text, which must be non-null because of
                    // `!!`.
                    val fragment = CommentEditFragment.FACTORY.newInstance(comment.comment!!)
                    fragment.listener = EditCommentCallback()
                    fragment.show(childFragmentManager, "editCommentBottomSheet")
                } else {
                    DialogUtils.showToast(this@CommentsFragment.activity, "You haven't authorize to update this feed")
                }
            }

            override fun onCopyClicked(view: BottomSheetDialogFragment) {
                view.dismiss()
                AppUtils.copyToClipboard(activity, comment.comment)
            }

            override fun onDeleteClicked(view: BottomSheetDialogFragment) {
                view.dismiss()
                if(comment.isOwnComment(activity!!)){
                    this@CommentsFragment.deleteCommentRequest(comment)
                } else {
                    DialogUtils.showToast(this@CommentsFragment.activity, "You haven't authorize to delete this feed")
                }
            }

            /**
             * Report has no action for comments.
             */
            override fun onReportClicked(view: BottomSheetDialogFragment) {
            }

            /**
             * The label this@CommentOptionsCallback is needed because onSubmit's String parameter
             * is also called comment and hides the stored Comment.
             */
            inner class EditCommentCallback : CommentEditFragment.Listener{
                override fun onCancel(view: CommentEditFragment) {
                    view.dismiss()
                }

                override fun onSubmit(comment: String, view: CommentEditFragment) {
                    view.dismiss()
                    editCommentRequest(this@CommentOptionsCallback.comment, comment)
                }

            }
        }
    }

    /**
     * Leaves pending tips on only one comment at a time. The `!=` check uses equals, and
     * notifyDataSetChanged redraws every row.
     */
    private fun collapseOtherComments(comment: Comment?){
        adapter.items.forEach { com ->
            if(com != comment){
                com.clearTip()
            }
        }
        adapter.notifyDataSetChanged()
    }


    /**
     * Finds the first item with the same postCommentId, stores the new object there and returns
     * its index through a non-local return from the inline forEachIndexed. For example, with ids
     * [a, b, c] and a new comment b, items[1] is replaced and 1 is returned. With no match the
     * result is -1.
     */
    private fun replaceCommentInList(newComment: Comment): Int {
        adapter.items.forEachIndexed { index, feed ->
            when (feed.postCommentId == newComment.postCommentId) {
                true -> {
                    adapter.items[index] = newComment
                    return index
                }
                false -> return@forEachIndexed
            }
        }
        return -1
    }

    /**
     * Requests the page held in page as a string. The title's click listener calls it again to
     * load the next page.
     */
    private fun loadComments(){
        when(isNetworkAvailable){
            true -> {
                showProgress()
                ApiClient.getService().commentListOfFeed(postId, page.toString()).enqueue(object : Callback<ListResponse<Comment>>{
                    override fun onFailure(
                        call: Call<ListResponse<Comment>>,
                        t: Throwable
                    ) {
                        hideLoading()
                    }

                    override fun onResponse(
                        call: Call<ListResponse<Comment>>,
                        response: Response<ListResponse<Comment>>
                    ) {
                        hideLoading()
                        // A missing body or missing data stops here after hiding the progress, so
                        // page stays unchanged and the same page is asked for again next time.
                        val data = response.body()?.data ?: return
                        // -1 marks that there is no further page to load
                        page = when (!(response.body()?.settings?.hasNextPage() ?: false)) {
                            true -> -1
                            false -> ++page
                        }
                        // When the server reports page "1", the old items are cleared first, so
                        // reloading the first page replaces the list instead of adding to it.
                        if(response.body()?.settings?.currPage == "1"){
                            adapter.clearItems(true)
                        }
                        adapter.addItems(data, false)
                        adapter.notifyDataSetChanged()
                        updateLoadMoreButton()
                        updateEmptyView()
                        // The listener hears about every page that returns data.
                        listener?.onCommentsLoaded()

                    }
                })
            }
            false -> {
            }
        }
    }

    /**
     * The button is visible only when page is above 1, which means a page has loaded and more
     * remain. For example, page 2 shows it, and both -1 and the starting 1 hide it.
     */
    private fun updateLoadMoreButton() = binding.title.setVisible(page > 1)

    /**
     * Nothing happens when the comment has no pending tips. With confirmation enabled in
     * UserSession, a dialog shows the first user's name, or an empty string, together with the
     * total. Closing the dialog drops the tip and confirming sends it, and with confirmation off
     * the tip is sent at once.
     */
    private fun showTipSheetFor(comment: Comment){
        when(comment.hasNoTips()){
            false -> {
                when(UserSession.isTipConfirmation(activity)){
                    true -> {
                        val user = comment.userInfo?.get(0)
                        tipSheet = TipConfirmDialog.factory.newInstance(user?.fullName ?: "", comment.getTipTotalText())
                        tipSheet?.listener = object : TipConfirmDialog.TipConfirmListener{
                            override fun onDismissed() {
                                comment.clearTip()
                                adapter.notifyItemChanged(adapter.items.indexOf(comment))
                            }

                            override fun onConfirm() {
                                sendTip(comment)
                            }
                        }
                        tipSheet?.show(childFragmentManager, "feedTipBottomSheet")
                    }
                    false -> sendTip(comment)
                }

            }
            true -> {
            }
        }

    }

    /**
     * On success, the comment returned by the server replaces the matching row so that its like
     * state and count are redrawn.
     */
    private fun likeCommentRequest(comment: Comment){
        when(isNetworkAvailable){
            true -> {
                showProgress()
                ApiClient.getService().likeComment(postId, comment.postCommentId!!).enqueue(object : Callback<ListResponse<Comment>>{
                    override fun onResponse(
                        call: Call<ListResponse<Comment>>,
                        response: Response<ListResponse<Comment>>
                    ) {
                        hideLoading()
                        if(response.body()?.settings?.isSuccess ?: false){
                            val updatedComment = response.body()?.data?.get(0)!!
                            val index = replaceCommentInList(updatedComment)
                            if(index != -1){
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<ListResponse<Comment>>,
                        t: Throwable
                    ) {
                        hideLoading()
                    }

                })
            }
            false -> {

            }
        }
    }

    /**
     * The listener is called from loadComments after each page that returns data.
     */
    fun setListener(listener: com.selvarel.notes.comment.ui.CommentsFragment.CommentsListener?) {
        this.listener = listener
    }

    /**
     * Lets a host know that a page of comments has been added to the list.
     */
    interface CommentsListener{
        fun onCommentsLoaded()
    }
}
