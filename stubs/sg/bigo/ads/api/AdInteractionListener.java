// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

public interface AdInteractionListener {
  void onAdError(AdError error);

  void onAdImpression();

  void onAdClicked();

  void onAdOpened();

  void onAdClosed();
}
