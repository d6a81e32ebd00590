// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls.
package com.mopub.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Keeps an adapter's last server extras in the app's SharedPreferences, one file per adapter. */
public abstract class BaseAdapterConfiguration {

  public void setCachedInitializationParameters(Context context, Map<String, String> parameters) {
    SharedPreferences.Editor editor = preferences(context).edit().clear();
    for (Map.Entry<String, String> entry : parameters.entrySet()) {
      editor.putString(entry.getKey(), entry.getValue());
    }
    editor.apply();
  }

  public Map<String, String> getCachedInitializationParameters(Context context) {
    Map<String, String> parameters = new HashMap<>();
    for (Map.Entry<String, ?> entry : preferences(context).getAll().entrySet()) {
      parameters.put(entry.getKey(), String.valueOf(entry.getValue()));
    }
    return parameters;
  }

  private SharedPreferences preferences(Context context) {
    return context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
  }
}
