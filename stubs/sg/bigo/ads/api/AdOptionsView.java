// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

import android.content.Context;
import android.view.View;

/** The ad-choices mark; the stand-in draws nothing in it. */
public class AdOptionsView extends View {
  public AdOptionsView(Context context) {
    super(context);
  }
}
