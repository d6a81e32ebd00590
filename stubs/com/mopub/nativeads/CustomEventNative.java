// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls,
// and the public load through which the host drives an adapter.
package com.mopub.nativeads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** A native ad of another network, created by the host by class name with no arguments. */
public abstract class CustomEventNative {

  /** The host's listener for one native load. */
  public interface CustomEventNativeListener {
    void onNativeAdLoaded(BaseNativeAd nativeAd);

    void onNativeAdFailed(NativeErrorCode errorCode);
  }

  protected abstract void loadNativeAd(Context context, CustomEventNativeListener listener,
      Map<String, Object> localExtras, Map<String, String> serverExtras);

  public void load(Context context, CustomEventNativeListener listener,
      Map<String, String> serverExtras) {
    // Local extras are always empty here; MoPub passes the local extras that the app set for the
    // request.
    loadNativeAd(context, listener, new HashMap<String, Object>(), serverExtras);
  }
}
