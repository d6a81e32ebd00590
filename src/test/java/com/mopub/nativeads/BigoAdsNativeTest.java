/*
 * Tests the native adapter and its renderer together. It covers loading through
 * CustomEventNative.load, the texts and extras of the loaded ad, the view hierarchy that
 * renderAdView builds, and the impression and click events that reach HostEvents. The renderer is
 * bound to the test layout's ids. Each test that needs an ad queues one for the same slot and
 * idles the main looper so AdLoader answers.
 */
package com.mopub.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.app.HostEvents;
import com.example.app.R;
import com.mopub.mobileads.BigoAdsAdapterConfiguration;
import com.mopub.nativeads.BigoAdsAdRenderer.BigoAdsViewBinder;
import com.mopub.nativeads.BigoAdsNative.BigoAdsNativeAd;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.bigo.ads.api.AdLoader;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.NativeAdView;

@RunWith(RobolectricTestRunner.class)
public class BigoAdsNativeTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final HostEvents host = new HostEvents();
  private final BigoAdsAdRenderer renderer = new BigoAdsAdRenderer(
      new BigoAdsViewBinder.Builder(R.layout.native_ad).titleId(R.id.title).textId(R.id.text)
          .callToActionId(R.id.call_to_action).warningId(R.id.warning)
          .adChoicesRelativeLayoutId(R.id.ad_choices).mediaViewId(R.id.media)
          .adIconViewId(R.id.icon).build());

  private void load(String slotId) {
    new BigoAdsNative().load(context, host, Collections.singletonMap("slot_id", slotId));
  }

  /**
   * Throws if the load failed, since host.nativeAd is then null; the cast fails if the adapter
   * hands over any other BaseNativeAd type.
   */
  private BigoAdsNativeAd loadQueuedAd() {
    AdLoader.queueAd("native-slot", "Title", "Text", "Install", "Ad");
    load("native-slot");
    ShadowLooper.idleMainLooper();
    host.nativeAd.setNativeEventListener(host);
    return (BigoAdsNativeAd) host.nativeAd;
  }

  private View render(BigoAdsNativeAd ad) {
    // A null parent matches the host inflating a fresh ad view.
    View view = renderer.createAdView(context, null);
    renderer.renderAdView(view, ad);
    return view;
  }

  @Test
  public void loadHandsTheHostTheNetworksTextsAndCachesExtras() {
    BigoAdsNativeAd ad = loadQueuedAd();
    // The network's description is what the adapter returns from getText.
    assertEquals(Arrays.asList("Title", "Text", "Install", "Ad"),
        Arrays.asList(ad.getTitle(), ad.getText(), ad.getCallToAction(), ad.getWarning()));
    assertEquals("native-slot", new BigoAdsAdapterConfiguration()
        .getCachedInitializationParameters(context).get("slot_id"));
  }

  @Test
  public void emptySlotIdFailsWithNoFillBeforeAnyRequest() {
    load("");
    assertEquals(Arrays.asList("native load failed NETWORK_NO_FILL"), host.lines);
  }

  @Test
  public void networkErrorIsReportedMappedWhenTheNetworkAnswers() {
    load("slot-without-ads");
    assertEquals(Collections.emptyList(), host.lines);
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("native load failed NETWORK_NO_FILL"), host.lines);
  }

  @Test
  public void renderPutsTheNetworksViewBetweenWrapperAndLayoutAndFillsIt() {
    BigoAdsNativeAd ad = loadQueuedAd();
    View view = render(ad);

    // Expected nesting: the returned FrameLayout wraps the network's NativeAdView, which wraps the
    // inflated layout, whose second child is the title view.
    assertTrue(view instanceof FrameLayout);
    View nativeAdView = ((ViewGroup) view).getChildAt(0);
    assertTrue(nativeAdView instanceof NativeAdView);
    assertEquals(R.id.title, ((ViewGroup) ((ViewGroup) nativeAdView).getChildAt(0))
        .getChildAt(1).getId());
    int[] ids = {R.id.title, R.id.text, R.id.call_to_action, R.id.warning};
    String[] texts = {"Title", "Text", "Install", "Ad"};
    // The view tags the test expects on each text view, in the same order as ids and texts.
    int[] tags = {2, 6, 7, 8};
    for (int i = 0; i < ids.length; i++) {
      TextView textView = view.findViewById(ids[i]);
      assertEquals(texts[i], textView.getText().toString());
      assertEquals(tags[i], textView.getTag());
    }
    // The ad-choices container must end up holding exactly one AdOptionsView.
    ViewGroup adChoices = view.findViewById(R.id.ad_choices);
    assertEquals(1, adChoices.getChildCount());
    assertTrue(adChoices.getChildAt(0) instanceof AdOptionsView);

    assertTrue(renderer.supports(ad));
    // Any BaseNativeAd other than the Bigo one is refused.
    assertFalse(renderer.supports(new BaseNativeAd() {
      @Override public void prepare(View view) {}

      @Override public void clear(View view) {}

      @Override public void destroy() {}
    }));
  }

  @Test
  public void renderingTheSameViewAgainKeepsOneNetworksViewAroundTheLayout() {
    BigoAdsNativeAd ad = loadQueuedAd();
    View view = render(ad);
    // Rendering the same view again must not nest a second NativeAdView: the wrapper keeps one
    // child, whose single child is the layout.
    renderer.renderAdView(view, ad);

    assertEquals(1, ((ViewGroup) view).getChildCount());
    ViewGroup nativeAdView = (ViewGroup) ((ViewGroup) view).getChildAt(0);
    assertTrue(nativeAdView instanceof NativeAdView);
    assertEquals(1, nativeAdView.getChildCount());
    assertFalse(nativeAdView.getChildAt(0) instanceof NativeAdView);
    assertEquals("Title", ((TextView) view.findViewById(R.id.title)).getText().toString());
  }

  @Test
  public void impressionAndClicksReachTheHostUntilTheAdIsDestroyed() {
    BigoAdsNativeAd ad = loadQueuedAd();
    View callToAction = render(ad).findViewById(R.id.call_to_action);
    // Only this click is recorded: after destroy, the network's ad passes no events on, so the
    // second click is dropped.
    callToAction.performClick();
    ad.destroy();
    callToAction.performClick();
    assertEquals(Arrays.asList("native loaded", "native impression", "clicked"), host.lines);
  }

  @Test
  public void extrasKeepNonNullKeysAndAreHandedOutAsCopies() {
    BigoAdsNativeAd ad = loadQueuedAd();
    ad.addExtra("key", "value");
    // An extra with a null key is not stored.
    ad.addExtra(null, "dropped");
    Map<String, Object> extras = ad.getExtras();
    // Writing to the returned map must leave the ad's own extras unchanged.
    extras.put("other", "value");
    assertEquals(Collections.singletonMap("key", "value"), ad.getExtras());
    assertEquals("value", ad.getExtra("key"));
    // A null key gives null rather than an exception.
    assertNull(ad.getExtra(null));
  }
}
