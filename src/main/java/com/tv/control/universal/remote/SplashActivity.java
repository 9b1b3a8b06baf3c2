/*
 * Shows the splash screen, fetches the ad configuration and then shows an interstitial, a
 * cross-promotion or both before handing off to SelectBrandActivity. When online, ConfigTask
 * downloads the config page in the background, cuts the JSON out of it, saves it for the ad
 * activities and calls onConfigLoaded, which builds the order from row 0 and loads each
 * interstitial. The first placement reported LOADED starts DelayTask, which after the delay shows
 * the first loaded interstitial on the UI thread. Closing that ad opens the brand screen unless a
 * promotion is set, whose own close button does so; offline, a retry button repeats the
 * connectivity check.
 */
package com.tv.control.universal.remote;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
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
import com.tv.control.universal.remote.model.Callback;
import com.tv.control.universal.remote.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;

public class SplashActivity extends Activity implements AdCallbacks, Callback {

    private static final Integer firstOrderIndex = 0;
    /**
     * Delay in milliseconds between the first LOADED callback and the attempt to show an ad.
     */
    private static final Integer interstitialDelayMs = 2000;

    public AdCallbacks adListener = null;
    public Callback configListener = null;

    private List<AdPlacement> interstitials;
    private Map<Integer, AdPlacement> interstitialsById;
    /**
     * Cleared by the first onAdLoaded, so only one DelayTask, and one show attempt, is ever
     * scheduled.
     */
    private boolean firstLoad = true;
    /**
     * Assigned by fetchConfig on the background thread, then read on the UI thread after
     * onPostExecute.
     */
    private AdConfig appConfig;
    private AdProvider admobLoader;
    private AdProvider startappLoader;
    private AdProvider facebookLoader;
    private AdProvider appnextLoader;
    private RelativeLayout loadingLayout;
    private Button retryButton;
    private TextView titleTextView;
    private ImageView logoImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        adListener = this;
        configListener = this;

        retryButton = findViewById(R.id.buttonRetryConnection);
        loadingLayout = findViewById(R.id.relativeLayoutLoading);
        titleTextView = findViewById(R.id.titleSplashTextView);
        logoImageView = findViewById(R.id.imageViewLogo);


