// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds the app's native ad layout. */
public class NativeAdView extends FrameLayout {
  public NativeAdView(Context context) {
    super(context);
  }
}
