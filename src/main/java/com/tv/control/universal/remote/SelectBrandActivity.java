/*
 * Lists TV brands and, after a brand is confirmed, shows a loaded interstitial before opening
 * MainActivity, or opens it at once when none is loaded. Interstitials come from BaseAdActivity
 * using order row 1, and a banner from the config's first banner network fills the ad view. With
 * an ad shown, onAdClosed is what moves on to MainActivity.
 */
package com.tv.control.universal.remote;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.tv.control.universal.remote.adapter.BrandAdapter;
import com.tv.control.universal.remote.model.AdPlacement;

public class SelectBrandActivity extends BaseAdActivity {

    /**
     * Selects order row 1 for this screen, while the splash uses row 0; a config with fewer rows
     * falls back to row 0.
     */
    private static final Integer interstitialOrderIndex = 1;

    private String[] brandNames;
    private ListView brandsList;

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // Replaces super.onCreate, which initAds calls; interstitials begin loading before any
        // view below is looked up.
        super.initAds(savedInstanceState, R.layout.activity_select_brand,
                interstitialOrderIndex);

        // Inflates the same layout a second time; the views found below come from this inflation.
        setContentView(R.layout.activity_select_brand);

        // StartApp is initialised with the app id from resources, and its own splash ad is turned
        // off.
        StartAppSDK.init(this, getString(R.string.startapp), false);
        StartAppAd.disableSplash();

        // Must be set before loadBanner, which adds the banner to it.
        adContainer = findViewById(R.id.ad);

        brandNames = getResources().getStringArray(R.array.brands);

        brandsList = findViewById(R.id.list_view_brands);
        BrandAdapter brandAdapter = new BrandAdapter(this, brandNames);
        brandsList.setAdapter(brandAdapter);
        brandsList.setTextFilterEnabled(true);
        brandsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The dialog flow is the same for every row; the clicked position is not used.
                new AlertDialog.Builder(SelectBrandActivity.this)
                        .setTitle(
                                getString(R.string.select_brand_confirmation_title))
                        .setMessage(
                                getString(R.string.select_brand_confirmation)
                                        + "\n")
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // With a loaded ad, moving on waits for onAdClosed;
                                        // otherwise MainActivity opens at once.
                                        if (hasLoadedInterstitial()) {
                                            showLoadedInterstitial();
                                        } else {
                                            skipToMain();
                                        }
                                    }
                                })
                        .setNegativeButton(android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                })
                        .setIcon(R.drawable.ic_launcher).show();
            }
        });

        // Pedimos para que carge el banner
        adContainer = findViewById(R.id.ad);
        // A layout without the ad view gets no banner; exceptions from loadBanner, such as valueOf
        // on a null network name, are only logged so the screen still opens.
        if (adContainer != null) {
            try {
                loadBanner(appConfig.getFirstBannerNetwork(),
                        appConfig.getFirstBannerPlacementId());
            } catch (Exception e) {
                Log.e("SelectBrandActivity",
                        "ERROR SHOWING BANNER: " + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * Finishing keeps this screen out of the back stack once MainActivity opens.
     */
    private void startMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onAdClosed(AdPlacement placement) {
        // The base marks it CLOSED; it is then loaded again before MainActivity opens and this
        // activity finishes.
        super.onAdClosed(placement);
        loadInterstitial(placement);
        skipToMain();
    }

    private void skipToMain() {
        startMainActivity();
    }

}
