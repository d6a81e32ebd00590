// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

import android.view.View;

import java.util.List;

public class NativeAd extends Ad<AdInteractionListener> {
  private final String[] mAssets;

  /** @param assets title, description, call to action and warning. */
  NativeAd(String[] assets) {
    mAssets = assets;
  }

  public String getTitle() {
    return mAssets[0];
  }

  public String getDescription() {
    return mAssets[1];
  }

  public String getCallToAction() {
    return mAssets[2];
  }

  public String getWarning() {
    return mAssets[3];
  }

  /** Reports an impression, and a click whenever one of the clickable views is clicked. */
  public void registerViewForInteraction(NativeAdView nativeAdView, MediaView mediaView,
      AdIconView adIconView, AdOptionsView adOptionsView, List<View> clickableViews) {
    // Media, icon and options views are ignored here; the Bigo SDK fills them with the ad's media,
    // icon and choices mark.
    for (View view : clickableViews) {
      view.setOnClickListener(clicked -> {
        AdInteractionListener listener = listener();
        if (listener != null) {
          listener.onAdClicked();
        }
      });
    }
    AdInteractionListener listener = listener();
    if (listener != null) {
      listener.onAdImpression();
    }
  }
}
