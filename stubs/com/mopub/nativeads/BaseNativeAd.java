// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls,
// and the event listener that the host sets.
package com.mopub.nativeads;

import android.view.View;

/** A loaded native ad; it reports impressions and clicks to the host's event listener. */
public abstract class BaseNativeAd {

  public interface NativeEventListener {
    void onAdImpressed();

    void onAdClicked();
  }

  private NativeEventListener mNativeEventListener;

  public void setNativeEventListener(NativeEventListener listener) {
    mNativeEventListener = listener;
  }

  public abstract void prepare(View view);

  public abstract void clear(View view);

  public abstract void destroy();

  protected final void notifyAdImpressed() {
    if (mNativeEventListener != null) {
      mNativeEventListener.onAdImpressed();
    }
  }

  protected final void notifyAdClicked() {
    if (mNativeEventListener != null) {
      mNativeEventListener.onAdClicked();
    }
  }
}
