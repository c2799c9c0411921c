package com.hb.videoplayermanager.master;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

/**
 * Both callbacks are empty, so every cache-read and cache-ignored report is ignored.
 */
public final class BandwidthListener implements CacheDataSource.EventListener {
  BandwidthListener() {}

  @Override
  public void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {
  }

  @Override
  public void onCacheIgnored(int reason) {
  }
}
