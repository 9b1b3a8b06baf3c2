/*
 * Ties the StartApp SDK to AdProvider. Both banner creation and interstitial loading first
 * initialise the SDK with the placement id and turn off its splash ad, so either one can be the
 * first call. Load results arrive through the listener passed to loadAd. Display, close, click and
 * not-displayed events come from a second listener supplied when showInterstitial shows the ad.
 */
package com.tv.control.universal.remote.ads;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.tv.control.universal.remote.model.AdPlacement;

public class StartAppProvider extends AdProvider {
    /**
     * StartApp interstitial object
     */
    private StartAppAd interstitial;

    /**
     * Implementation of creating an StartApp banner
     *
     * @param context
     * @param placementId
     * @return new banner object
     */
    @Override
    public View createBanner(Activity context, String placementId) {
        // The placement id goes to the SDK initialiser rather than to the banner, which is created
        // without any id of its own.
        StartAppSDK.init(context, placementId, true);
        StartAppAd.disableSplash();
        Banner banner = new Banner(context);
        // Only a failure to receive an ad is forwarded; received and click events are ignored.
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                listener.onBannerFailed();
            }

            @Override
            public void onClick(View view) {

            }
        });
        return banner;
    }

    @Override
    public void loadInterstitial(Activity context, final AdPlacement placement) {
        // Initialised again, here with false as the third flag, whereas the banner path passes
        // true.
        StartAppSDK.init(context, placement.getPlacementId(), false);
        StartAppAd.disableSplash();
        interstitial = new StartAppAd(context);
        interstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                listener.onAdLoaded(placement);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                listener.onAdFailed(placement);
            }
        });
    }

    @Override
    public void showInterstitial(final AdPlacement placement) {
        // isReady prevents showing before the load callback; an unloaded or never-created ad
        // reports onAdUnavailable.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    listener.onAdClosed(placement);
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    listener.onAdDisplayed(placement);
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                    listener.onAdClicked(placement);
                }

                // A ready ad that still fails to show is reported as onAdFailed, the same callback
                // used for load failures.
                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    listener.onAdFailed(placement);
                }
            });
        } else {
            listener.onAdUnavailable(placement);
        }
    }
}
