/*
 * Loads a native ad from the Bigo SDK for MoPub's native mediation and adapts it to MoPub's
 * BaseNativeAd. loadNativeAd checks the slot id in the server extras, caches them in the adapter
 * configuration, and starts a BigoAdsNativeAd, which listens for its own load result. onAdLoaded
 * stores the ad, attaches itself for interaction events and reports success; onError maps the SDK
 * error and reports failure. The static slot id written during validation is shared by all
 * instances and used as the network id in every log call, so it reflects the most recent load
 * request.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.BigoAdsAdapterConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdIconView;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.NativeAdView;

import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CLICKED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CUSTOM;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_SUCCESS;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_SUCCESS;

/**
 * com.mopub.nativeads.BigoAdsNative is a custom event meant to be used through MoPub's
 * ad server as a custom event.
 */
public class BigoAdsNative extends CustomEventNative {
    private static final String ADAPTER_NAME = BigoAdsNative.class.getSimpleName();

    @NonNull private final BigoAdsAdapterConfiguration mBigoAdsAdapterConfiguration;

    public BigoAdsNative() {
        mBigoAdsAdapterConfiguration = new BigoAdsAdapterConfiguration();
    }

    private static final String SLOT_ID_KEY = "slot_id";

    /**
     * Shared across every instance and overwritten on each validation, even with an empty or null
     * value; getAdNetworkId reads it for logging.
     */
    static private String sSlotId;

