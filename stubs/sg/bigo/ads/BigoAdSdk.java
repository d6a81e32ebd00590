// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads;

public final class BigoAdSdk {
  private BigoAdSdk() {}

  /** The stand-in has no initialization step, so an app never has it initialized. */
  public static boolean isInitialized() {
    return false;
  }
}
