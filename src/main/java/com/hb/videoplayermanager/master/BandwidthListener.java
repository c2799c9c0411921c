package com.hb.videoplayermanager.master;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

/**
 * Both callbacks are empty, so every bandwidth and load-time report is ignored.
 */
public final class BandwidthListener implements CacheDataSource.EventListener {
  BandwidthListener() {}

  @Override
  public void onCachedBytesRead(long totalBytesLoaded, long bitrateEstimate) {
  }

  @Override
  public void onCacheIgnored(int totalLoadTimeMs) {
  }
}
