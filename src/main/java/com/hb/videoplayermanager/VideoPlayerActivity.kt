/*
 * Plays a video described by a VideoPlayerConfig in a full-screen ExoPlayer view, and returns the
 * last playback position and play state to the caller. createIntent packs the config into the
 * launch intent, and init reads it back in onCreate before anything else uses it. The player is
 * built and released in lifecycle callbacks chosen by SDK level. Two Handlers pass the random-text
 * overlay back and forth through a show/hide cycle. Closing by button or back press sets a result
 * intent with keys "seekPosition" and "isPlaying".
 */
package com.hb.videoplayermanager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize

import com.hb.videoplayermanager.databinding.MediaPlayerBinding
import com.hb.videoplayermanager.databinding.PopupSpeedOptionBinding

import java.util.Random
import java.util.concurrent.TimeUnit

class VideoPlayerActivity : AppCompatActivity() {

    companion object Launcher {

        /**
         * The config goes into the intent as a Serializable extra under "videoPlayerConfig", which
         * is the key init reads, so the two strings must stay equal.
         */
        fun createIntent(context: Context, videoPlayerConfig: VideoPlayerConfig): Intent {
            val videoPlayerIntent = Intent(context, VideoPlayerActivity::class.java)
            videoPlayerIntent.putExtra("videoPlayerConfig", videoPlayerConfig)
            return videoPlayerIntent
        }
    }

    private lateinit var simpleExoPlayer: SimpleExoPlayer
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    lateinit var videoPlayerConfig: VideoPlayerConfig
    private lateinit var binding: MediaPlayerBinding
    /**
     * Exclusive upper bounds for Random.nextInt when placing the overlay text; setupRandomText
     * keeps them at least 1 because nextInt throws on a bound of zero or less.
     */
    private var maxLeftMargin = 0
    private var maxTopMargin = 0

    private val textShowDuration = TimeUnit.SECONDS.toMillis(2)
    private val textCycleInterval = TimeUnit.SECONDS.toMillis(40)
    private val hideTextHandler = Handler()
    val showTextHandler = Handler()

    /**
     * Ends the visible phase of the overlay cycle: it hides the text and schedules showTextTask 40
     * s later, so the text shows for 2 s once in every 42 s.
     */
    private var hideTextTask = object : Runnable {
        override fun run() {
            binding.tvRandomText!!.visibility = View.GONE
            showTextHandler.postDelayed(showTextTask, textCycleInterval)
        }
    }

    /**
     * Starts the next visible phase by calling moveRandomText, which posts hideTextTask again and
     * keeps the loop going until onDestroy removes both callbacks.
     */
    var showTextTask = object : Runnable {
        override fun run() {
            moveRandomText()
        }
    }