        // Any exception while starting the fetch skips the splash and opens MainActivity directly.
        try {
            if (AppUtils.isOnline(this)) {
                ConfigTask task = new ConfigTask();
                task.listener = this;
                // The URL is the single parameter, read by fetchConfig as params[0].
                task.execute(new String[]{getString(R.string.server_url)});
            } else {
                Toast.makeText(this, getString(R.string.noInternetConnection),
                        Toast.LENGTH_LONG).show();
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        // Connectivity is checked again on each tap; the button hides only when a
                        // fetch actually starts.
                        if (AppUtils.isOnline(SplashActivity.this)) {
                            retryButton.setVisibility(View.INVISIBLE);
                            ConfigTask configTask = new ConfigTask();
                            configTask.listener = SplashActivity.this;
                            configTask
                                    .execute(new String[]{getString(R.string.server_url)});
                        } else {
                            Toast.makeText(
                                    SplashActivity.this,
                                    getString(R.string.noInternetConnection),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void onConfigLoaded() {
        // Reads the appConfig field, which fetchConfig assigns on the background thread. A failed
        // fetch leaves it null, and ads are skipped as with an empty order.
        if (appConfig == null) {
            openSelectBrand();
            return;
        }
        // Interstitials are only loaded here; the first onAdLoaded schedules the show. An empty
        // order opens the brand screen at once.
        buildInterstitialOrder(firstOrderIndex);

        if (interstitials.size() > 0) {
            for (AdPlacement insterstitial : interstitials) {
                loadInterstitial(insterstitial);
            }
        } else {
            openSelectBrand();
        }
    }

    /**
     * Finishing removes the splash from the back stack.
     */
    private void openSelectBrand() {
        startActivity(new Intent(getApplicationContext(), SelectBrandActivity.class));
        finish();
    }

    /***
     * INICIO DE MÉTODOS DE PUBLICIDAD
     ***/
    private void buildInterstitialOrder(int orderIndex) {
        // Rebuilt on each call. Order rows refer to placements by id. An id with no matching
        // placement is skipped.
        interstitialsById = new HashMap<Integer, AdPlacement>();
        interstitials = new ArrayList<AdPlacement>();

        for (AdPlacement interstitial : appConfig.getInterstitials()) {
            interstitialsById.put(interstitial.getId(), interstitial);
        }
        try {
            // Same clamping as BaseAdActivity: an index past the last row uses row 0, and with no
            // rows reading row 0 throws, so the handler leaves the list empty.
            int index = orderIndex >= appConfig.getInterstitialOrder().length ? 0 : orderIndex;
            int[] order = appConfig.getInterstitialOrder()[index];
            for (Integer interstitialId : order) {
                if (interstitialsById.containsKey(interstitialId)) {
                    interstitials.add(interstitialsById.get(interstitialId));
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("SPLASH_ACTIVITY", "Add at least one interstitialOrder");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as BaseAdActivity.loadInterstitial with the splash as listener: a fresh
     * provider per call, replacing that network's field, and nothing loaded for names that become
     * DUMMY.
     */
    protected void loadInterstitial(AdPlacement placement) {
        AdNetwork network;
        try {
            network = AdNetwork.valueOf(placement.getNetworkType());
        } catch (IllegalArgumentException exception) {
            network = AdNetwork.DUMMY;
        }

        Log.d("SPLASH_ACTIVITY", "Loading " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());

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
     * Shows only the first LOADED placement in list order and returns; if no placement is LOADED
     * any more when the delay ends, it opens the brand screen instead. Moving on after a shown ad
     * is left to onAdClosed.
     */
    protected void showInterstitial() {
        Log.d("SPLASH_ACTIVITY", "Showing Interstitial! :)");
        for (AdPlacement placement : interstitials) {
            if (placement.getState().equals(AdState.LOADED)) {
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
                }
                return;
            }
        }
        Log.d("SPLASH_ACTIVITY", "There are not insterstitial loaded to show. Starting MainActivity... ");
        openSelectBrand();
    }

    /**
     * Banners are not used on the splash, so this is empty.
     */
    @Override
    public void onBannerFailed() {
    }

    @Override
    public void onAdDisplayed(AdPlacement placement) {
        placement.setState(AdState.SHOWED);
        updateInterstitial(placement);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Showed - INTERSTITIAL SHOWED " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
    }

    @Override
    public void onAdLoaded(AdPlacement placement) {
        placement.setState(AdState.LOADED);
        updateInterstitial(placement);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Loaded - INTERSTITIAL LOADED " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
        // Only the first success schedules the show; placements that load during the delay are
        // marked LOADED too, and showInterstitial picks by list order, not by load time.
        if (firstLoad) {
            firstLoad = false;
            new DelayTask().execute(new Integer[]{interstitialDelayMs});
        }
    }

    @Override
    public void onAdFailed(AdPlacement placement) {
        // Failures only record the state; a later onAdLoaded from another placement can still
        // schedule the show.
        placement.setState(AdState.FAILED);
        updateInterstitial(placement);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Failed - INTERSTITIAL FAILED " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
    }

    @Override
    public void onAdClosed(AdPlacement placement) {
        placement.setState(AdState.CLOSED);
        updateInterstitial(placement);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Closed - INTERSTITIAL CLOSED " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());

        // When a cross-promotion package is set, the promotion stays on screen and its close
        // button opens the brand screen instead.
        if (appConfig.getCrossPromotionPackage() == null
                || appConfig.getCrossPromotionPackage().length() == 0) {
            openSelectBrand();
        }
    }

    @Override
    public void onAdUnavailable(AdPlacement placement) {
        placement.setState(AdState.INIT);
        updateInterstitial(placement);
        Log.d("SPLASH_ACTIVITY", "On Interstitial OutTime - INTERSTITIAL NOT LOADED IN TIME " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
    }

    @Override
    public void onAdClicked(AdPlacement placement) {
        placement.setState(AdState.OPENED);
        updateInterstitial(placement);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Clicked - INTERSTITIAL CLICKED " + placement.getNetworkType() + " - " + placement.getState().getInsterstitialState());
    }

    private void updateInterstitial(AdPlacement interstitial) {
        // Writes the placement back at its equal entry's position; unlike BaseAdActivity, a shown
        // placement is not reloaded.
        int index = interstitials.indexOf(interstitial);
        interstitials.set(index, interstitial);
    }

    /*** FIN DE MÉTODOS DE PUBLICIDAD ***/

    class ConfigTask extends AsyncTask {

        /**
         * Receives onConfigLoaded once applyConfig finishes; the splash sets it before execute.
         */
        private Callback listener;

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs off the UI thread so the download does not block the splash.
            return fetchConfig((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the UI thread with fetchConfig's result, which is null on failure.
            applyConfig((AdConfig) o);
        }

        /**
         * Downloads params[0] with a 10 second timeout, accepting any content type, and keeps the
         * page text between the first and second "#JSON#" markers, or all text after the first
         * when there is no second. Example: text "head #JSON#{...}#JSON# tail" yields "{...}". A
         * page without any marker makes index 1 throw, and the catch below returns null.
         */
        protected AdConfig fetchConfig(String... params) {

            try {
                String json = Jsoup.connect(params[0]).userAgent("Google Chrome")
                        .ignoreContentType(true).timeout(10000).get().text();
                json = json.split("#JSON#")[1];

                Type jsonType = new TypeToken<AdConfig>() {
                }.getType();
                Gson gson = new Gson();

                // Stores the result in the activity's appConfig as well as returning it, so
                // applyConfig's config and that field are the same object.
                appConfig = gson.fromJson(json, jsonType);

                return appConfig;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // null on any failure. applyConfig still runs with it, but does not save it.
            return null;
        }

        /**
         * Saves a fetched config, shows the loading view and, when a cross-promotion package is
         * set, swaps the logo for the promotion frame, image and buttons, then calls the
         * listener's onConfigLoaded.
         */
        protected void applyConfig(AdConfig config) {
            super.onPostExecute(config);

            try {
                Gson gson = new Gson();
                // Saved under "app_preferences", the key BaseAdActivity.initAds reads. A failed
                // fetch keeps the config saved before.
                if (config != null) {
                    AppUtils.savePreference(SplashActivity.this, "app_preferences",
                            gson.toJson(config));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            loadingLayout.setVisibility(View.VISIBLE);

            if (config != null && config.getCrossPromotionPackage() != null && config.getCrossPromotionPackage().length() > 0) {
                logoImageView.setVisibility(View.INVISIBLE);
                final LinearLayout layout = findViewById(R.id.frameClose);
                final RelativeLayout crossPromotionFrame = findViewById(R.id.frameCrossPromotion);
                ImageView closeButton = findViewById(R.id.closeCrossPromotion);
                Button crossButton = findViewById(R.id.buttonCross);
                final ImageView crossImage = findViewById(R.id.imageCross);

                // Reads the appConfig field, which holds this same config since config is non-null
                // only after a successful fetch.
                titleTextView.setText(appConfig.getCrossPromotionTitle());
                Picasso.with(getApplicationContext())
                        .load(config.getCrossPromotionImage())
                        .into(crossImage);


                // Opens the store app's page for the package; if starting that intent throws, for
                // example when no app handles market links, the web store page opens instead.
                crossButton.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse("market://details?id="
                                    + config.getCrossPromotionPackage());
                            Intent goToMarket = new Intent(
                                    Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (Exception e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                            + config.getCrossPromotionPackage());
                            Intent goToMarket = new Intent(
                                    Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    }
                });

                // Closing the promotion hides it, restores the background image and opens the
                // brand screen without waiting for any interstitial.
                closeButton.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                        crossPromotionFrame.setVisibility(View.GONE);
                        Picasso.with(getApplicationContext())
                                .load(R.drawable.bg).into(crossImage);
                        loadingLayout.setVisibility(View.VISIBLE);
                        openSelectBrand();
                    }
                });


                layout.setVisibility(View.VISIBLE);
                crossPromotionFrame.setVisibility(View.VISIBLE);
            }

            // Runs after the promotion is set up, so onConfigLoaded can still load interstitials
            // and show one over it.
            listener.onConfigLoaded();
        }
    }

    class DelayTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return waitThenShow((Integer[]) objects);
        }

        /**
         * Returns at once: the AsyncTask's background step only starts a plain thread, and that
         * thread does the sleeping. integers[0] is the delay, 2000 ms as passed from onAdLoaded.
         */
        protected String waitThenShow(final Integer... integers) {
            final int delay = integers[0];
            Log.d("SPLASH_ACTIVITY", "Waiting for " + delay + " miliseconds");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even if the sleep is interrupted. showInterstitial shows ads and starts
                    // activities, so it must run on the UI thread, and not once the splash has
                    // finished, as it has when the promotion was closed meanwhile.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                showInterstitial();
                            }
                        }
                    });
                }
            }).start();
            return null;
        }
    }
}
