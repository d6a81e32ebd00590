// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls.
package com.mopub.mobileads;

public enum MoPubErrorCode {
  NETWORK_NO_FILL(1),
  ADAPTER_CONFIGURATION_ERROR(2),
  NETWORK_INVALID_STATE(3),
  VIDEO_PLAYBACK_ERROR(4),
  EXPIRED(5),
  UNSPECIFIED(9);

  private final int mIntCode;

  MoPubErrorCode(int intCode) {
    mIntCode = intCode;
  }

  public int getIntCode() {
    return mIntCode;
  }
}
