// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls.
package com.mopub.mobileads;

import java.util.HashMap;
import java.util.Map;

/** The server extras of an ad unit, handed to a BaseAd when the host loads it. */
public class AdData {
  private final Map<String, String> mExtras;

  public AdData(Map<String, String> extras) {
    mExtras = new HashMap<>(extras);
  }

  public Map<String, String> getExtras() {
    return mExtras;
  }
}
