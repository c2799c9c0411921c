package com.hb.videoplayermanager.master;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.hb.videoplayermanager.CustomExoPlayerView;

import f.f.a.c.f1.a0;
import f.f.a.c.f1.v;
import f.f.a.c.h1.e_2;
import f.f.a.c.i1.i0.d_2;
import f.f.a.c.i1.i0.f_2;
import f.f.a.c.i1.i0.r;
import f.f.a.c.i1.i0.s;
import f.f.a.c.i1.l_2;
import f.f.a.c.i1.p;
import f.f.a.c.i1.q;
import f.f.a.c.i1.x;
import f.f.a.c.j1.k0;
import f.f.a.c.n0;
import f.f.a.c.u;
import f.f.a.c.u0;
import f.f.a.c.w;
import f.f.a.c.y;

import java.io.File;

/**
 * Ties one player to one view. The data source factory, load control and cache are static, so
 * every instance shares them.
 */
public final class ExoPlayerHelper implements LifecycleObserver {

  private final Context context;
  private final CustomExoPlayerView playerView;
  private u0 player;
  private long cacheSizeMb;
  private boolean progressEnabled;
  private final boolean loopEnabled;
  private final int loopCount;
  private boolean startPending;
  private Runnable progressRunnable;
  private a0 mediaSource;
  private Lifecycle lifecycle;
  private final Handler handler;
  private static l_2.a cacheDataSourceFactory;
  private static s simpleCache;
  private static u loadControl;
  private static boolean lastCacheEnabled;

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
    // 100 * 5 = 500, which becomes 500 * 1024 * 1024 = 524,288,000 bytes below.
    this.cacheSizeMb = 100L * 5;

    // Shared components are rebuilt only when the cache flag differs from the previous
    // construction or no factory exists yet. Otherwise the earlier factory and load control are
    // reused.
    if (lastCacheEnabled != cache || cacheDataSourceFactory == null) {
      cacheDataSourceFactory = null;
      q evictor = new q();
      cacheDataSourceFactory = new f.f.a.c.i1.s(context, k0.Q(context, "libss"), evictor);
      u.a builder = new u.a();
      builder.b(new p(true, 2097152));
      builder.c(5000, 5000, 5000, 5000);
      builder.d(true);
      loadControl = builder.a();
      // With cache off, the factory stays the one built above, with no f_2 wrapper.
      if (cache) {
        long maxSize = this.cacheSizeMb * 1024 * 1024;
        r cacheEvictor = new r(maxSize);
        File cacheDir = new File(context.getCacheDir(), "media");
        // An existing cache is reused, together with the evictor it was created with. This maxSize
        // only applies when a new cache is made here.
        if (simpleCache == null) {
          simpleCache = new s(cacheDir, cacheEvictor);
        }
        cacheDataSourceFactory = new f_2(
                simpleCache,
                cacheDataSourceFactory,
                new x(),
                new d_2(simpleCache, 2097152),
                3,
                new BandwidthListener()
        );
      }
    }
    // Recorded so the next construction can decide whether to rebuild.
    lastCacheEnabled = cache;

    player = y.d(context, new w(context), new e_2(), loadControl);

