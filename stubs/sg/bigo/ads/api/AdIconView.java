// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Inflated from the app's layout; the stand-in has no icon to put in it. */
public class AdIconView extends FrameLayout {
  public AdIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
