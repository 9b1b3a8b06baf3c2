/*
 * Adapts the Appnext SDK to AdProvider for interstitials only. loadInterstitial builds a new
 * interstitial for the placement's id, starts loading it and attaches callbacks. These forward
 * error, close, click and load events to the listener with that placement. showInterstitial then
 * shows the ad only once the SDK reports it loaded.
 */
package com.tv.control.universal.remote.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.tv.control.universal.remote.model.AdPlacement;

public class AppnextProvider extends AdProvider {
    /**
     * Appnext interstitial object
     */
    private Interstitial interstitial;


    /**
     * Not implemented
     *
     * @param context
     * @param placementId
     * @return
     */
    @Override
    public View createBanner(Activity context, String placementId) {
        // Callers must not choose this network for banner slots, since this always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadInterstitial(Activity context, final AdPlacement placement) {
        interstitial = new Interstitial(context, placement.getPlacementId());
        interstitial.loadAd();

        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                listener.onAdFailed(placement);
            }
        });

        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                listener.onAdClosed(placement);
            }
        });

        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                listener.onAdClicked(placement);
            }
        });

        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {
                listener.onAdLoaded(placement);
            }
        });

    }

    @Override
    public void showInterstitial(AdPlacement placement) {
        // Display is reported right after showAd is called rather than from an SDK callback. A
        // missing or unloaded interstitial yields onAdUnavailable.
        if(interstitial != null && interstitial.isAdLoaded()) {
            interstitial.showAd();
            listener.onAdDisplayed(placement);
        } else {
            listener.onAdUnavailable(placement);
        }
    }
}
