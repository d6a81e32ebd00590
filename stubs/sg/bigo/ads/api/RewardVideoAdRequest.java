// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

public class RewardVideoAdRequest extends AdRequest {
  RewardVideoAdRequest(String slotId) {
    super(slotId);
  }

  public static class Builder {
    private String mSlotId;

    public Builder withSlotId(String slotId) {
      mSlotId = slotId;
      return this;
    }

    public RewardVideoAdRequest build() {
      return new RewardVideoAdRequest(mSlotId);
    }
  }
}