    @Override
    protected void loadNativeAd(@NonNull Context context, @NonNull CustomEventNativeListener customEventNativeListener,
            @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(customEventNativeListener);
        Preconditions.checkNotNull(localExtras);
        Preconditions.checkNotNull(serverExtras);

        // extrasAreValid also stores sSlotId, so it runs before any logging here and the failure
        // log carries this request's id. A missing or empty slot id is reported as
        // NETWORK_NO_FILL.
        if (extrasAreValid(serverExtras)) {
            String slotId = serverExtras.get(SLOT_ID_KEY);

            // The server extras are handed to the adapter configuration before the load starts.
            mBigoAdsAdapterConfiguration.setCachedInitializationParameters(context, serverExtras);
            BigoAdsNativeAd bigoNativeAd = new BigoAdsNativeAd(context, slotId, customEventNativeListener);

            bigoNativeAd.loadAd();
        } else {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
            MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME, NativeErrorCode.NETWORK_NO_FILL.getIntCode(),
                    NativeErrorCode.NETWORK_NO_FILL);
        }
    }

    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        // A missing key yields null, which TextUtils.isEmpty treats as empty, so the method
        // returns false.
        sSlotId = serverExtras.get(SLOT_ID_KEY);
        return !TextUtils.isEmpty(sSlotId);
    }

    /**
     * Static helper methods.
     */

    private static void registerChildViewsForInteraction(
            View view, final NativeAd nativeAd, final NativeAdView nativeAdView,
            @Nullable final MediaView mediaView, @Nullable final AdIconView adIconView,
            @Nullable final AdOptionsView adOptionsView) {
        // Before onAdLoaded the wrapped ad is null, so registration is skipped with no callback or
        // log.
        if (nativeAd == null) {
            return;
        }

        final List<View> clickableViews = new ArrayList<>();
        // With a limit of 10, descent stops ten levels below view, and a view reached at that
        // depth is added as it is, even if it still has children.
        assembleChildViewsWithLimit(view, clickableViews, 10);

        nativeAd.registerViewForInteraction(
                nativeAdView, mediaView, adIconView, adOptionsView, clickableViews);
    }


    /*
     * Helper function to assemble the children of a container into a collection to
     * pass down to Bigo SDK. Descends at most recursiveDepthLimit levels; views at
     * the limit are added as they are.
     */
    private static void assembleChildViewsWithLimit(
            View parentView, List<View> outputChildViews, final int recursiveDepthLimit) {
        if (parentView == null) {
            MoPubLog.log(getAdNetworkId(), CUSTOM, "View given is null. Ignoring");
            return;
        }

        // With a limit of 1, the root's children are called with 0, so each direct child is added
        // whole whatever its type.
        if (recursiveDepthLimit <= 0) {
            MoPubLog.log(getAdNetworkId(), CUSTOM, "Depth limit reached; adding this view regardless of its type.");
            outputChildViews.add(parentView);
            return;
        }

        boolean hasChildrenView = false;
        // A ViewGroup with no children counts as a leaf and is added itself; groups that do have
        // children are never added, only their descendants.
        if (parentView instanceof ViewGroup && ((ViewGroup)parentView).getChildCount() > 0) {
            hasChildrenView = true;
        }

        if (hasChildrenView) {
            final ViewGroup parentViewGroup = (ViewGroup)parentView;
            final int childViewCount = parentViewGroup.getChildCount();
            for (int i = 0; i < childViewCount; i++) {
                assembleChildViewsWithLimit(
                        parentViewGroup.getChildAt(i),
                        outputChildViews,
                        recursiveDepthLimit - 1);
            }
        } else {
            outputChildViews.add(parentView);
        }
    }

    static private String getAdNetworkId(){
        return sSlotId;
    }

    /**
     * Wraps one load request and acts as both the SDK's load listener and its interaction
     * listener, so load results and later impressions and clicks arrive on the same object.
     */
    static class BigoAdsNativeAd extends BaseNativeAd
            implements AdLoadListener<NativeAd>, AdInteractionListener {

        private static final String SOCIAL_CONTEXT_FOR_AD = "socialContextForAd";

        private final String mSlotId;
        private final CustomEventNativeListener mCustomEventNativeListener;
        private NativeAd mNativeAd;
        /**
         * Holds caller-supplied extras and is independent of the Bigo ad. Keys are never null
         * because addExtra rejects them.
         */
        private final Map<String, Object> mExtras;

        BigoAdsNativeAd(final Context context, final String slotId,
                final CustomEventNativeListener customEventNativeListener) {
            mSlotId = slotId;
            mCustomEventNativeListener = customEventNativeListener;
            mExtras = new HashMap<>();
        }

        void loadAd() {
            // A new loader is built for each call, with this object receiving the result; the
            // attempt is logged once loadAd has been called.
            new NativeAdLoader.Builder()
                    .withAdLoadListener(this)
                    .build()
                    .loadAd(new NativeAdRequest.Builder().withSlotId(mSlotId).build());
            MoPubLog.log(getAdNetworkId(), LOAD_ATTEMPTED, ADAPTER_NAME);
        }

        /**
         * Until onAdLoaded stores the ad, these getters return an empty string; afterwards they
         * return whatever the SDK's ad returns.
         */
        public final String getTitle() {
            return mNativeAd != null ? mNativeAd.getTitle() : "";
        }

        public final String getText() {
            return mNativeAd != null ? mNativeAd.getDescription() : "";
        }

        public final String getCallToAction() {
            return mNativeAd != null ? mNativeAd.getCallToAction() : "";
        }

        public final String getWarning() {
            return mNativeAd != null ? mNativeAd.getWarning() : "";
        }

        @Override public void prepare(@NonNull View view) {}

        @Override public void clear(@NonNull View view) {}

        /**
         * The impression is forwarded to MoPub's notification first, then logged as a successful
         * show.
         */
        @Override public void onAdImpression() {
            notifyAdImpressed();
            MoPubLog.log(getAdNetworkId(), SHOW_SUCCESS, ADAPTER_NAME);
        }

        @Override public void onAdClicked() {
            notifyAdClicked();
            MoPubLog.log(getAdNetworkId(), CLICKED, ADAPTER_NAME);
        }

        @Override public void onAdOpened() {}

        @Override public void onAdClosed() {}

        /**
         * Does nothing if no ad has loaded.
         */
        @Override public void destroy() {
            if (mNativeAd != null) {
                mNativeAd.destroy();
            }
        }

        @Nullable
        public final Object getExtra(final String key) {
            // The NoThrow check makes a null key return null instead of throwing.
            if (!Preconditions.NoThrow.checkNotNull(key, "getExtra key is not allowed to be null")) {
                return null;
            }
            return mExtras.get(key);
        }

        public final Map<String, Object> getExtras() {
            // Callers get a copy, so changing the returned map leaves the stored extras unchanged.
            return new HashMap<String, Object>(mExtras);
        }

        public final void addExtra(final String key, final Object value) {
            if (!Preconditions.NoThrow.checkNotNull(key, "addExtra key is not allowed to be null")) {
                return;
            }
            mExtras.put(key, value);
        }

        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            // This object becomes the interaction listener before success is reported, so
            // impressions and clicks reach it as soon as views are registered.
            nativeAd.setAdInteractionListener(this);
            mNativeAd = nativeAd;
            mCustomEventNativeListener.onNativeAdLoaded(this);
            MoPubLog.log(getAdNetworkId(), LOAD_SUCCESS, ADAPTER_NAME);
        }

        @Override
        public void onError(@NonNull AdError adError) {
            final NativeErrorCode errorCode = BigoAdsAdapterConfiguration.mapNativeErrorCode(adError);
            MoPubLog.log(getAdNetworkId(), LOAD_FAILED, ADAPTER_NAME, errorCode.getIntCode(), errorCode);
            // The map lookup and the log run even if the listener is null; only the notification
            // is skipped.
            if (mCustomEventNativeListener != null) {
                mCustomEventNativeListener.onNativeAdFailed(errorCode);
            }
        }

        /**
         * Passes the stored ad to the static helper, so calling this before the load completes
         * registers nothing.
         */
        void registerChildViewsForInteraction(View view, NativeAdView nativeAdView,
                @Nullable final MediaView mediaView,
                @Nullable final AdIconView adIconView,
                @Nullable final AdOptionsView adOptionsView) {
            BigoAdsNative.registerChildViewsForInteraction(
                    view, mNativeAd, nativeAdView, mediaView, adIconView, adOptionsView);
        }

        /**
         * Returns null until onAdLoaded has run.
         */
        NativeAd getBigoNativeAd() {
            return mNativeAd;
        }

        @Override
        public void onAdError(@NonNull AdError adError) {
            // The load was already reported as a success, so an interaction error is only logged.
            final NativeErrorCode errorCode = BigoAdsAdapterConfiguration.mapNativeErrorCode(adError);
            MoPubLog.log(getAdNetworkId(), SHOW_FAILED, ADAPTER_NAME, errorCode.getIntCode(), errorCode);
        }
    }

}
