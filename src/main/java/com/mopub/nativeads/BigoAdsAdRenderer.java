package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.BigoAdsNative.BigoAdsNativeAd;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import sg.bigo.ads.api.AdIconView;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAdView;

import static com.mopub.common.Preconditions.checkNotNull;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CUSTOM;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED;

/**
 * Renders a BigoAdsNativeAd into the layout described by a BigoAdsViewBinder. The inflated layout
 * ends up inside a Bigo NativeAdView, which sits inside a wrapper FrameLayout.
 */
public class BigoAdsAdRenderer implements MoPubAdRenderer<BigoAdsNativeAd>{
  private static final String ADAPTER_NAME = "BigoAdsAdRenderer";

  /**
   * renderAdView treats a view as the wrapper only if it is a FrameLayout carrying this id.
   */
  @IdRes
  private static final int ID_WRAPPING_FRAME = 1001;
  @IdRes
  private static final int ID_BIGO_NATIVE_VIEW = 1002;

  private final BigoAdsViewBinder mViewBinder;
  @NonNull
  final WeakHashMap<View,BigoAdsNativeViewHolder> mViewHolderMap;

  public BigoAdsAdRenderer(BigoAdsViewBinder viewBinder) {
    this.mViewBinder = viewBinder;
    this.mViewHolderMap = new WeakHashMap<>();
  }

  @Override
  public View createAdView(@NonNull final Context context, final ViewGroup parent) {
    checkNotNull(context);
    final View adView = LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);

    // Wrap the inflated ad view in a FrameLayout so that a Bigo NativeAdView can later be
    // inserted between the wrapper and the inflated layout.
    FrameLayout wrappingFrameLayout = new FrameLayout(context);
    wrappingFrameLayout.setId(ID_WRAPPING_FRAME);
    wrappingFrameLayout.addView(adView);

