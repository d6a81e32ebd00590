/*
 * Adapts a Bigo rewarded video ad to the MoPub BaseAd lifecycle. load reads the slot id from the
 * ad extras, caches the initialization parameters and sends a request with this object as the load
 * listener. onAdLoaded stores the ad, registers this object for its interaction callbacks and
 * posts an expiration runnable on a main-thread handler. show cancels that runnable and plays the
 * stored ad, while Bigo callbacks are forwarded to the MoPub load or interaction listener and
 * logged. onInvalidate, which the expiration also calls, cancels the timer and destroys the held
 * ad.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.mopub.common.logging.MoPubLog;

import java.util.Map;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import static com.mopub.common.Preconditions.checkNotNull;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CLICKED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CUSTOM;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_SUCCESS;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOULD_REWARD;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_SUCCESS;

/**
 * Acts both as the load listener for each request and as the interaction listener of the ad it
 * returns, while holding at most one loaded ad in mRewardedVideoAd.
 */
public class BigoAdsRewardedVideo extends BaseAd implements AdLoadListener<RewardVideoAd>, RewardAdInteractionListener {
  private static final String ADAPTER_NAME = "BigoAdsRewardedVideo";

  /**
   * Empty until load reads the slot_id extra, and returned by getAdNetworkId, so log lines written
   * before load carry an empty network id.
   */
  private String mSlotId = "";

  @Nullable private RewardVideoAd mRewardedVideoAd;

  @NonNull private BigoAdsAdapterConfiguration mBigoAdsAdapterConfiguration;

  /**
   * Bound to the main looper, so the expiration runnable runs on the UI thread whichever thread
   * posts it.
   */
  @NonNull private final Handler mHandler = new Handler(Looper.getMainLooper());

  public BigoAdsRewardedVideo() {
    mBigoAdsAdapterConfiguration = new BigoAdsAdapterConfiguration();
  }

