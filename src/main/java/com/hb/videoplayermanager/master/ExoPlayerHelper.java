/*
 * Builds one ExoPlayer per instance, plays URLs through the shared data source factory and follows
 * a fragment's lifecycle. Callers construct the helper, call attachToFragment, can then call
 * setPlaybackListener, and finally call playUrl, which does nothing unless the fragment is
 * resumed. Player state changes become listener callbacks, and a handler-posted runnable reports
 * the position while playing. Static fields record the last cache flag and a count of live
 * helpers, so the last helper to be destroyed releases the shared cache.
 */
package com.hb.videoplayermanager.master;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.hb.videoplayermanager.CustomExoPlayerView;

import java.io.File;

/**
 * Ties one player to one view. The data source factory and cache are static, so every instance
 * shares them. Each player gets its own load control.
 */
public final class ExoPlayerHelper implements LifecycleObserver {

  private final Context context;
  private final CustomExoPlayerView playerView;
  private SimpleExoPlayer player;
  private long cacheSizeMb;
  private boolean progressEnabled;
  private final boolean loopEnabled;
  private final int loopCount;
  /**
   * Set by playUrl and cleared on the first STATE_READY callback after it, so onReady fires at
   * most once per playUrl call.
   */
  private boolean startPending;
  /**
   * Created only when setPlaybackListener is called with progress enabled. While it is null,
   * scheduleProgress and cancelProgress return without doing anything.
   */
  private Runnable progressRunnable;
  private MediaSource mediaSource;
  /**
   * Stays null until attachToFragment is called, and playUrl returns early while it is null.
   */
  private Lifecycle lifecycle;
  private final Handler handler;
  private final DataSource.Factory dataSourceFactory;
  private static DataSource.Factory cacheDataSourceFactory;
  private static SimpleCache simpleCache;
  /**
   * Holds the cache flag of the previous construction. The next constructor compares it to decide
   * whether to rebuild the shared factory.
   */
  private static boolean lastCacheEnabled;
  /**
   * Counts helpers constructed minus helpers destroyed. When onDestroy brings it to 0, the shared
   * cache is freed.
   */
  private static int instanceCount;

