/*
 * Shows one post with its comments below and an input for writing a new comment. onCreate builds
 * the post and comment child fragments from the Feed argument and wires their listeners. initViews
 * adds them to their containers, and onViewCreated wires the send button and the touch handling of
 * the input. When the screen is created with scrollToComments, the view scrolls to the comments
 * once, after they first load. Tapping comment on the post focuses the input and opens the
 * keyboard.
 */
package com.selvarel.notes.feed

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.selvarel.notes.R
import com.selvarel.notes.model.Feed
import com.selvarel.notes.databinding.ImageFormBinding
import com.selvarel.notes.comment.ui.CommentsFragment
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.util.TextViewHelper

class SingleFeedFragment : BindingFragment<ImageFormBinding>() {
    private lateinit var feedListFragment: FeedFragment
    private lateinit var commentsFragment: CommentsFragment
    /**
     * A one-shot flag: it is cleared before scrolling, so later comment reloads do not scroll the
     * view again.
     */
    private var scrollToCommentsRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateBindingView(R.layout.fragment_single_feed, inflater, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val feed = arguments?.getSerializable("feed") as Feed
        scrollToCommentsRequested = arguments?.getBoolean("scrollToComments", false) ?: false

        feedListFragment = FeedFragment.createForFeed(feed)

        val postId = feed.postId

        commentsFragment = CommentsFragment.newInstance(postId)
        // Loading finishes asynchronously relative to onCreate, so the scroll is triggered here
        // rather than during view setup.
        commentsFragment.setListener(object : CommentsFragment.CommentsListener {
            override fun onCommentsLoaded() {
                if (scrollToCommentsRequested) {
                    scrollToCommentsRequested = false
                    scrollToCommentsSection()
                }
            }
        })
        // Moves focus to the comment input and asks for the soft keyboard, so the user can type at
        // once.
        feedListFragment.commentListener = object : FeedFragment.CommentClickListener {
            override fun onCommentClick() {
                binding.textInput.requestFocus()
                binding.textInput.performClick()

                // The cast assumes the fragment is attached; flag 0 passes no extra options to
                // showSoftInput.
                val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(binding.textInput, 0)
            }
        }
    }

    private fun scrollToCommentsSection() {
        // post defers the scroll until after layout, so frameTop.y holds its laid-out position.
        // The x value of 0 keeps the scroll vertical.
        binding.scrollView.post {
            binding.scrollView.smoothScrollTo(0, binding.frameTop.y.toInt())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews(v: View) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_single_feed_container, feedListFragment)
        transaction.commit()

        val commentTransaction = childFragmentManager.beginTransaction()
        commentTransaction.replace(R.id.frame_single_feed_comment_container, commentsFragment)
        commentTransaction.commit()
    }

    override fun setupListeners(v: View) {
        setupHeader(0, R.string.post_detail, 0, true)
    }

    companion object {
        /**
         * Passing true makes the screen jump to the comments once, when they first load.
         */
        fun newInstance(feed: Feed, scrollToComments: Boolean): SingleFeedFragment {
            val fragment = SingleFeedFragment()
            val bundle = Bundle()
            bundle.putSerializable("feed", feed)
            bundle.putBoolean("scrollToComments", scrollToComments)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imageView.setOnClickListener {
            val text =
                    TextViewHelper.getText(binding.textInput)
            if (!TextUtils.isEmpty(text)) {
                // The input is cleared only when addComment reports success.
                if (commentsFragment.addComment(text)) {
                    binding.textInput.setText("")
                }
            }
        }

        // Lets the input scroll its own text when the text is longer than the box.
        binding.textInput.movementMethod = ScrollingMovementMethod()
        // keep the scroll view from stealing touches while the comment box is scrolled
        binding.textInput.setOnTouchListener { v, event ->
            when (event?.action) {
                // On DOWN the scroll view stops intercepting, so a drag scrolls the input; UP
                // gives control back. The listener returns false, so the input still handles the
                // event itself.
                MotionEvent.ACTION_DOWN -> binding.scrollView .requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> binding.scrollView.requestDisallowInterceptTouchEvent(false)
                else -> false
            }
            false
        }
    }
}