  @Override
  protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity,
      @NonNull AdData adData) {
    checkNotNull(launcherActivity);
    checkNotNull(adData);

    // Only reports whether the Bigo SDK is already initialized; nothing here starts
    // initialization.
    return BigoAdSdk.isInitialized();
  }

  @Override
  protected void load(@NonNull Context context, @NonNull AdData adData) {
    checkNotNull(context);
    checkNotNull(adData);

    // Impressions and clicks are reported from the Bigo callbacks onAdImpression and onAdClicked,
    // not by MoPub's automatic tracking.
    setAutomaticImpressionAndClickTracking(false);

    Map<String, String> extras = adData.getExtras();
    // A missing key yields null, which the isEmpty check below treats the same as an empty string.
    mSlotId = extras.get("slot_id");
    mBigoAdsAdapterConfiguration.setCachedInitializationParameters(
        context.getApplicationContext(), extras);

    // Without a slot id no request is made, and the load is reported as no fill.
    if (TextUtils.isEmpty(mSlotId)) {
      if (mLoadListener != null) {
        mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
      }


      MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME,
          MoPubErrorCode.NETWORK_NO_FILL.getIntCode(),
          MoPubErrorCode.NETWORK_NO_FILL);
      MoPubLog.log(getAdNetworkId(), CUSTOM, ADAPTER_NAME,
          "Placement ID is null or empty.");
      return;
    }

    if (mRewardedVideoAd != null) {
      // Release any previously loaded ad before requesting a new one.
      mRewardedVideoAd.destroy();
      mRewardedVideoAd = null;
    }

    MoPubLog.log(getAdNetworkId(), CUSTOM, ADAPTER_NAME,
        "Creating a Bigo Rewarded Video instance, and registering callbacks.");

    // Each load builds a new loader whose listener is this object, so the result arrives in
    // onAdLoaded or onError.
    final RewardVideoAdLoader rewardedVideoLoader = new RewardVideoAdLoader.Builder()
        .withAdLoadListener(this)
        .build();
    RewardVideoAdRequest adRequest = new RewardVideoAdRequest.Builder().withSlotId(mSlotId)
        .build();
    rewardedVideoLoader.loadAd(adRequest);
    MoPubLog.log(getAdNetworkId(), LOAD_ATTEMPTED, ADAPTER_NAME);
  }

  @Override
  @NonNull
  protected String getAdNetworkId() {
    return mSlotId;
  }

  @Override
  protected void onInvalidate() {
    // Cancelling the timer first keeps a pending expiry from reporting a failure for an ad that is
    // already destroyed.
    mHandler.removeCallbacks(mAdExpiration);
    if (mRewardedVideoAd != null) {
      MoPubLog.log(getAdNetworkId(), CUSTOM, ADAPTER_NAME,
          "Performing cleanup tasks...");

      mRewardedVideoAd.destroy();
      mRewardedVideoAd = null;
    }
  }

  @Override
  @Nullable
  protected LifecycleListener getLifecycleListener() {
    return null;
  }

  @Override
  protected void show() {
    MoPubLog.log(getAdNetworkId(), SHOW_ATTEMPTED, ADAPTER_NAME);
    // Cancelled before playing, so the expiry cannot destroy the ad after showing has started.
    mHandler.removeCallbacks(mAdExpiration);
    if (mRewardedVideoAd != null) {
      mRewardedVideoAd.show();
    } else {
      if (mInteractionListener != null) {
        mInteractionListener.onAdFailed(MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
      }
      MoPubLog.log(getAdNetworkId(), SHOW_FAILED, ADAPTER_NAME,
          MoPubErrorCode.VIDEO_PLAYBACK_ERROR.getIntCode(),
          MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
    }
  }

  // AdLoadListener implementation.
  @Override
  public void onAdLoaded(@NonNull RewardVideoAd rewardedVideoAd) {
    // The listener is attached before the ad is stored and announced, so any event after show
    // reaches this object.
    rewardedVideoAd.setAdInteractionListener(this);
    mRewardedVideoAd = rewardedVideoAd;
    // An ad that is neither shown nor invalidated within 60 minutes expires.
    mHandler.postDelayed(mAdExpiration, 60 * 60 * 1000);

    if (mLoadListener != null) {
      mLoadListener.onAdLoaded();
    }

    MoPubLog.log(getAdNetworkId(), LOAD_SUCCESS, ADAPTER_NAME);
  }

  @Override
  public void onError(@NonNull AdError adError) {
    // While no interaction listener is set, the error counts as a load failure; once one is set,
    // it is reported as a failure of the ad being shown.
    if (mInteractionListener == null && mLoadListener != null) {
      mLoadListener.onAdLoadFailed(BigoAdsAdapterConfiguration.mapErrorCode(adError));
    } else if (mInteractionListener != null) {
      mInteractionListener.onAdFailed(BigoAdsAdapterConfiguration.mapErrorCode(adError));
    }
    MoPubLog.log(getAdNetworkId(), CUSTOM, ADAPTER_NAME,
        "Loading/Playing Bigo Rewarded Video creative encountered an error: "
            + BigoAdsAdapterConfiguration.mapErrorCode(adError).toString());

    MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME,
        BigoAdsAdapterConfiguration.mapErrorCode(adError),
        BigoAdsAdapterConfiguration.mapErrorCode(adError).toString());
  }

  @Override
  public void onAdRewarded() {
    if (mInteractionListener != null) {
      // The reward carries an empty label and an amount of 0, because no reward details are taken
      // from Bigo.
      mInteractionListener.onAdComplete(MoPubReward.success("", 0));
    }

    MoPubLog.log(getAdNetworkId(), SHOULD_REWARD, ADAPTER_NAME, 0, "");
  }

  @Override
  public void onAdImpression() {
    if (mInteractionListener != null) {
      // A Bigo impression is reported as both shown and impression, because automatic tracking is
      // turned off in load.
      mInteractionListener.onAdShown();
      mInteractionListener.onAdImpression();
    }

    MoPubLog.log(getAdNetworkId(), SHOW_SUCCESS, ADAPTER_NAME);
  }

  @Override
  public void onAdOpened() {

  }

  @Override
  public void onAdClicked() {
    if (mInteractionListener != null) {
      mInteractionListener.onAdClicked();
    }

    MoPubLog.log(getAdNetworkId(), CLICKED, ADAPTER_NAME);
  }

  @Override
  public void onAdClosed() {
    if (mInteractionListener != null) {
      mInteractionListener.onAdDismissed();
    }
  }

  @Override
  public void onAdError(@NonNull AdError adError) {
    // Ad errors share the routing in onError between the load listener and the interaction
    // listener.
    onError(adError);
  }

  // Posted when an ad loads: reports the unused ad as expired and cleans it up.
  @NonNull
  private Runnable mAdExpiration = new Runnable() {
    @Override
    public void run() {
      MoPubLog.log(getAdNetworkId(), CUSTOM, ADAPTER_NAME,
          "Expiring unused Bigo Rewarded Video ad due to Bigo's 60-minute expiration policy.");
      // The expiry is reported to the load listener as EXPIRED, so MoPub treats the cached ad as
      // no longer usable.
      if (mLoadListener != null) {
        mLoadListener.onAdLoadFailed(MoPubErrorCode.EXPIRED);
      }
      MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME,
          MoPubErrorCode.EXPIRED.getIntCode(),
          MoPubErrorCode.EXPIRED);
      // Destroys the held ad, so a later show reports a playback error instead of playing the
      // expired ad.
      onInvalidate();
    }
  };

}
