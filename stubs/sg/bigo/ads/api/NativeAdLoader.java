// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

public class NativeAdLoader extends AdLoader<NativeAd, NativeAdRequest> {
  NativeAdLoader(AdLoadListener<NativeAd> listener) {
    super(listener);
  }

  @Override
  NativeAd newAd(String[] assets) {
    return new NativeAd(assets);
  }

  public static class Builder {
    private AdLoadListener<NativeAd> mListener;

    public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
      mListener = listener;
      return this;
    }

    public NativeAdLoader build() {
      return new NativeAdLoader(mListener);
    }
  }
}
