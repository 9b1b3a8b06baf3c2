/*
 * Shared base for activities that show interstitial and banner ads from several networks, driven
 * by an AdConfig. A subclass calls initAds from onCreate instead of super.onCreate; it reads the
 * config SplashActivity saved under "app_preferences", builds the ordered interstitial list from
 * one order row and starts loading every placement in it. Provider events arrive through the
 * AdCallbacks methods, which set each placement's AdState and reload a placement once it has been
 * shown; hasLoadedInterstitial and showLoadedInterstitial then act on those states. loadBanner
 * fills adContainer, which the subclass must assign first, and onBannerFailed falls back to the
 * config's second banner network.
 */
package com.tv.control.universal.remote;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tv.control.universal.remote.ads.AdCallbacks;
import com.tv.control.universal.remote.ads.AdMobProvider;
import com.tv.control.universal.remote.ads.AdNetwork;
import com.tv.control.universal.remote.ads.AdProvider;
import com.tv.control.universal.remote.ads.AppnextProvider;
import com.tv.control.universal.remote.ads.FacebookProvider;
import com.tv.control.universal.remote.ads.StartAppProvider;
import com.tv.control.universal.remote.model.AdConfig;
import com.tv.control.universal.remote.model.AdPlacement;
import com.tv.control.universal.remote.model.AdState;
import com.tv.control.universal.remote.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAdActivity extends AppCompatActivity implements AdCallbacks {

    public AdCallbacks adListener = null;

    protected AdConfig appConfig;
    /**
     * Banner views are added here; a subclass must assign it before calling loadBanner.
     */
    protected RelativeLayout adContainer;
    /**
     * Each interstitial provider field holds the provider made by the latest loadInterstitial for
     * that network, and showLoadedInterstitial shows through that field.
     */
    protected AdProvider admobLoader;
    protected AdProvider startappLoader;
    protected AdProvider facebookLoader;
    protected AdProvider appnextLoader;
    /**
     * Banner providers live in separate fields, so loading a banner never replaces a provider that
     * an interstitial is shown through.
     */
    protected AdProvider admobBannerLoader;
    protected AdProvider facebookBannerLoader;
    protected AdProvider startappBannerLoader;
    /**
     * Placements in the order of the chosen row; scans run front to back, so an earlier loaded
     * entry is shown before a later one.
     */
    private List<AdPlacement> interstitials;
    private Map<Integer, AdPlacement> interstitialsById;
    /**
     * True until the first banner failure, which limits the fallback to one attempt.
     */
    private boolean firstLoad = true;

    /**
     * Takes the place of super.onCreate, so a subclass calls this first in its own onCreate;
     * orderIndex selects the interstitial order row.
     */
    protected void initAds(Bundle savedInstanceState, int layout, int orderIndex) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        adListener = this;

        Type type = new TypeToken<AdConfig>() {
        }.getType();
        Gson gson = new Gson();

        try {
            // A config that cannot be read or parsed, or none saved yet, falls back to a default
            // AdConfig.
            appConfig = gson.fromJson(
                    AppUtils.getPreference(this, "app_preferences"), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appConfig == null) {
            appConfig = new AdConfig();
        }

        // Needs appConfig set first, since it reads the placements and order rows from it.
        buildInterstitialOrder(orderIndex);

        // Every listed placement starts loading at once; from here on its state changes only
        // through the callbacks below.
        for (final AdPlacement placement : interstitials)
            loadInterstitial(placement);
    }

    /**
     * Each callback maps one provider event to an AdState and writes the placement back; only
     * SHOWED, set here, triggers a reload in updateInterstitial.
     */
    @Override
    public void onAdDisplayed(AdPlacement placement) {
        placement.setState(AdState.SHOWED);
        updateInterstitial(placement);
        Log.d("On Interstitial Showed", "INTERSTITIAL SHOWED " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
    }

    @Override
    public void onAdLoaded(AdPlacement placement) {
        placement.setState(AdState.LOADED);
        updateInterstitial(placement);
        Log.d("On Interstitial Loaded", "INTERSTITIAL LOADED " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
    }

    @Override
    public void onAdFailed(AdPlacement placement) {
        placement.setState(AdState.FAILED);
        updateInterstitial(placement);
        Log.d("On Interstitial Failed", "INTERSTITIAL FAILED " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
    }

    @Override
    public void onAdClosed(AdPlacement placement) {
        placement.setState(AdState.CLOSED);
        updateInterstitial(placement);
        Log.d("On Interstitial Closed", "INTERSTITIAL CLOSED " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
    }

    @Override
    public void onAdUnavailable(AdPlacement placement) {
        // A load that ran out of time returns to INIT, not FAILED, and is not reloaded here.
        placement.setState(AdState.INIT);
        updateInterstitial(placement);
        Log.d("On Interstitial OutTime", "INTERSTITIAL NOT LOADED IN TIME " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
    }

    @Override
    public void onAdClicked(AdPlacement placement) {
        // OPENED takes the placement out of the LOADED checks until it loads again.
        placement.setState(AdState.OPENED);
        updateInterstitial(placement);
        Log.d("On Interstitial Clicked", "INTERSTITIAL CLICKED " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
    }

    private void updateInterstitial(AdPlacement interstitial) {
        // Replaces the list entry equal to this placement, so later scans see its new state.
        int index = interstitials.indexOf(interstitial);
        interstitials.set(index, interstitial);

        // A shown interstitial is loaded again for the next time
        if (interstitial.getState().equals(AdState.SHOWED))
            loadInterstitial(interstitial);
    }

    /**
     * Each call makes a fresh provider with this activity as listener and replaces that network's
     * field. Names are matched exactly against AdNetwork constants: "ADMOB" loads through
     * AdMobProvider, while "admob" throws in valueOf, becomes DUMMY and hits the default branch,
     * loading nothing.
     */
    protected void loadInterstitial(AdPlacement placement) {
        AdNetwork network;
        try {
            network = AdNetwork.valueOf(placement.getNetworkType());
        } catch (IllegalArgumentException exception) {
            network = AdNetwork.DUMMY;
        }

        Log.d("LOADING INTERSTITIAL", "Loading " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());

        switch (network) {
            case ADMOB:
                admobLoader = new AdMobProvider();
                admobLoader.listener = this;
                admobLoader.loadInterstitial(this, placement);
                break;
            case STARTAPP:
                startappLoader = new StartAppProvider();
                startappLoader.listener = this;
                startappLoader.loadInterstitial(this, placement);
                break;
            case FACEBOOK:
                facebookLoader = new FacebookProvider();
                facebookLoader.listener = this;
                facebookLoader.loadInterstitial(this, placement);
                break;

            case APPNEXT:
                appnextLoader = new AppnextProvider();
                appnextLoader.listener = this;
                appnextLoader.loadInterstitial(this, placement);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first LOADED placement in list order and returns it, or returns null when none is
     * LOADED or that placement's network takes the default branch; the break after the switch
     * means at most one ad per call. Example: states [FAILED, LOADED, LOADED] show and return the
     * second entry.
     */
    protected AdPlacement showLoadedInterstitial() {
        AdPlacement loadedAd = null;
        for (AdPlacement placement : interstitials) {
            if (placement.getState().equals(AdState.LOADED)) {
                loadedAd = placement;
                AdNetwork network = AdNetwork.valueOf(placement.getNetworkType());
                switch (network) {
                    case ADMOB:
                        admobLoader.showInterstitial(placement);
                        break;
                    case STARTAPP:
                        startappLoader.showInterstitial(placement);
                        break;
                    case FACEBOOK:
                        facebookLoader.showInterstitial(placement);
                        break;
                    case APPNEXT:
                        appnextLoader.showInterstitial(placement);
                        break;
                    default:
                        loadedAd = null;
                        break;
                }
                break;
            }
        }
        return loadedAd;
    }



    // Falls back once to the second banner network
    @Override
    public void onBannerFailed() {
        // When the second network fails too, this runs again, but firstLoad is already false, so
        // the fallback does not repeat.
        if (firstLoad) {
            loadBanner(appConfig.getSecondBannerNetwork(),
                    appConfig.getSecondBannerPlacementId());
        }
        firstLoad = false;
    }

    /**
     * Names that are not AdNetwork constants become DUMMY; DUMMY and APPNEXT match no case, so
     * nothing is added to adContainer.
     */
    protected void loadBanner(String networkName, String placementId) {
        AdNetwork network;
        try {
            network = AdNetwork.valueOf(networkName);
        } catch (IllegalArgumentException exception) {
            network = AdNetwork.DUMMY;
        }

        switch (network) {
            case ADMOB:
                admobBannerLoader = new AdMobProvider();
                admobBannerLoader.listener = this;
                // Only the AdMob banner gets its ad request built here; the other providers'
                // banners are just added as views.
                AdView adView = (AdView) admobBannerLoader
                        .createBanner(this, placementId);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView.loadAd(adRequestBuilder.build());
                adContainer.addView(adView);
                break;
            case STARTAPP:
                startappBannerLoader = new StartAppProvider();
                startappBannerLoader.listener = this;
                adContainer.addView(startappBannerLoader.createBanner(this, placementId));
                break;
            case FACEBOOK:
                facebookBannerLoader = new FacebookProvider();
                facebookBannerLoader.listener = this;
                adContainer.addView(facebookBannerLoader.createBanner(this, placementId));
                break;
        }
    }

    /**
     * Same ordering rules as the splash: an out-of-range index uses row 0, ids with no placement
     * are skipped, and with no rows the list stays empty.
     */
    private void buildInterstitialOrder(int orderIndex) {
        interstitialsById = new HashMap<Integer, AdPlacement>();
        interstitials = new ArrayList<AdPlacement>();

        // With duplicate ids the last placement wins in the map.
        for (AdPlacement interstitial : appConfig.getInterstitials()) {
            interstitialsById.put(interstitial.getId(), interstitial);
        }
        try {
            // Example: with two rows, index 5 uses row 0 and index 1 uses row 1; a negative index
            // is not clamped and ends in the IndexOutOfBoundsException handler with an empty list.
            int index = orderIndex >= appConfig.getInterstitialOrder().length ? 0: orderIndex;
            int[] order = appConfig.getInterstitialOrder()[index];
            // Example: placements with ids 1 and 2 and row [3, 1, 1] give [placement 1, placement
            // 1], since 3 is skipped and a repeated id is added again.
            for (Integer interstitialId : order) {
                if (interstitialsById.containsKey(interstitialId)) {
                    interstitials.add(interstitialsById.get(interstitialId));
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("ACTIVITY", "Add at least one interstitialOrder");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads states only, without side effects; SelectBrandActivity uses it to choose between
     * showing an ad and moving straight on.
     */
    protected boolean hasLoadedInterstitial() {
        boolean hasLoaded = false;
        for (AdPlacement placement : interstitials) {
            if (placement.getState().equals(AdState.LOADED)) {
                hasLoaded = true;
                break;
            }
        }
        return hasLoaded;
    }


}
