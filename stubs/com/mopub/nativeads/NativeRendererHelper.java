// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls.
package com.mopub.nativeads;

import android.widget.TextView;

public final class NativeRendererHelper {
  private NativeRendererHelper() {}

  /** Shows the text in the view, where the layout has that view. */
  public static void addTextView(TextView textView, String contents) {
    if (textView != null) {
      textView.setText(contents);
    }
  }
}
