/*
 * Shows the screen opened from a notification: the post's comments, an optional copy of the post
 * above them, a caption describing the notification, and a box for adding a comment. onCreate
 * reads the Feed, an optional Comment and a JSON payload string from the arguments and creates the
 * child fragments. initViews then places them in their containers, so onCreate must run first,
 * since commentsFragment is lateinit. The payload's "type" sets whether the post copy is shown,
 * which header title is used, and how the caption reads. Links in the caption open a profile or
 * the full post.
 */
package com.selvarel.notes.feed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selvarel.notes.R
import com.selvarel.notes.contacts.ProfileFragment
import com.selvarel.notes.model.Comment
import com.selvarel.notes.model.Feed
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.databinding.ImageCommentBinding
import com.selvarel.notes.comment.ui.CommentsFragment
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.util.TextViewHelper
import com.jaychang.st.SimpleText
import org.json.JSONObject

class NotificationDetailFragment : BindingFragment<ImageCommentBinding>() {

    lateinit var feed: Feed
    /**
     * JSON text from the notification; when it is empty, bindNotificationText leaves the caption
     * untouched.
     */
    private var notificationPayload: String = ""
    private lateinit var commentsFragment: CommentsFragment
    /**
     * Set only for like-type notifications; when null, initViews leaves the post container empty.
     */
    private var feedListFragment: FeedFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflateBindingView(R.layout.fragment_notification_feed, inflater, container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feed = arguments?.getSerializable("feed") as Feed
        notificationPayload = arguments?.getString("notificationPayload", "") ?: ""
        // A payload of type post_like, post_tip or post_repost also shows the post itself above
        // the comments.
        if (isLikeNotification()) {
            feedListFragment = FeedFragment.createForFeed(feed)
        }

        val postId = feed.postId

        // newInstance always stores this key, but a null Comment reads back as null here, so the
        // plain comment list is used.
        if (arguments?.get(Comment.getCommentType()) != null) {
            commentsFragment = CommentsFragment.newInstanceWithComment(postId, (arguments?.getSerializable(Comment.getCommentType())) as Comment)
        } else {
            commentsFragment = CommentsFragment.newInstance(postId)
        }
    }

    override fun initViews(view: View?) {
        feedListFragment?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.frame_single_feed_container, it)
            transaction.commit()
        }

        val commentTransaction = childFragmentManager.beginTransaction()
        commentTransaction.replace(R.id.frame_single_feed_comment_container, commentsFragment)
        commentTransaction.commit()
    }

    override fun setupListeners(view: View?) {
        // Like-type notifications get the post_detail title; all other types get post_comment.
        val titleRes = if (isLikeNotification()) R.string.post_detail else R.string.post_comment
        setupHeader(0, titleRes, 0, true)

        bindNotificationText()

        binding.imageView.setOnClickListener {
            val text =
                    TextViewHelper.getText(binding.editText)
            if (!TextUtils.isEmpty(text)) {
                // The box is cleared only when addComment reports success, so text from a
                // rejected comment is kept.
                if (commentsFragment.addComment(text)) {
                    binding.editText.setText("")
                }
            }
        }
    }

    companion object {
        fun newInstance(feed: Feed, comment: Comment?, notificationPayload: String): NotificationDetailFragment {
            val fragment = NotificationDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("feed", feed)
            bundle.putSerializable(Comment.getCommentType(), comment)
            bundle.putString("notificationPayload", notificationPayload)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun bindNotificationText() {
        if (TextUtils.isEmpty(notificationPayload)) {
            return
        }
        // optString returns an empty string for missing keys. Example: type "comment_tip" with
        // opp_name "u1" gives "u1 tipped your comment on this post".
        val payload = JSONObject(notificationPayload)
        val notificationType = payload.optString("type") ?: ""
        var notificationText = SimpleText.from("")
        val userName = payload.optString("opp_name")
        val notificationTextBuilder = StringBuilder(userName)
        val userId = payload.optString("opp_user_id")

        // Any other type leaves notificationText empty, and the caption is still overwritten with
        // that empty text below.
        when (notificationType) {
            "post_like", "post_tip" -> {
                if (notificationType == "post_like") {
                    notificationTextBuilder.append(" liked")
                } else if (notificationType == "post_tip") {
                    notificationTextBuilder.append( " tipped")
                }
                notificationText = SimpleText.from(notificationTextBuilder.append(" on your post").toString())

                // Selects the first match of the user name and tags it with opp_user_id, so the
                // click handler receives that id as its third argument.
                notificationText.first(userName)
                // set username clicks
                notificationText.tag(userId)
                notificationText.textColor(R.color.fb_blue)
                notificationText.bold()

                // The tag set above arrives as clickedUserId; a profile is opened for that id
                // only.
                notificationText.onClick(binding.captionText) { clickedText, clickableSpan, clickedUserId ->
                    val userInfo = UserInfo()
                    userInfo.userId = clickedUserId.toString()

                    showFragment(ProfileFragment.newInstance(userInfo), R.id.fragment_container, true)
                }
            }

            "post_comment", "comment_like", "comment_tip" -> {
                if (notificationType == "post_comment") {
                    notificationTextBuilder.append( " commented")
                } else if (notificationType == "comment_like") {
                    notificationTextBuilder.append(" liked your comment")
                } else if (notificationType == "comment_tip") {
                    notificationTextBuilder.append( " tipped your comment")
                }
                notificationText = SimpleText.from(notificationTextBuilder.append(" on this post"))

                notificationText.first(userName)
                // set username clicks
                notificationText.tag(userId)
                notificationText.textColor(R.color.fb_blue)
                notificationText.bold()

                notificationText.onClick(binding.captionText) { clickedText, clickableSpan, clickedUserId ->
                    val userInfo = UserInfo()
                    userInfo.userId = clickedUserId.toString()

                    showFragment(ProfileFragment.newInstance(userInfo), R.id.fragment_container, true)
                }

                // Adds a second link on the first match of "post", which opens the full post with
                // scrollToComments false.
                notificationText.first("post")
                notificationText.textColor(R.color.blue)
                notificationText.bold()

                notificationText.onClick(binding.captionText) { _, _, _ ->
                    showFragment(SingleFeedFragment.newInstance(feed, false), R.id.fragment_container, true)
                }
            }
        }
        binding.captionText.text = notificationText
    }

    private fun isLikeNotification(): Boolean {
        val payload = JSONObject(notificationPayload)
        val notificationType = payload.optString("type")
        // post_repost counts as a like here, but bindNotificationText has no branch for it, so
        // such notifications show the post with an empty caption.
        return notificationType == "post_like" || notificationType == "post_tip" || notificationType == "post_repost"
    }
}
