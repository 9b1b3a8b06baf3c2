package com.tv.control.universal.remote.ads;

import android.app.Activity;
import android.view.View;

import com.tv.control.universal.remote.model.AdPlacement;

/**
 * Class for abstraction ad networks
 */
public abstract class AdProvider {

    /**
     * Receives every ad event and starts as null, so it must be assigned before loading or showing
     * or the callbacks throw NullPointerException.
     */
    public AdCallbacks listener = null;

    /**
     * Create banner instance for specific network
     *
     * @param context
     * @param placementId
     * @return banner instance
     */
    public abstract View createBanner(Activity context, String placementId);

    /**
     * Load interstitial ad
     *
     * @param context
     * @param placement
     */
    public abstract void loadInterstitial(Activity context, AdPlacement placement);

    /**
     * Show interstitial
     *
     * @param placement
     */
    public abstract void showInterstitial(AdPlacement placement);

}
