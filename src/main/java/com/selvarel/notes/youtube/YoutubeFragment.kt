package com.selvarel.notes.youtube

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selvarel.notes.R
import com.selvarel.notes.databinding.YouTubePlayerBinding
import com.selvarel.notes.feed.FeedRefreshEvent
import com.selvarel.notes.ui.core.BindingFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import org.greenrobot.eventbus.EventBus

/**
 * Plays one YouTube video over the whole screen, starting at the second the feed's inline player
 * had reached. Back leaves through the host's back stack.
 */
class YoutubeFragment : BindingFragment<YouTubePlayerBinding>() {
    private var videoId = ""
    private var startSeconds = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoId = arguments?.getString("videoId", "") ?: ""
        startSeconds = arguments?.getFloat("startSeconds", 0f) ?: 0f
        // Rebinding the feed rows cues their players again, so the inline copy stops playing.
        EventBus.getDefault().post(FeedRefreshEvent())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBindingView(R.layout.activity_youtube_full, inflater, container)
    }

    override fun initViews(view: View) {
        // The player is released with this fragment's lifecycle.
        lifecycle.addObserver(binding.playerView)
        binding.playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(videoId, startSeconds)
            }
        })
    }

    override fun setupListeners(view: View) {
    }

    companion object {
        fun newInstance(videoId: String, startSeconds: Float): YoutubeFragment {
            val fragment = YoutubeFragment()
            val bundle = Bundle()
            bundle.putString("videoId", videoId)
            bundle.putFloat("startSeconds", startSeconds)
            fragment.arguments = bundle
            return fragment
        }
    }
}
