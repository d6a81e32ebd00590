// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public final class Preconditions {
  private Preconditions() {}

  public static void checkNotNull(Object reference) {
    if (reference == null) {
      throw new NullPointerException("Object can not be null.");
    }
  }

  /** Checks that log instead of throwing. */
  public static final class NoThrow {
    private NoThrow() {}

    public static boolean checkNotNull(Object reference, String errorMessage) {
      if (reference == null) {
        MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, errorMessage);
        return false;
      }
      return true;
    }
  }
}
