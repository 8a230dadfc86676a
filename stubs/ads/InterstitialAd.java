package ads;

import android.util.Log;

/**
 * Stand-in for an ad network, which this app can't have here: it only logs that an ad was due.
 */
public class InterstitialAd {

    /**
     * show only logs a line.
     */
    public void show() {
        Log.i("InterstitialAd", "An interstitial ad was due");
    }
}
