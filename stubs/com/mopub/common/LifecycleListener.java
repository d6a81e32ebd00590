// Stand-in for the app's ad SDK (com.mopub), which no registry serves: only what the adapter calls.
package com.mopub.common;

/** Activity lifecycle callbacks that an adapter may ask the host for; the adapter asks for none. */
public interface LifecycleListener {
}
