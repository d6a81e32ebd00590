// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls.
package com.mopub.nativeads;

public enum NativeErrorCode {
  NETWORK_NO_FILL(1),
  NETWORK_INVALID_REQUEST(2),
  NETWORK_INVALID_STATE(3),
  UNSPECIFIED(9);

  private final int mIntCode;

  NativeErrorCode(int intCode) {
    mIntCode = intCode;
  }

  public int getIntCode() {
    return mIntCode;
  }
}
