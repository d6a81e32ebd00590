// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

public class NativeAdRequest extends AdRequest {
  NativeAdRequest(String slotId) {
    super(slotId);
  }

  public static class Builder {
    private String mSlotId;

    public Builder withSlotId(String slotId) {
      mSlotId = slotId;
      return this;
    }

    public NativeAdRequest build() {
      return new NativeAdRequest(mSlotId);
    }
  }
}
