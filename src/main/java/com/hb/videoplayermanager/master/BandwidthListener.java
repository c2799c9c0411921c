package com.hb.videoplayermanager.master;

import f.f.a.c.i1.i0.e_2;

/**
 * Both callbacks are empty, so every bandwidth and load-time report is ignored.
 */
public final class BandwidthListener implements e_2.a {
  BandwidthListener() {}

  @Override
  public void b(long totalBytesLoaded, long bitrateEstimate) {
  }

  @Override
  public void a(int totalLoadTimeMs) {
  }
}
