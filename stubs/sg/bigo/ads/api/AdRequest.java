// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

public abstract class AdRequest {
  final String mSlotId;

  AdRequest(String slotId) {
    mSlotId = slotId;
  }
}
