/*
 * Tests the brand picker under Robolectric with configs written straight into the preference
 * store, so no server is involved. openPicker saves the JSON, starts the activity and idles once
 * so the stubbed ad SDKs answer their loads: in the classes shown, an empty placement id fails and
 * a present one loads. The tests cover the list and its confirmation dialog, the banner chain into
 * the ad container, and which interstitial Yes shows before MainActivity starts.
 */
package com.tv.control.universal.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.control.universal.remote.ads.AdProvider;
import com.tv.control.universal.remote.model.AdPlacement;
import com.tv.control.universal.remote.model.AdState;
import com.tv.control.universal.remote.utils.AppUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectBrandActivityTest {

    /**
     * Opens the picker on a config saved as the splash saves it; its ads answer on the next idle.
     */
    private SelectBrandActivity openPicker(String config) {
        // Uses the same key the splash saves under, so the picker reads this as if a fetch had
        // succeeded.
        AppUtils.savePreference(RuntimeEnvironment.getApplication(), "app_preferences", config);
        SelectBrandActivity picker = Robolectric.setupActivity(SelectBrandActivity.class);
        // The ads post their load results to the main looper; this idle delivers them, so banners
        // and interstitial states are settled before any assert.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /**
     * Both banners get empty placement ids, so the FACEBOOK and ADMOB banners both fail to load.
     * interstitials is a comma-joined list of placement objects, and order is a JSON array of id
     * rows.
     */
    private static String config(String interstitials, String order) {
        return "{\"firstBannerNetwork\": \"FACEBOOK\", \"firstBannerPlacementId\": \"\","
                + " \"secondBannerNetwork\": \"ADMOB\", \"secondBannerPlacementId\": \"\","
                + " \"interstitials\": [" + interstitials + "], \"interstitialOrder\": " + order + "}";
    }

    private static AlertDialog confirmBrand(SelectBrandActivity picker) {
        ListView brands = picker.findViewById(R.id.list_view_brands);
        shadowOf(brands).performItemClick(0);
        // Lets the dialog that the item click brings up appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(picker.getString(R.string.select_brand_confirmation_title),
                shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static String nextStartedClass(SelectBrandActivity picker) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one, or null.
        return shadowOf(picker).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsTheBrandsAndNoKeepsThePicker() {
        SelectBrandActivity picker = openPicker(config("", "[]"));
        ListView brands = picker.findViewById(R.id.list_view_brands);
        String[] names = picker.getResources().getStringArray(R.array.brands);

        assertEquals(names.length, brands.getAdapter().getCount());
        // Asks the adapter directly for row 1's view and checks that its label matches the
        // resource array.
        TextView label = brands.getAdapter().getView(1, null, brands).findViewById(R.id.label);
        assertEquals(names[1], label.getText().toString());

        AlertDialog dialog = confirmBrand(picker);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void yesShowsTheLoadedInterstitialAndMovesOnWhenItCloses() {
        SelectBrandActivity picker = openPicker(config(
                "{\"id\": 1, \"placementId\": \"sa-1\", \"networkType\": \"STARTAPP\"}", "[[1]]"));

        confirmBrand(picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the button's own message: the ad is shown, and closes on a later one.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Delivers the close, after which the picker starts MainActivity and finishes itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStartedClass(picker));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void yesWithNoneLoadedMovesOnAtOnce() {
        SelectBrandActivity picker = openPicker(config(
                "{\"id\": 1, \"placementId\": \"\", \"networkType\": \"ADMOB\"}", "[[1]]"));

        confirmBrand(picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One task is enough here: with nothing loaded, the button's handler starts MainActivity
        // itself without waiting on an ad.
        shadowOf(Looper.getMainLooper()).runOneTask();

        assertEquals(MainActivity.class.getName(), nextStartedClass(picker));
    }

    @Test
    public void firstBannerNetworkGoesIntoTheAdContainer() {
        SelectBrandActivity picker = openPicker("{\"firstBannerNetwork\": \"STARTAPP\","
                + " \"firstBannerPlacementId\": \"sa-banner\", \"interstitials\": [],"
                + " \"interstitialOrder\": []}");
        ViewGroup ad = picker.findViewById(R.id.ad);

        // A single child shows that no fallback banner was added after the STARTAPP banner.
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof com.startapp.android.publish.ads.banner.Banner);
    }

    @Test
    public void failedBannerFallsBackToTheSecondNetworkOnce() {
        SelectBrandActivity picker = openPicker(config("", "[]"));
        ViewGroup ad = picker.findViewById(R.id.ad);

        // Both ids are empty: the Facebook banner fails and the AdMob banner is added after it.
        // When that one fails too, nothing more is added, which leaves exactly two children.
        assertEquals(2, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(ad.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void interstitialBookkeeping() {
        // Order row 1 is out of range, so row 0 is used.
        SelectBrandActivity picker = openPicker(config(
                "{\"id\": 1, \"placementId\": \"\", \"networkType\": \"FACEBOOK\"},"
                        + " {\"id\": 2, \"placementId\": \"x\", \"networkType\": \"UNKNOWN\"},"
                        + " {\"id\": 3, \"placementId\": \"adm-1\", \"networkType\": \"ADMOB\"},"
                        + " {\"id\": 4, \"placementId\": \"an-1\", \"networkType\": \"APPNEXT\"}",
                "[[1, 2, 3]]"));
        List<AdPlacement> placements = picker.appConfig.getInterstitials();

        // Row 0 holds ids 1 to 3. Id 1 (FACEBOOK, empty id) failed, id 2 has an UNKNOWN network
        // and stays INIT, and id 3 (ADMOB) loaded. Id 4 is not in the row, so it is never loaded
        // and stays INIT.
        assertEquals(AdState.FAILED, placements.get(0).getState());
        assertEquals(AdState.INIT, placements.get(1).getState());
        assertEquals(AdState.LOADED, placements.get(2).getState());
        assertEquals(AdState.INIT, placements.get(3).getState());

        // Keeps the loader that holds the loaded ad, to check that showing it replaces the loader.
        AdProvider shownLoader = picker.admobLoader;
        assertEquals(placements.get(2), picker.showLoadedInterstitial());
        assertEquals(AdState.SHOWED, placements.get(2).getState());
        // Showing puts a new admob loader in place for the next load.
        assertNotSame(shownLoader, picker.admobLoader);
        shadowOf(Looper.getMainLooper()).idle();
        // Once idle, the new loader's load has answered, so the placement is LOADED again and a
        // later Yes can show it.
        assertEquals(AdState.LOADED, placements.get(2).getState());
    }
}
