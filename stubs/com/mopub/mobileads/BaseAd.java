// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls,
// and the public loadAd, showAd and invalidate through which the host drives an adapter.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.LifecycleListener;

/** A full-screen ad of another network, created by the host by class name with no arguments. */
public abstract class BaseAd {
  protected AdLifecycleListener.LoadListener mLoadListener;
  protected AdLifecycleListener.InteractionListener mInteractionListener;
  protected boolean mAutomaticImpressionAndClickTracking = true;

  protected abstract boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData);

  protected abstract void load(Context context, AdData adData);

  protected abstract void show();

  protected abstract String getAdNetworkId();

  protected abstract void onInvalidate();

  protected abstract LifecycleListener getLifecycleListener();

  protected void setAutomaticImpressionAndClickTracking(boolean enable) {
    mAutomaticImpressionAndClickTracking = enable;
  }

  public void loadAd(Context context, AdData adData, AdLifecycleListener.LoadListener listener) {
    mLoadListener = listener;
    load(context, adData);
  }

  public void showAd(AdLifecycleListener.InteractionListener listener) {
    mInteractionListener = listener;
    show();
  }

  public void invalidate() {
    onInvalidate();
  }
}
