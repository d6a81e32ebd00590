// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

/** A loaded ad; once destroyed it reports nothing. */
public abstract class Ad<L extends AdInteractionListener> {
  private L mListener;
  private boolean mDestroyed;

  public void setAdInteractionListener(L listener) {
    mListener = listener;
  }

  public void destroy() {
    mDestroyed = true;
  }

  /** The listener to report to, or null once the ad is destroyed. */
  L listener() {
    return mDestroyed ? null : mListener;
  }
}
