/*
 * Relays lifecycle start and stop events to a single listener: ON_START calls onForeground and
 * ON_STOP calls onBackground, while the ON_CREATE and ON_DESTROY handlers do nothing. Events that
 * arrive before setListener, or after it has been given null, are dropped.
 */
package com.selvarel.notes.ui.core;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public class AppLifecycleObserver implements LifecycleObserver {
   private ForegroundListener listener;

   public AppLifecycleObserver(Context context) {
      new WeakReference<>(context);
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
   void onApplicationStarted() {
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   void onApplicationStop() {
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
   void onEnterBackground() {
      ForegroundListener current = this.listener;
      if (current != null) {
         current.onBackground();
      }

   }

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   void onEnterForeground() {
      ForegroundListener current = this.listener;
      if (current != null) {
         current.onForeground();
      }

   }

   /**
    * Replaces any earlier listener, since only one receives callbacks.
    */
   public void setListener(ForegroundListener listener) {
      this.listener = listener;
   }

   public interface ForegroundListener {
      void onBackground();

      void onForeground();
   }
}
