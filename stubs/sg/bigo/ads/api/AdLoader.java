// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/** Answers each load on the main looper with the next ad queued for its slot, else no fill. */
public abstract class AdLoader<T extends Ad<?>, R extends AdRequest> {
  private static final Map<String, Deque<String[]>> sQueuedAds = new HashMap<>();

  private final AdLoadListener<T> mListener;

  AdLoader(AdLoadListener<T> listener) {
    mListener = listener;
  }

  /** Stand-in only: the next load of either format for the slot is filled with this ad. */
  public static void queueAd(String slotId, String title, String description, String callToAction,
      String warning) {
    sQueuedAds.computeIfAbsent(slotId, slot -> new ArrayDeque<>())
        .add(new String[] {title, description, callToAction, warning});
  }

  abstract T newAd(String[] assets);

  public void loadAd(R request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (TextUtils.isEmpty(request.mSlotId)) {
        mListener.onError(new AdError(AdError.ERROR_CODE_INVALID_REQUEST, "No slot id."));
        return;
      }
      Deque<String[]> queued = sQueuedAds.get(request.mSlotId);
      String[] assets = queued == null ? null : queued.poll();
      if (assets == null) {
        mListener.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "No ad for " + request.mSlotId));
      } else {
        mListener.onAdLoaded(newAd(assets));
      }
    });
  }
}