  public ExoPlayerHelper(
          Context context,
          CustomExoPlayerView playerView,
          boolean cache,
          boolean loop,
          int loopCount
  ) {
    this.context = context;
    this.playerView = playerView;
    this.loopEnabled = loop;
    this.loopCount = loopCount;
    // 100 * 5 gives a 500 MB cap for the cache evictor.
    this.cacheSizeMb = 100L * 5;

    // Shared components are rebuilt only when the cache flag differs from the previous
    // construction or no factory exists yet. Otherwise the earlier factory is reused.
    if (lastCacheEnabled != cache || cacheDataSourceFactory == null) {
      // For example, a first helper with cache on builds a caching factory. A second helper with
      // cache on reuses it, and a third with cache off replaces it with a plain network factory.
      DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context);
      cacheDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "libss"), bandwidthMeter);
      // With cache off, the factory stays the one built above, with no cache wrapper.
      if (cache) {
        // 500 * 1024 * 1024 = 524,288,000 bytes, which is the limit for the least-recently-used
        // evictor.
        long maxSize = this.cacheSizeMb * 1024 * 1024;
        LeastRecentlyUsedCacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(maxSize);
        File cacheDir = new File(context.getCacheDir(), "media");
        // A cache that already exists is kept, so one SimpleCache stays open on the media folder
        // for all helpers.
        if (simpleCache == null) {
          simpleCache = new SimpleCache(cacheDir, cacheEvictor);
        }
        // Reads are served from the cache, misses go to the network factory, and writes are split
        // into cache files of 2,097,152 bytes (2 MiB). FLAG_BLOCK_ON_CACHE waits when another
        // reader holds a span, and FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache after a cache
        // error.
        cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(simpleCache)
                .setUpstreamDataSourceFactory(cacheDataSourceFactory)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(new CacheDataSink.Factory().setCache(simpleCache).setFragmentSize(2097152))
                .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .setEventListener(new BandwidthListener());
      }
    }
    lastCacheEnabled = cache;
    // Copying the static factory into this instance keeps this helper's sources on it, even if a
    // later constructor replaces the static one.
    dataSourceFactory = cacheDataSourceFactory;
    // Balanced by onDestroy, which the lifecycle calls only after attachToFragment has registered
    // this observer.
    instanceCount++;
    DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
    // The allocator trims its memory on reset and hands out segments of 2,097,152 bytes.
    builder.setAllocator(new DefaultAllocator(true, 2097152));
    // Minimum buffer, maximum buffer, buffer before playback and buffer after a rebuffer are all
    // 5000 ms, so loading stays about five seconds ahead.
    builder.setBufferDurationsMs(5000, 5000, 5000, 5000);
    // Loading stops once the time target is met, even if the byte target has not been reached.
    builder.setPrioritizeTimeOverSizeThresholds(true);
    DefaultLoadControl loadControl = builder.build();

    player = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context))
            .setTrackSelector(new DefaultTrackSelector(context))
            .setLoadControl(loadControl)
            .build();

    playerView.setShutterBackgroundColor(Color.TRANSPARENT);
    playerView.setPlayer(player);
    // The no-argument Handler binds to the constructing thread's Looper, so construction must
    // happen on a looper thread, and progress ticks run on that thread.
    handler = new Handler();
  }

  // Picks the media source type from the URI (0 = DASH, 1 = SmoothStreaming, 2 = HLS, 4 = other)
  private final MediaSource buildMediaSource(Uri uri) {
    MediaSource mediaSource;
    int type = Util.inferContentType(uri);
    switch (type) {
      case C.CONTENT_TYPE_DASH:
        mediaSource = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        break;
      case C.CONTENT_TYPE_SS:
        mediaSource = new SsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        break;
      case C.CONTENT_TYPE_HLS:
        mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        break;
      case C.CONTENT_TYPE_OTHER:
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        break;
      // Any other type (RTSP) throws.
      default: throw new IllegalStateException("Unsupported type: " + type);
    }
    return mediaSource;
  }

  private final void applyLoop() {
    if (!this.loopEnabled) return;
    // Wraps the built source so it plays loopCount times. The field is replaced, so this must run
    // exactly once after each buildMediaSource call.
    mediaSource = new LoopingMediaSource(mediaSource, this.loopCount);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  protected final void onDestroy() {
    // simpleCache is static and shared, so it is released only when the last helper is destroyed.
    // A new one is created only inside the constructor's rebuild branch with cache on.
    instanceCount--;
    if (instanceCount == 0) {
      if (simpleCache != null) {
        simpleCache.release();
      }
      simpleCache = null;
      // The factory wraps the released cache, so the next helper must build a new one.
      cacheDataSourceFactory = null;
    }
    // A released player cannot be prepared again, so this helper is finished once its fragment is
    // destroyed.
    player.setPlayWhenReady(false);
    player.release();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  protected final void onPause() {
    // Only playWhenReady is cleared here, so the source and position are kept until onResume sets
    // it again.
    player.setPlayWhenReady(false);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  protected final void onResume() {
    player.setPlayWhenReady(true);
  }

  /**
   * Must be called before playUrl, which does nothing without a lifecycle. Registering the
   * observer also makes onPause, onResume and onDestroy follow the fragment.
   */
  public final void attachToFragment(Fragment fragment) {
    this.lifecycle = fragment.getLifecycle();
    fragment.getLifecycle().addObserver(this);
  }

  public final void mute() {
    player.setVolume(0F);
  }

  public final void unmute() {
    player.setVolume(1F);
  }

  private final void scheduleProgress() {
    if (!progressEnabled) return;
    if (progressRunnable == null) return;
    // The first tick comes after 17 ms. Later ticks repost every 500 ms, only while
    // player.isPlaying() is true.
    handler.removeCallbacks(progressRunnable);
    handler.postDelayed(progressRunnable, 17);
  }

  private final void cancelProgress() {
    if (!progressEnabled) return;
    if (progressRunnable == null) return;
    handler.removeCallbacks(progressRunnable);
  }

  public final Handler getHandler() {
    return handler;
  }

  /**
   * Each call adds another player listener, so two calls deliver every event twice. The progress
   * flag and the runnable are overwritten.
   */
  public final void setPlaybackListener(boolean progressEnabled, final PlaybackListener listener) {
    this.progressEnabled = progressEnabled;
    player.addListener(new Player.Listener() {
      @Override
      public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // This check runs before the switch, so on the first ready state onReady comes before
        // onBufferingChanged(false) and before onStart or onStop.
        if (startPending && playbackState == Player.STATE_READY) {
          startPending = false;
          listener.onReady();
        }
        switch (playbackState) {
          // Entering idle reports that buffering has ended and calls onError with null, so
          // listeners must accept a null error.
          case Player.STATE_IDLE:
            cancelProgress();
            listener.onBufferingChanged(false);
            listener.onError(null);
            break;
          case Player.STATE_BUFFERING:
            listener.onBufferingChanged(true);
            break;
          case Player.STATE_READY:
            listener.onBufferingChanged(false);
            // Ready and playing starts the progress ticks. Ready but paused stops them and reports
            // onStop.
            if (playWhenReady) {
              scheduleProgress();
              listener.onStart();
              return;
            }
            cancelProgress();
            listener.onStop();
            break;
          case Player.STATE_ENDED:
            listener.onBufferingChanged(false);
            cancelProgress();
            listener.onStop();
            break;
          default:
            break;
        }
      }

      @Override
      public void onPlayerError(PlaybackException error) {
        // ExoPlayer reports only ExoPlaybackException.
        listener.onError((ExoPlaybackException) error);
      }
    });

    // Controller show and hide events reach the same listener as a boolean.
    playerView.setControllerVisibilityListener(new ControllerVisibilityListener(listener));

    if (progressEnabled) {
      progressRunnable = new Runnable() {
        @Override
        public final void run() {
          // Reports the position, then reposts itself 500 ms later only while the player is
          // playing. Once playback stops, the ticks end until scheduleProgress posts them again.
          listener.onProgress(player.getCurrentPosition());
          if (player.isPlaying()) {
            handler.postDelayed(progressRunnable, 500);
          }
        }
      };
    }
  }

  public final void playUrl(String url, boolean autoPlay) {
    // Nothing plays unless attachToFragment was called and the fragment is currently RESUMED. In
    // any other state the URL is dropped, not queued.
    if (lifecycle == null) return;
    if (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
      Uri uri = Uri.parse(url);
      mediaSource = buildMediaSource(uri);
      applyLoop();
      // With autoPlay false the source still prepares and reaches ready, and the listener then
      // gets onStop instead of onStart.
      player.setPlayWhenReady(autoPlay);
      // Set before prepare so the next state-3 callback reports onReady.
      startPending = true;
      player.prepare(mediaSource);
    }
  }

  public final void stop() {
    // Stops playback without releasing the player, so playUrl can prepare a new source afterwards.
    // The resulting idle state runs the listener's STATE_IDLE branch.
    player.stop();
  }

  /**
   * onProgress receives milliseconds from getCurrentPosition. onError's argument is null when the
   * player only goes idle.
   */
  public interface PlaybackListener {
    void onReady();
    void onStart();
    void onStop();
    void onProgress(long positionMs);
    void onBufferingChanged(boolean isBuffering);
    void onError(ExoPlaybackException e);
    void onControllerVisibilityChanged(boolean isVisible);

    /**
     * Provides a static, empty body for every callback, each taking the listener as its first
     * argument, so an implementer can delegate any callback it does not need.
     */
    final class PlaybackListenerDefaults {
      public static void onReady(PlaybackListener $this$DefaultImpls) {}

      public static void onStart(PlaybackListener $this$DefaultImpls) {}

      public static void onStop(PlaybackListener $this$DefaultImpls) {}

      public static void onProgress(PlaybackListener $this$DefaultImpls, long current) {}

      public static void onBufferingChanged(PlaybackListener $this$DefaultImpls, boolean isBuffering) {}

      public static void onError(PlaybackListener $this$DefaultImpls, ExoPlaybackException e) {}

      public static void onControllerVisibilityChanged(PlaybackListener $this$DefaultImpls, boolean isVisible) {}
    }
  }

}
