// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends AdLoader<RewardVideoAd, RewardVideoAdRequest> {
  RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
    super(listener);
  }

  @Override
  RewardVideoAd newAd(String[] assets) {
    return new RewardVideoAd();
  }

  public static class Builder {
    private AdLoadListener<RewardVideoAd> mListener;

    public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
      mListener = listener;
      return this;
    }

    public RewardVideoAdLoader build() {
      return new RewardVideoAdLoader(mListener);
    }
  }
}
