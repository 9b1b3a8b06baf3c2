// Stand-in for the AdMob SDK (ad services are not reached from here): the events an AdView or an
// InterstitialAd reports, empty until overridden.
package com.google.android.gms.ads;

/**
 * Lacks onAdOpened, unlike the SDK's AdListener.
 */
public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }
}
