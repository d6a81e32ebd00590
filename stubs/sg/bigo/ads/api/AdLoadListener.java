// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
  void onError(AdError error);

  void onAdLoaded(T ad);
}
