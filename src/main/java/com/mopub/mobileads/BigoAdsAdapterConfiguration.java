/*
 * Translates the Bigo SDK's error codes into the host SDK's enums, with one mapping for
 * full-screen ads and one for native ads. Both mappings switch on the same three network codes and
 * fall back to UNSPECIFIED for any other code. The class also inherits the per-adapter cache of
 * server extras, whose slot id the tests read back after a load.
 */
package com.mopub.mobileads;

import androidx.annotation.NonNull;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.nativeads.NativeErrorCode;

import sg.bigo.ads.api.AdError;

/**
 * Holds the server extras that the Bigo adapters cache, and maps Bigo's errors to MoPub's codes.
 */
public class BigoAdsAdapterConfiguration extends BaseAdapterConfiguration {

  /**
   * Full-screen mapping: an invalid request becomes ADAPTER_CONFIGURATION_ERROR and an ad shown
   * already becomes NETWORK_INVALID_STATE. This is why the tests expect a second showAd of one ad
   * to reach the host as NETWORK_INVALID_STATE. A code outside the three, such as -1, gives
   * UNSPECIFIED.
   */
  @NonNull
  public static MoPubErrorCode mapErrorCode(@NonNull AdError adError) {
    switch (adError.getCode()) {
      case AdError.ERROR_CODE_NO_FILL:
        return MoPubErrorCode.NETWORK_NO_FILL;
      case AdError.ERROR_CODE_INVALID_REQUEST:
        return MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR;
      case AdError.ERROR_CODE_AD_SHOWN:
        return MoPubErrorCode.NETWORK_INVALID_STATE;
      default:
        return MoPubErrorCode.UNSPECIFIED;
    }
  }

  /**
   * Same three codes for native ads, except that an invalid request maps to NativeErrorCode's own
   * NETWORK_INVALID_REQUEST.
   */
  @NonNull
  public static NativeErrorCode mapNativeErrorCode(@NonNull AdError adError) {
    switch (adError.getCode()) {
      case AdError.ERROR_CODE_NO_FILL:
        return NativeErrorCode.NETWORK_NO_FILL;
      case AdError.ERROR_CODE_INVALID_REQUEST:
        return NativeErrorCode.NETWORK_INVALID_REQUEST;
      case AdError.ERROR_CODE_AD_SHOWN:
        return NativeErrorCode.NETWORK_INVALID_STATE;
      default:
        return NativeErrorCode.UNSPECIFIED;
    }
  }
}
