/*
 * Puts the Google Mobile Ads SDK behind AdProvider. Banners are built as smart-size views.
 * Interstitials are created, loaded and shown, and each SDK event is forwarded to the shared
 * listener together with the placement it belongs to. loadInterstitial must run before
 * showInterstitial, because it creates the single interstitial object that showInterstitial
 * checks. Each load replaces the previous object.
 */
package com.tv.control.universal.remote.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tv.control.universal.remote.model.AdPlacement;

public class AdMobProvider extends AdProvider {
    /**
     * AdMob interstitial object
     */
    private InterstitialAd interstitial;

    /**
     * Implementation of creating an AdMob banner
     *
     * @param context
     * @param placementId
     * @return new banner object
     */
    @Override
    public View createBanner(Activity context, String placementId) {
        AdView banner = new AdView(context);
        banner.setAdSize(AdSize.SMART_BANNER);
        banner.setAdUnitId(placementId);
        // Only banner load failures are passed on to the listener; other banner events keep the
        // SDK's default handling.
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onBannerFailed();
            }
        });

        return banner;
    }

    @Override
    public void loadInterstitial(Activity context, final AdPlacement placement) {
        // Create an ad.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(placement.getPlacementId());

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        // Each callback reports the placement captured from this call, so the listener can tell
        // which configured slot the event concerns. listener must be assigned before any SDK event
        // arrives.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onAdFailed(placement);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed(placement);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked(placement);
            }

            @Override
            public void onAdLoaded() {
                listener.onAdLoaded(placement);
            }
        });
    }

    @Override
    public void showInterstitial(AdPlacement placement) {
        // The placement passed here only labels the callbacks; the ad shown is whichever one the
        // last loadInterstitial created. If none exists yet or it has not finished loading,
        // onAdUnavailable is reported instead.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            listener.onAdDisplayed(placement);
        } else {
            listener.onAdUnavailable(placement);
        }
    }
}