    /**
     * Must run before any use of the lateinit videoPlayerConfig; if the intent carries no config
     * under that key, the cast fails here.
     */
    private fun init() {
        if (intent != null) {
            videoPlayerConfig = intent.getSerializableExtra("videoPlayerConfig") as VideoPlayerConfig
        }
    }

    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        binding.playerView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun initPlayer() {
        simpleExoPlayer = SimpleExoPlayer.Builder(this).build()
        // A DRM-specific media source is built only when the config carries a drmConfig; otherwise
        // the default source is used for the same parsed URI.
        val mediaSource = if (videoPlayerConfig.drmConfig != null)
            MediaSourceFactory.create(this, Uri.parse(videoPlayerConfig.videoPath), videoPlayerConfig.drmConfig!!)
        else
            MediaSourceFactory.createDefault(this, Uri.parse(videoPlayerConfig.videoPath))
        // Both false arguments tell ExoPlayer to keep the current position and state when
        // preparing.
        simpleExoPlayer.prepare(mediaSource, false, false)
        simpleExoPlayer.setVolume(videoPlayerConfig.volume)
        simpleExoPlayer.setPlayWhenReady(videoPlayerConfig.playWhenReady)
        binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        binding.playerView.setPlayer(simpleExoPlayer)
        binding.playerView.requestFocus()
        // Shows the progress bar while buffering and hides it once ready; reaching the end closes
        // the activity.
        simpleExoPlayer.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        binding.progressBar.visibility = View.INVISIBLE
                    }
                    Player.STATE_BUFFERING -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    Player.STATE_ENDED -> {
                        finish()
                    }
                }
            }
        })

        // The overlay shows and hides its own view through these callbacks, and setPlayer below
        // gives it the player it acts on.
        binding.youtubeOverlay.performListener = object : ForwardViewOverlay.PerformListener {
            override fun onShowOverlay() {
                binding.youtubeOverlay.visibility = View.VISIBLE
            }

            override fun onHideOverlay() {
                binding.youtubeOverlay.visibility = View.GONE
            }

        }
        binding.playerView.isGestureEnabled = true
        binding.playerView.setSeekIncrementMs(300)
        binding.playerView.setForwardOverlay(binding.youtubeOverlay)
        binding.youtubeOverlay.setPlayer(simpleExoPlayer)
        binding.youtubeOverlay.setAnimationDuration(1000)
        // A pinch toggles between filling the view (RESIZE_MODE_FILL) and fitting inside it
        // (RESIZE_MODE_FIT).
        binding.playerView.setOnPinchListener(object : CustomExoPlayerView.PinchListener {
            override fun onZoomIn() {
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)
                simpleExoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            }

            override fun onZoomOut() {
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                simpleExoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            }
        })
        // Records the decoded video dimensions each time the player reports a size change.
        simpleExoPlayer.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                videoWidth = videoSize.width
                videoHeight = videoSize.height
            }

        })
        simpleExoPlayer.setRepeatMode(if (videoPlayerConfig.isLooping) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
        // 0 locks portrait, 1 allows either landscape side, 2 follows the user's rotation setting;
        // any other value keeps the activity's existing orientation.
        when (videoPlayerConfig.orientation) {
            0 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            1 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            }
            2 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }

        // Sends back the same result intent as onBackPressed, so the caller can resume at this
        // position and play state.
        findViewById<View>(R.id.closeButton)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("seekPosition", simpleExoPlayer.getCurrentPosition())
                intent.putExtra("isPlaying", simpleExoPlayer.getPlayWhenReady())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        })

        // The view passed in is used to position the speed popup near the button.
        findViewById<View>(R.id.exo_speed)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showSpeedPopup(v!!)
            }

        })

        binding.ivPip.visibility = View.GONE
    }

    /**
     * Writes the chosen speed as, for example, "1.5x" on the same view that opens the popup.
     */
    private fun showSpeedLabel(speed: Float) {
        findViewById<TextView>(R.id.exo_speed)!!.text = "${speed}x"
    }

    private fun releasePlayer() {
        simpleExoPlayer.release()
    }

    /**
     * An empty or null randomText skips the whole overlay cycle, so neither Handler is ever
     * posted.
     */
    private fun setupRandomText() {
        val text = videoPlayerConfig.randomText
        if (TextUtils.isEmpty(text)) {
            return
        }
        val displayMetrics = DisplayMetrics()
        binding.tvRandomText.text = text
        // Measuring with unspecified specs (0, 0) gives the text's natural size, which sets how
        // far it can move without leaving the screen.
        binding.tvRandomText.measure(0, 0)
        binding.tvRandomText.visibility = View.GONE
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // For a 1080-pixel-wide screen and a 300-pixel-wide text this gives 780, so the left
        // margin falls in 0..779; text wider than the screen gives a bound of 1 and a margin of 0.
        maxLeftMargin = (displayMetrics.widthPixels - binding.tvRandomText.measuredWidth).coerceAtLeast(1)
        maxTopMargin = (displayMetrics.heightPixels - binding.tvRandomText.measuredHeight).coerceAtLeast(1)
        moveRandomText()
    }

    /**
     * Places the text at a random spot inside the bounds from setupRandomText, shows it, and hands
     * off to hideTextTask after 2 s.
     */
    private fun moveRandomText() {
        val random = Random()
        val leftMargin: Int = random.nextInt(maxLeftMargin)
        val topMargin: Int = random.nextInt(maxTopMargin)
        val layoutParam = binding.tvRandomText.layoutParams as FrameLayout.LayoutParams
        layoutParam.leftMargin = leftMargin
        layoutParam.topMargin = topMargin
        binding.tvRandomText.layoutParams = (layoutParam)
        binding.tvRandomText.visibility = View.VISIBLE
        hideTextHandler.postDelayed(hideTextTask, textShowDuration)
    }

    /**
     * Builds a new popup each time it is opened; each of the four options dismisses the popup,
     * sets the player speed, and updates the label.
     */
    private fun showSpeedPopup(v: View) {
        val popupWindow = PopupWindow(this)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = true

        val popupBinding = PopupSpeedOptionBinding.inflate(LayoutInflater.from(this))

        popupWindow.contentView = (popupBinding.root)
        // Bottom gravity with offsets taken from the button's x and y, shifted by 100 and 50
        // pixels.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, v.x.toInt() - 100, v.y.toInt() - 50)
        popupWindow.isOutsideTouchable = true

        popupBinding.speed1x.setOnClickListener {
            popupWindow.dismiss()
            PlaybackSpeedHelper.setPlaybackSpeed(simpleExoPlayer, 1.0f)
            showSpeedLabel(1.0f)
        }

        popupBinding.speed1_5x.setOnClickListener {
            popupWindow.dismiss()
            PlaybackSpeedHelper.setPlaybackSpeed(simpleExoPlayer, 1.5f)
            showSpeedLabel(1.5f)
        }

        popupBinding.speed2x.setOnClickListener {
            popupWindow.dismiss()
            PlaybackSpeedHelper.setPlaybackSpeed(simpleExoPlayer, 2.0f)
            showSpeedLabel(2.0f)
        }

        popupBinding.speed0_5x.setOnClickListener {
            popupWindow.dismiss()
            PlaybackSpeedHelper.setPlaybackSpeed(simpleExoPlayer, 0.5f)
            showSpeedLabel(0.5f)
        }
    }


    /**
     * Returns the current position and playWhenReady to the caller as a RESULT_OK intent instead
     * of using the default back behaviour.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("seekPosition", simpleExoPlayer.getCurrentPosition())
        intent.putExtra("isPlaying", simpleExoPlayer.getPlayWhenReady())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The order is fixed: init provides the config, the secure flag is set before the content
     * appears, and setupRandomText needs the binding created by setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        init()

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays when the config
        // asks for it.
        if (videoPlayerConfig.secure) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_media_player)
        setupRandomText()
    }

    public override fun onStart() {
        super.onStart()
        // The player is created and released in matching callbacks chosen by comparing
        // Util.SDK_INT with 23: above 23 it lives from onStart to onStop, otherwise from onResume
        // to onPause. All four checks must use the same threshold, or a player is created twice or never released.
        if (Util.SDK_INT > 23) {
            initPlayer()
        }
    }

    public override fun onResume() {
        super.onResume()
        hideSystemUi()
        if (Util.SDK_INT <= 23) {
            initPlayer()
        }
    }

    public override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    /**
     * Removes both pending tasks so the overlay cycle does not post again after the activity is
     * gone.
     */
    public override fun onDestroy() {
        super.onDestroy()
        hideTextHandler.removeCallbacks(hideTextTask)
        showTextHandler.removeCallbacks(showTextTask)
    }

}
