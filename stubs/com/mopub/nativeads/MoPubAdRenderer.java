// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Makes and fills the view of the native ads that it supports. */
public interface MoPubAdRenderer<T extends BaseNativeAd> {
  View createAdView(Context context, ViewGroup parent);

  void renderAdView(View view, T ad);

  boolean supports(BaseNativeAd nativeAd);
}
