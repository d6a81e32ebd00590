// Stand-in for the ad network's SDK (sg.bigo.ads), which no registry serves: only what the adapter calls.
package sg.bigo.ads.api;

public class AdError {
  /** The request names no slot. */
  public static final int ERROR_CODE_INVALID_REQUEST = 1001;
  /** No ad is there for the slot. */
  public static final int ERROR_CODE_NO_FILL = 1002;
  /** The ad was shown already and can't be shown again. */
  public static final int ERROR_CODE_AD_SHOWN = 1003;

  private final int mCode;
  private final String mMessage;

  public AdError(int code, String message) {
    mCode = code;
    mMessage = message;
  }

  public int getCode() {
    return mCode;
  }

  public String getMessage() {
    return mMessage;
  }
}
