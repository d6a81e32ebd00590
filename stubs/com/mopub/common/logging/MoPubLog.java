// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls.
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

/** Writes adapter events to android.util.Log under the tag "MoPub". */
public final class MoPubLog {
  private static final String TAG = "MoPub";

  public enum AdapterLogEvent {
    CUSTOM, LOAD_ATTEMPTED, LOAD_SUCCESS, LOAD_FAILED, SHOW_ATTEMPTED, SHOW_SUCCESS, SHOW_FAILED,
    CLICKED, SHOULD_REWARD
  }

  private MoPubLog() {}

  public static void log(AdapterLogEvent event, Object... args) {
    Log.d(TAG, event + " " + Arrays.toString(args));
  }

  public static void log(String adNetworkId, AdapterLogEvent event, Object... args) {
    Log.d(TAG, "[" + adNetworkId + "] " + event + " " + Arrays.toString(args));
  }
}
