/*
 * Connects the Facebook Audience Network SDK to AdProvider. Banners are fixed 50-dp-high views
 * that start loading as soon as they are built and report only load errors. Interstitials get
 * their listener before loading begins. Every interstitial lifecycle event, including display,
 * comes back through that listener tagged with the requesting placement.
 */
package com.tv.control.universal.remote.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tv.control.universal.remote.model.AdPlacement;

public class FacebookProvider extends AdProvider {
    /**
     * Facebook interstitial object
     */
    private InterstitialAd interstitial;


    /**
     * Implementation of creating an Facebook banner
     *
     * @param context
     * @param placementId
     * @return new banner object
     */
    @Override
    public View createBanner(Activity context, String placementId) {
        AdView banner = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
        banner.loadAd();
        banner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onBannerFailed();
            }

            // Loaded, clicked and impression events are ignored for banners.
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        return banner;
    }

    @Override
    public void loadInterstitial(Activity context, final AdPlacement placement) {
        interstitial = new InterstitialAd(context, placement.getPlacementId());

        // The listener is attached before loadAd is called, so a load that finishes or fails at
        // once still reaches these callbacks.
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.onAdClosed(placement);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onAdFailed(placement);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded(placement);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked(placement);
            }

            // Impressions are not forwarded to the shared listener.
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Display is reported here, when the SDK actually shows the ad, rather than in
            // showInterstitial.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                listener.onAdDisplayed(placement);
            }
        });

        interstitial.loadAd();
    }

    @Override
    public void showInterstitial(AdPlacement placement) {
        // Only a created and loaded interstitial is shown; otherwise the listener hears
        // onAdUnavailable immediately.
        if (interstitial != null && interstitial.isAdLoaded()) {
            interstitial.show();
        } else {
            listener.onAdUnavailable(placement);
        }
    }
}
