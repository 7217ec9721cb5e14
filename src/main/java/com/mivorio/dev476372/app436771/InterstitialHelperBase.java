/*
 * Base for interstitial ad helpers that delays a caller's action until a moment chosen by the
 * subclass's run policy. showAd(Runnable) stores the action and runs it before showing, at once
 * when no ad is loaded, or at once under RUN_AFTER_SHOWING. Under the on-closed policies it runs
 * later, from onAdClosed or onAdFailed. Running clears the stored action, so further run attempts
 * do nothing until showAd stores another. Each path reports to ActivityLifecycleHelper. Static
 * fields share an application context and the audio item captured by the nested broadcast
 * receiver.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
   static Context appContext;
   boolean ready = true;
   static boolean awaitingAudioItem;
   static AudioItem currentAudioItem;
   /**
    * Action from the latest showAd call, null once it has run.
    */
   private Runnable pendingAction;
   static AudioServiceReceiver audioServiceReceiver;

   private void runPendingAction() {
      if (pendingAction != null) {
         pendingAction.run();
         pendingAction = null;
      }
   }

   protected abstract CallbackTiming getRunPolicy();

   protected abstract boolean showAd(Activity activity);

   public final boolean showAd(Runnable action) {
      this.pendingAction = action;
      if (this.getRunPolicy() == CallbackTiming.RUN_BEFORE_SHOWING) {
         this.runPendingAction();
         ActivityLifecycleHelper.onInterstitialHandled();
      }

      // This method does not display the ad itself; it only decides when the stored action runs
      // and reports whether an ad was loaded.
      boolean isLoaded = this.isLoaded();
      // With no ad loaded, the action runs now whatever the policy, so it is not left waiting for
      // a close or failure callback.
      if (!isLoaded || this.getRunPolicy() == CallbackTiming.RUN_AFTER_SHOWING) {
         this.runPendingAction();
         ActivityLifecycleHelper.onInterstitialHandled();
      }

      return isLoaded;
   }

   protected void onActivityReady(Activity activity) {
   }

   protected abstract boolean canShow();

   protected abstract boolean isLoaded();

   protected final void onAdClosed() {
      // RUN_BEFORE_SHOWING and RUN_AFTER_SHOWING have already run the action inside showAd, so
      // closing runs it only for the two on-closed policies.
      if (this.getRunPolicy() == CallbackTiming.RUN_ON_CLOSED || this.getRunPolicy() == CallbackTiming.RUN_ON_CLOSED_OR_FAILED) {
         this.runPendingAction();
      }

      ActivityLifecycleHelper.onInterstitialHandled();
   }

   protected final void onAdFailed() {
      // Under plain RUN_ON_CLOSED a failure leaves the action pending.
      if (this.getRunPolicy() == CallbackTiming.RUN_ON_CLOSED_OR_FAILED) {
         this.runPendingAction();
      }

      ActivityLifecycleHelper.onInterstitialHandled();
   }

   public static class AudioServiceReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent != null) {
            String action = intent.getAction();

            if ("".equals(action)) {
               String state = intent.getStringExtra("");

               // PlaybackState.valueOf throws if the extra is missing or names no constant.
               switch (PlaybackState.valueOf(state)) {
               case Paused:
                  // Only a paused broadcast that arrives while the flag is set captures the
                  // parcelled item. Clearing the flag keeps that first item until the flag is set
                  // again.
                  if (InterstitialHelperBase.awaitingAudioItem) {
                     InterstitialHelperBase.currentAudioItem = (AudioItem) intent.getParcelableExtra("");
                     InterstitialHelperBase.awaitingAudioItem = false;
                  }
                  break;
               default:
                  break;
               }
            }
         }
      }
   }
}
