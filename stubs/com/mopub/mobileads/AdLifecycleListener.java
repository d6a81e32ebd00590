// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

/** The host's listeners that a BaseAd reports to. */
public interface AdLifecycleListener {
  interface LoadListener {
    void onAdLoaded();

    void onAdLoadFailed(MoPubErrorCode errorCode);
  }

  interface InteractionListener {
    void onAdFailed(MoPubErrorCode errorCode);

    void onAdShown();

    void onAdImpression();

    void onAdClicked();

    void onAdComplete(MoPubReward reward);

    void onAdDismissed();
  }
}
