/*
 * Tests the rewarded-video adapter through the public BaseAd entry points, with HostEvents as
 * listener, by checking the exact sequence of host callbacks. AdLoader answers only when the main
 * looper is idled, so a test either idles it to deliver a queued ad or asserts that nothing has
 * arrived yet. Robolectric's paused looper also lets the tests advance time to check the
 * sixty-minute expiry. The cached extras and both error mappings are checked as well.
 */
package com.mopub.mobileads;

import static com.mopub.mobileads.BigoAdsAdapterConfiguration.mapErrorCode;
import static com.mopub.mobileads.BigoAdsAdapterConfiguration.mapNativeErrorCode;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.app.HostEvents;
import com.mopub.nativeads.NativeErrorCode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoader;

@RunWith(RobolectricTestRunner.class)
public class BigoAdsRewardedVideoTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final HostEvents host = new HostEvents();
  private final BaseAd video = new BigoAdsRewardedVideo();

  /**
   * The slot id is the only server extra, wrapped the way the host hands AdData to a BaseAd.
   */
  private void load(String slotId) {
    video.loadAd(context, new AdData(Collections.singletonMap("slot_id", slotId)), host);
  }

  /**
   * Queue, load and idle; afterwards the host has seen "loaded".
   */
  private void loadQueuedAd(String slotId) {
    AdLoader.queueAd(slotId, "title", "text", "call to action", "warning");
    load(slotId);
    ShadowLooper.idleMainLooper();
  }

  /**
   * Reads the slot id back from the adapter configuration's SharedPreferences cache.
   */
  private String cachedSlotId() {
    return new BigoAdsAdapterConfiguration().getCachedInitializationParameters(context)
        .get("slot_id");
  }

  @Test
  public void loadReportsLoadedAndCachesExtras() {
    loadQueuedAd("slot-1");
    assertEquals(Arrays.asList("loaded"), host.lines);
    assertEquals("slot-1", cachedSlotId());
  }

  @Test
  public void emptySlotIdFailsWithNoFillBeforeAnyRequestAndIsCached() {
    // An empty slot id fails at once, before any looper idle, yet is still cached as "".
    load("");
    assertEquals(Arrays.asList("load failed NETWORK_NO_FILL"), host.lines);
    assertEquals("", cachedSlotId());
  }

  @Test
  public void networkErrorIsReportedMappedWhenTheNetworkAnswers() {
    // No ad is queued, so nothing is reported until the looper runs the loader's task, which then
    // answers no fill.
    load("slot-without-ads");
    assertEquals(Collections.emptyList(), host.lines);
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("load failed NETWORK_NO_FILL"), host.lines);
  }

  @Test
  public void showReportsShownImpressionRewardDismissedAndClicks() {
    loadQueuedAd("slot-2");
    // A single showAd is expected to produce shown, impression, a reward with empty label and
    // amount 0, and dismissed, in that order. The click is then fed straight to the adapter's
    // onAdClicked.
    video.showAd(host);
    ((BigoAdsRewardedVideo) video).onAdClicked();
    assertEquals(Arrays.asList("loaded", "shown", "impression", "reward '' 0", "dismissed",
        "clicked"), host.lines);
  }

  @Test
  public void showWithNoAdFailsWithVideoPlaybackError() {
    // With no loaded ad, the failure goes to the interaction listener as VIDEO_PLAYBACK_ERROR.
    video.showAd(host);
    assertEquals(Arrays.asList("failed VIDEO_PLAYBACK_ERROR"), host.lines);
  }

  @Test
  public void errorWhileShowingReachesInteractionListenerOnly() {
    loadQueuedAd("slot-3");
    video.showAd(host);
    // Cleared so that only the second show's events are compared.
    host.lines.clear();
    video.showAd(host); // The network refuses to show the same ad twice.
    assertEquals(Arrays.asList("failed NETWORK_INVALID_STATE"), host.lines);
  }

  @Test
  public void unusedAdExpiresAfterSixtyMinutesAndCanNoLongerShow() {
    loadQueuedAd("slot-4");
    // At 59 minutes nothing beyond "loaded" has been reported.
    ShadowLooper.idleMainLooper(59, TimeUnit.MINUTES);
    assertEquals(Arrays.asList("loaded"), host.lines);
    // The sixtieth minute ends the ad: the load listener gets EXPIRED, and the later show fails
    // with VIDEO_PLAYBACK_ERROR.
    ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
    video.showAd(host);
    assertEquals(Arrays.asList("loaded", "load failed EXPIRED", "failed VIDEO_PLAYBACK_ERROR"),
        host.lines);
  }

  @Test
  public void shownAdDoesNotExpire() {
    loadQueuedAd("slot-5");
    video.showAd(host);
    // After a show, two hours pass with no EXPIRED or other event reported.
    host.lines.clear();
    ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
    assertEquals(Collections.emptyList(), host.lines);
  }

  @Test
  public void invalidatedAdNeitherShowsNorExpires() {
    loadQueuedAd("slot-6");
    // invalidate stops the expiry, and after it the ad can no longer be shown.
    video.invalidate();
    ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
    video.showAd(host);
    assertEquals(Arrays.asList("loaded", "failed VIDEO_PLAYBACK_ERROR"), host.lines);
  }

  @Test
  public void networkErrorCodesMapToTheNearestCodeOfEachFormat() {
    // -1 is none of the three constants, so it exercises each mapping's default branch.
    int[] codes = {AdError.ERROR_CODE_NO_FILL, AdError.ERROR_CODE_INVALID_REQUEST,
        AdError.ERROR_CODE_AD_SHOWN, -1};
    MoPubErrorCode[] fullScreen = {MoPubErrorCode.NETWORK_NO_FILL,
        MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR, MoPubErrorCode.NETWORK_INVALID_STATE,
        MoPubErrorCode.UNSPECIFIED};
    NativeErrorCode[] nativeCodes = {NativeErrorCode.NETWORK_NO_FILL,
        NativeErrorCode.NETWORK_INVALID_REQUEST, NativeErrorCode.NETWORK_INVALID_STATE,
        NativeErrorCode.UNSPECIFIED};
    // Parallel arrays: index i holds a network code and its expected full-screen and native codes.
    for (int i = 0; i < codes.length; i++) {
      AdError error = new AdError(codes[i], "error");
      assertEquals(fullScreen[i], mapErrorCode(error));
      assertEquals(nativeCodes[i], mapNativeErrorCode(error));
    }
  }
}
