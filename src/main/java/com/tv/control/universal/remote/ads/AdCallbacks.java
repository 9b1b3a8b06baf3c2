package com.tv.control.universal.remote.ads;

import com.tv.control.universal.remote.model.AdPlacement;

/**
 * Interface for callbacks from ad providers
 */
public interface AdCallbacks {

    /**
     * Ad has been displayed
     *
     * @param placement
     */
    void onAdDisplayed(AdPlacement placement);

    /**
     * Banner failed to loaded
     */
    void onBannerFailed();

    /**
     * Ad loaded
     *
     * @param placement
     */
    void onAdLoaded(AdPlacement placement);

    /**
     * Ad failed
     *
     * @param placement
     */
    void onAdFailed(AdPlacement placement);

    /**
     * Ad closed
     *
     * @param placement
     */
    void onAdClosed(AdPlacement placement);

    /**
     * Ad unavailable
     *
     * @param placement
     */
    void onAdUnavailable(AdPlacement placement);

    /**
     * Ad clicked
     *
     * @param placement
     */
    void onAdClicked(AdPlacement placement);
}
