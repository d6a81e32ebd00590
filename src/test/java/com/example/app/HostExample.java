/*
 * Loads, shows and invalidates the rewarded video, then loads, renders and clicks a native ad,
 * printing each format's recorded HostEvents lines and the rendered texts. Both adapters are built
 * by reflection from their class names. The main looper is idled after each load because AdLoader
 * delivers its result from a task posted to that looper. Every property has a default, so the run
 * needs no arguments, but an empty slot id then gives no fill for both formats.
 */
package com.example.app;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mopub.mobileads.AdData;
import com.mopub.mobileads.BaseAd;
import com.mopub.nativeads.BigoAdsAdRenderer;
import com.mopub.nativeads.BigoAdsAdRenderer.BigoAdsViewBinder;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.MoPubAdRenderer;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.bigo.ads.api.AdLoader;

/**
 * The start: plays the host app and its ad SDK under Robolectric, the Android host here. It
 * queues the ad given on the command line in the network's stand-in, drives both adapters the way
 * the ad SDK does, and prints what the host observes. It is run by the README's start command,
 * not by the test command, and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

  @Test
  public void run() throws Exception {
    // With the empty default, both loads fail with NETWORK_NO_FILL before any request, as the
    // tests show.
    String slotId = System.getProperty("slot_id", "");
    // Two copies, one per format: each load polls one ad from the slot's queue, so with a single
    // copy the second format would get no fill.
    for (int format = 0; format < 2; format++) {
      AdLoader.queueAd(slotId, System.getProperty("title", "Title"),
          System.getProperty("text", "Text"), System.getProperty("call_to_action", "Install"),
          System.getProperty("warning", "Ad"));
    }
    Map<String, String> extras = Collections.singletonMap("slot_id", slotId);
    // setup() drives the activity through to resumed, so the rendered ad view can become its
    // content.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    HostEvents video = new HostEvents();
    // The class name plus the no-argument constructor is how the host creates adapters; a missing
    // class fails here with ClassNotFoundException.
    BaseAd rewarded = (BaseAd) Class.forName("com.mopub.mobileads.BigoAdsRewardedVideo")
        .getDeclaredConstructor().newInstance();
    rewarded.loadAd(activity, new AdData(extras), video);
    // AdLoader answers through a posted main-looper task, so "loaded" or a failure appears only
    // after this idle.
    ShadowLooper.idleMainLooper();
    // Shows only after a successful load; without an ad, showAd would report VIDEO_PLAYBACK_ERROR,
    // as the tests expect.
    if (video.lines.contains("loaded")) {
      rewarded.showAd(video);
    }
    // The tests show that an invalidated ad neither shows nor expires afterwards.
    rewarded.invalidate();
    System.out.println("rewarded video: " + video.lines);

    HostEvents nativeEvents = new HostEvents();
    CustomEventNative customEventNative = (CustomEventNative)
        Class.forName("com.mopub.nativeads.BigoAdsNative").getDeclaredConstructor().newInstance();
    customEventNative.load(activity, nativeEvents, extras);
    ShadowLooper.idleMainLooper();
    // nativeAd stays null when the native load failed, and then nothing is rendered or clicked.
    if (nativeEvents.nativeAd != null) {
      // Set before rendering so the impression and click are recorded; BaseNativeAd drops events
      // while no listener is set.
      nativeEvents.nativeAd.setNativeEventListener(nativeEvents);
      MoPubAdRenderer renderer = new BigoAdsAdRenderer(new BigoAdsViewBinder.Builder(
          R.layout.native_ad).titleId(R.id.title).textId(R.id.text)
          .callToActionId(R.id.call_to_action).warningId(R.id.warning)
          .adChoicesRelativeLayoutId(R.id.ad_choices).mediaViewId(R.id.media)
          .adIconViewId(R.id.icon).build());
      // A null parent inflates the view unattached; it is then made the activity's content.
      View adView = renderer.createAdView(activity, null);
      activity.setContentView(adView);
      renderer.renderAdView(adView, nativeEvents.nativeAd);
      // Prints each text view under its resource entry name, for example "native title: Title"
      // with the default properties.
      for (int id : new int[] {R.id.title, R.id.text, R.id.call_to_action, R.id.warning}) {
        TextView textView = adView.findViewById(id);
        System.out.println("native " + activity.getResources().getResourceEntryName(id) + ": "
            + textView.getText());
      }
      // The click reaches HostEvents as "clicked" because the call-to-action view is registered as
      // clickable during rendering.
      adView.findViewById(R.id.call_to_action).performClick();
    }
    System.out.println("native: " + nativeEvents.lines);
  }
}
