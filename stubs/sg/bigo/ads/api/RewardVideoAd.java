// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

public class RewardVideoAd extends Ad<RewardAdInteractionListener> {
  private boolean mShown;

  RewardVideoAd() {}

  /** Plays the ad to a viewer who watches it to the end; a second show is an error. */
  public void show() {
    RewardAdInteractionListener listener = listener();
    if (listener == null) {
      return;
    }
    if (mShown) {
      listener.onAdError(new AdError(AdError.ERROR_CODE_AD_SHOWN, "The ad was shown already."));
      return;
    }
    // Callbacks fire at once and no video plays, unlike the real SDK.
    mShown = true;
    listener.onAdOpened();
    listener.onAdImpression();
    listener.onAdRewarded();
    listener.onAdClosed();
  }
}