    playerView.setShutterBackgroundColor(Color.TRANSPARENT);
    playerView.setPlayer(player);
    // new Handler() binds to the calling thread's Looper and throws if that thread has none.
    // Progress callbacks run on that thread.
    handler = new Handler();
  }

  // Picks the media source type from the URI (0 = DASH, 1 = SmoothStreaming, 2 = HLS, 3 = other)
  private final a0 buildMediaSource(Uri uri) {
    a0 mediaSource;
    int type = k0.S(uri);
    switch (type) {
      case 0:
        mediaSource = new DashMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri);
        break;
      case 1:
        mediaSource = new SsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri);
        break;
      case 2:
        mediaSource = new HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri);
        break;
      case 3:
        mediaSource = new v.b_2(cacheDataSourceFactory).a(uri);
        break;
      // Any type outside 0..3 throws.
      default: throw new IllegalStateException("Unsupported type: " + type);
    }
    return mediaSource;
  }

  private final void applyLoop() {
    if (!this.loopEnabled) return;
    // Wraps and replaces mediaSource. Must run after buildMediaSource and before the source is
    // passed to the player.
    mediaSource = new f.f.a.c.f1.y(mediaSource, this.loopCount);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  protected final void onDestroy() {
    // simpleCache is static, so clearing it here affects every helper. A new one is created only
    // inside the constructor's rebuild branch with cache on.
    if (simpleCache != null) {
      s cache = simpleCache;
      if (cache != null) {
        cache.x();
      }
    }
    simpleCache = null;
    player.F(false);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  protected final void onPause() {
    player.F(false);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  protected final void onResume() {
    player.F(true);
  }

  /**
   * Required before playUrl, which returns without playing while lifecycle is null.
   */
  public final void attachToFragment(Fragment fragment) {
    this.lifecycle = fragment.getLifecycle();
    fragment.getLifecycle().addObserver(this);
  }

  public final void mute() {
    player.e(0F);
  }

  public final void unmute() {
    player.e(1F);
  }

  /**
   * Does nothing unless setPlaybackListener enabled progress and created the runnable.
   */
  private final void scheduleProgress() {
    if (!progressEnabled) return;
    if (progressRunnable == null) return;
    // The first tick comes after 17 ms. Later ticks repost every 500 ms, only while player.o() is
    // true.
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

  public final void setPlaybackListener(boolean progressEnabled, final PlaybackListener listener) {
    this.progressEnabled = progressEnabled;
    player.x(new n0.b_2() {
      @Override
      public void A(boolean playWhenReady, int playbackState) {
        // Checked before the switch, so onReady fires once per playUrl, before onStart.
        if (startPending && playbackState == 3) {
          startPending = false;
          listener.onReady();
        }
        switch (playbackState) {
          case 1:
            cancelProgress();
            listener.onBufferingChanged(false);
            // The listener must accept a null error here.
            listener.onError(null);
            break;
          case 2:
            listener.onBufferingChanged(true);
            break;
          case 3:
            listener.onBufferingChanged(false);
            if (playWhenReady) {
              scheduleProgress();
              listener.onStart();
              return;
            }
            cancelProgress();
            listener.onStop();
            break;
          case 4:
            listener.onBufferingChanged(false);
            cancelProgress();
            listener.onStop();
            break;
          default:
            break;
        }
      }

      @Override
      public void k(f.f.a.c.x error) {
        listener.onError(error);
      }
    });

    playerView.setControllerVisibilityListener(new ControllerVisibilityListener(listener));

    if (progressEnabled) {
      // Created only when progress is enabled. Otherwise progressRunnable stays null and
      // scheduling is skipped.
      progressRunnable = new Runnable() {
        @Override
        public final void run() {
          listener.onProgress(player.getCurrentPosition());
          if (player.o()) {
            handler.postDelayed(progressRunnable, 500);
          }
        }
      };
    }
  }

  public final void playUrl(String url, boolean autoPlay) {
    // Calls made while not RESUMED are dropped, not deferred.
    if (lifecycle == null) return;
    if (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
      Uri uri = Uri.parse(url);
      mediaSource = buildMediaSource(uri);
      applyLoop();
      player.F(autoPlay);
      // Set before B0 so the next state-3 callback reports onReady.
      startPending = true;
      player.B0(mediaSource);
    }
  }

  public final void stop() {
    player.b0();
  }

  public interface PlaybackListener {
    void onReady();
    void onStart();
    void onStop();
    void onProgress(long positionMs);
    void onBufferingChanged(boolean isBuffering);
    void onError(f.f.a.c.x e);
    void onControllerVisibilityChanged(boolean isVisible);

    /**
     * Empty defaults. Each takes the listener as its first argument and does nothing.
     */
    final class PlaybackListenerDefaults {
      public static void onReady(PlaybackListener $this$DefaultImpls) {}

      public static void onStart(PlaybackListener $this$DefaultImpls) {}

      public static void onStop(PlaybackListener $this$DefaultImpls) {}

      public static void onProgress(PlaybackListener $this$DefaultImpls, long current) {}

      public static void onBufferingChanged(PlaybackListener $this$DefaultImpls, boolean isBuffering) {}

      public static void onError(PlaybackListener $this$DefaultImpls, f.f.a.c.x e) {}

      public static void onControllerVisibilityChanged(PlaybackListener $this$DefaultImpls, boolean isVisible) {}
    }
  }

}