    MoPubLog.log(CUSTOM, ADAPTER_NAME, "Ad view created.");
    return wrappingFrameLayout;
  }

  @Override
  public void renderAdView(@NonNull final View view, @NonNull final BigoAdsNativeAd ad) {
    checkNotNull(ad);
    checkNotNull(view);
    BigoAdsNativeViewHolder bigoAdsNativeViewHolder = mViewHolderMap.get(view);
    if (bigoAdsNativeViewHolder == null) {
      bigoAdsNativeViewHolder = BigoAdsNativeViewHolder.fromViewBinder(view, mViewBinder);
      mViewHolderMap.put(view, bigoAdsNativeViewHolder);
    }

    // A new NativeAdView is created on every render.
    final NativeAdView nativeAdView = new NativeAdView(view.getContext());

    insertBigoNativeAdView(nativeAdView, view);
    updateNativeAdView(ad, bigoAdsNativeViewHolder, nativeAdView);
  }

  private static void insertBigoNativeAdView(final NativeAdView nativeAdView, final View view) {
    MoPubLog.log(SHOW_ATTEMPTED, ADAPTER_NAME);

    // Only insert the native ad view if the view is the wrapping frame created in
    // #createAdView().
    if (view instanceof FrameLayout && view.getId() == ID_WRAPPING_FRAME) {
      // Set id of our Bigo NativeAdView instance to ID_BIGO_NATIVE_VIEW so that
      // we know where it is should we need to access it again.
      nativeAdView.setId(ID_BIGO_NATIVE_VIEW);
      FrameLayout wrappingView = (FrameLayout) view;
      // Child 0 is the inflated layout on the first render, and the previous render's
      // NativeAdView, holding that layout, on every later one.
      View originalWrappedLayout = wrappingView.getChildAt(0); // Original inflated ad layout.
      // The layout must be detached first, because Android throws IllegalStateException when a
      // view that already has a parent is added to another parent.
      wrappingView.removeView(originalWrappedLayout); // Remove the original view.
      if (originalWrappedLayout.getId() == ID_BIGO_NATIVE_VIEW) {
        final NativeAdView previousNativeAdView = (NativeAdView) originalWrappedLayout;
        originalWrappedLayout = previousNativeAdView.getChildAt(0);
        previousNativeAdView.removeView(originalWrappedLayout);
      }

      // We add back the original view inside the Bigo view.
      nativeAdView.addView(originalWrappedLayout);
      wrappingView.addView(nativeAdView); // We inject Bigo's nativeAdView into the wrapper.
    } else {
      MoPubLog.log(CUSTOM, ADAPTER_NAME,
              "Couldn't add Bigo native ad view. Wrapping view not found.");
    }
  }

  private void updateNativeAdView(final BigoAdsNativeAd adData, final BigoAdsNativeViewHolder
          bigoAdsNativeViewHolder, final NativeAdView bigoNativeAdView) {
    // Each tag is set only when the view exists, and only after its text has been filled.
    NativeRendererHelper.addTextView(bigoAdsNativeViewHolder.getTitleView(), adData
            .getTitle());
    if (null != bigoAdsNativeViewHolder.getTitleView()) {
      bigoAdsNativeViewHolder.getTitleView().setTag(2);
    }
    NativeRendererHelper.addTextView(bigoAdsNativeViewHolder.getTextView(), adData.getText());
    if (null != bigoAdsNativeViewHolder.getTextView()) {
      bigoAdsNativeViewHolder.getTextView().setTag(6);
    }
    NativeRendererHelper.addTextView(bigoAdsNativeViewHolder.getCallToActionView(), adData
            .getCallToAction());
    if (null != bigoAdsNativeViewHolder.getCallToActionView()) {
      bigoAdsNativeViewHolder.getCallToActionView().setTag(7);
    }
    NativeRendererHelper.addTextView(bigoAdsNativeViewHolder.getWarningView(), adData
            .getWarning());
    if (null != bigoAdsNativeViewHolder.getWarningView()) {
      bigoAdsNativeViewHolder.getWarningView().setTag(8);
    }

    // Stays null when the layout has no ad-choices container, and null is then passed on to
    // registration.
    AdOptionsView adOptionsView = null;

    if (null != bigoAdsNativeViewHolder.getAdChoicesContainer()) {
      adOptionsView = new AdOptionsView(bigoNativeAdView.getContext());
      // Clearing the container first keeps repeated renders from stacking several options views.
      bigoAdsNativeViewHolder.getAdChoicesContainer().removeAllViews();
      bigoAdsNativeViewHolder.getAdChoicesContainer().addView(adOptionsView);
    }

    // The media and icon views may be null when their ids were not set or are missing from the
    // layout.
    adData.registerChildViewsForInteraction(bigoAdsNativeViewHolder.getMainView(),
            bigoNativeAdView, bigoAdsNativeViewHolder.getMediaView(), bigoAdsNativeViewHolder
                    .getAdIconView(), adOptionsView);

  }

  /**
   * Checks whether the native ad is of the type expected by this renderer.
   *
   * @param nativeAd The reference to the native ad data.
   * @return {@code true} if the type of the native ad is the right type.
   */
  @Override
  public boolean supports(@NonNull final BaseNativeAd nativeAd) {
    checkNotNull(nativeAd);
    return nativeAd instanceof BigoAdsNativeAd;

  }

  /**
   * Immutable set of resource ids that tell the renderer where each ad asset goes in the layout.
   */
  public static class BigoAdsViewBinder {

    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;
    final int adChoicesRelativeLayoutId;
    @NonNull
    final Map<String, Integer> extras;
    final int mediaViewId;
    final int adIconViewId;
    final int warningId;

    private BigoAdsViewBinder(@NonNull Builder builder) {
      checkNotNull(builder);
      this.layoutId = builder.layoutId;
      this.titleId = builder.titleId;
      this.textId = builder.textId;
      this.callToActionId = builder.callToActionId;
      this.adChoicesRelativeLayoutId = builder.adChoicesRelativeLayoutId;
      this.extras = builder.extras;
      this.mediaViewId = builder.mediaViewId;
      this.adIconViewId = builder.adIconViewId;
      this.warningId = builder.warningId;
    }

    /**
     * The builder that pairs data with a {@link BigoAdsViewBinder}. This inner class is useful
     * when placing objects in a {@link ViewBinder} when mapping extraneous data.
     */
    public static class Builder {

      private final int layoutId;
      private int titleId;
      private int textId;
      private int callToActionId;
      private int adChoicesRelativeLayoutId;
      @NonNull
      private Map<String, Integer> extras;
      private int mediaViewId;
      private int adIconViewId;
      private int warningId;

      /**
       * Sets the parameters needed for layout.
       *
       * @param layoutId The resource id of your layout file. This is the only required argument.
       */
      public Builder(final int layoutId) {
        this.layoutId = layoutId;
        // Set the default value.
        extras = new HashMap<String, Integer>();
      }

      /**
       * @param titleId The id related to the ad's headline.
       * @return this instance of the {@link Builder}.
       */
      @NonNull
      public final Builder titleId(final int titleId) {
        this.titleId = titleId;
        return this;
      }

      /**
       * @param textId The id related to the ad's text.
       * @return this instance of the {@link Builder}.
       */
      @NonNull
      public final Builder textId(final int textId) {
        this.textId = textId;
        return this;
      }

      /**
       * @param callToActionId The id related to the view to call action to.
       * @return this instance of the {@link Builder}.
       */
      @NonNull
      public final Builder callToActionId(final int callToActionId) {
        this.callToActionId = callToActionId;
        return this;
      }

      /**
       * @param adChoicesRelativeLayoutId The id related to the ad choices icon.
       * @return this instance of the {@link Builder}.
       */
      @NonNull
      public final Builder adChoicesRelativeLayoutId(final int adChoicesRelativeLayoutId) {
        this.adChoicesRelativeLayoutId = adChoicesRelativeLayoutId;
        return this;
      }

      /**
       * @param extras A map to store ids of the extras.
       * @return this instance of the {@link Builder}.
       */
      @NonNull
      public final Builder extras(final Map<String, Integer> extras) {
        // Copies the map, so later changes by the caller do not reach the builder. Entries added
        // earlier with addExtra are discarded.
        this.extras = new HashMap<String, Integer>(extras);
        return this;
      }

      /**
       * @param view The id of extras you want to add.
       * @param id   The resource id related to the extra.
       * @return this instance of the {@link Builder}.
       */
      @NonNull
      public final Builder addExtra(final String view, final int id) {
        // Adds to the current map. Calling extras(...) afterwards replaces the map and drops these
        // entries.
        extras.put(view, id);
        return this;
      }

      /**
       * @param mediaViewId The id of the MediaView.
       * @return this instance of the {@link Builder}.
       */
      @NonNull
      public Builder mediaViewId(final int mediaViewId) {
        this.mediaViewId = mediaViewId;
        return this;
      }

      /**
       * @param adIconViewId The id of the AdIconView.
       * @return this instance of the {@link Builder}.
       */
      @NonNull
      public Builder adIconViewId(final int adIconViewId) {
        this.adIconViewId = adIconViewId;
        return this;
      }

      /**
       * @param warningId The id related to the ad's disclaimer text, so users can confirm whether
       *                  it is an ad or not.
       * @return this instance of the {@link Builder}.
       */
      @NonNull
      public Builder warningId(final int warningId) {
        this.warningId = warningId;
        return this;
      }

      /**
       * Constructs a {@link BigoAdsViewBinder} based on a set of IDs.
       *
       * @return the {@link BigoAdsViewBinder}.
       */
      @NonNull
      public BigoAdsViewBinder build() {
        return new BigoAdsViewBinder(this);
      }
    }
  }

  static class BigoAdsNativeViewHolder {
    @Nullable
    private View mainView;
    @Nullable
    private TextView titleView;
    @Nullable
    private TextView textView;
    @Nullable
    private TextView callToActionView;
    @Nullable
    private RelativeLayout adChoicesContainer;
    @Nullable
    private MediaView mediaView;
    @Nullable
    private AdIconView adIconView;
    @Nullable
    private TextView warningView;

    /**
     * Instantiates an empty view holder.
     */
    private BigoAdsNativeViewHolder() {
      // Needed for the helper #fromViewBinder, even if all views are null.
    }

    /**
     * Used to create a view holder when a {@link BigoAdsViewBinder} is present.
     *
     * @param view       The main ad view.
     * @param viewBinder The reference to the view binder.
     * @return The new view holder.
     */
    static BigoAdsNativeViewHolder fromViewBinder(@Nullable final View view,
                                                  @Nullable final BigoAdsViewBinder viewBinder) {
      // A null view or binder gives a holder whose views are all null. Nothing is filled in, and
      // nulls are passed to registration.
      if (view == null || viewBinder == null) {
        return new BigoAdsNativeViewHolder();
      }

      final BigoAdsNativeViewHolder nativeAdViewHolder = new BigoAdsNativeViewHolder();
      nativeAdViewHolder.mainView = view;
      // An id with no match gives null. A view found under an id must be of its field's type, or a
      // ClassCastException is thrown.
      nativeAdViewHolder.titleView = view.findViewById(viewBinder.titleId);
      nativeAdViewHolder.textView = view.findViewById(viewBinder.textId);
      nativeAdViewHolder.callToActionView = view.findViewById(viewBinder.callToActionId);
      nativeAdViewHolder.adChoicesContainer =
              view.findViewById(viewBinder.adChoicesRelativeLayoutId);
      nativeAdViewHolder.mediaView = view.findViewById(viewBinder.mediaViewId);
      nativeAdViewHolder.adIconView = view.findViewById(viewBinder.adIconViewId);
      nativeAdViewHolder.warningView = view.findViewById(viewBinder.warningId);

      return nativeAdViewHolder;
    }

    @Nullable
    public View getMainView() {
      return mainView;
    }

    @Nullable
    public TextView getTitleView() {
      return titleView;
    }

    @Nullable
    public TextView getTextView() {
      return textView;
    }

    @Nullable
    public TextView getCallToActionView() {
      return callToActionView;
    }

    @Nullable
    public RelativeLayout getAdChoicesContainer() {
      return adChoicesContainer;
    }

    @Nullable
    public AdIconView getAdIconView() {
      return adIconView;
    }

    @Nullable
    public MediaView getMediaView() {
      return mediaView;
    }

    @Nullable
    public TextView getWarningView() {
      return warningView;
    }

  }
}
