/*
 * Records every callback that a full-screen or native adapter makes to the host as a short string,
 * in arrival order, so a test can compare the whole sequence with one assertEquals or print it. A
 * single instance serves as load listener, interaction listener, native load listener and native
 * event listener at once, so load, show and click events all interleave in one list. The native ad
 * handed over on load is kept so the caller can set its listener and render it.
 */
package com.example.app;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;

import java.util.ArrayList;
import java.util.List;

/** The host app's listeners for both formats: each event that reaches the host becomes a line. */
public class HostEvents implements AdLifecycleListener.LoadListener,
    AdLifecycleListener.InteractionListener, CustomEventNative.CustomEventNativeListener,
    BaseNativeAd.NativeEventListener {
  /**
   * Entries carry enum names verbatim, for example "load failed NETWORK_NO_FILL", and the tests
   * compare them literally.
   */
  public final List<String> lines = new ArrayList<>();
  public BaseNativeAd nativeAd;

  @Override public void onAdLoaded() { lines.add("loaded"); }

  @Override public void onAdLoadFailed(MoPubErrorCode errorCode) {
    lines.add("load failed " + errorCode);
  }

  @Override public void onAdFailed(MoPubErrorCode errorCode) { lines.add("failed " + errorCode); }

  @Override public void onAdShown() { lines.add("shown"); }

  @Override public void onAdImpression() { lines.add("impression"); }

  /**
   * Shared by InteractionListener and NativeEventListener, so a native click is also recorded as
   * plain "clicked".
   */
  @Override public void onAdClicked() { lines.add("clicked"); }

  /**
   * The label is quoted, so an empty label shows as '' and a label-less zero reward reads "reward
   * '' 0".
   */
  @Override public void onAdComplete(MoPubReward reward) {
    lines.add("reward '" + reward.getLabel() + "' " + reward.getAmount());
  }

  @Override public void onAdDismissed() { lines.add("dismissed"); }

  @Override public void onNativeAdLoaded(BaseNativeAd ad) {
    nativeAd = ad;
    lines.add("native loaded");
  }

  @Override public void onNativeAdFailed(NativeErrorCode errorCode) {
    lines.add("native load failed " + errorCode);
  }

  @Override public void onAdImpressed() { lines.add("native impression"); }
}
