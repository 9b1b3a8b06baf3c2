/*
 * Tests the splash screen against a local HTTP server that returns whatever page holds for every
 * path. servePage wraps the config JSON between two #JSON# markers amid HTML and junk, so the
 * splash must cut out only the middle part. Each test starts SplashActivity, and waitFor then
 * sleeps in real time and idles the main looper, because the fetch and the splash's delay take
 * wall-clock time. The tests cover the saved config, the interstitial order, cross promotion, a
 * failed fetch and the offline retry.
 */
package com.tv.control.universal.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tv.control.universal.remote.utils.AppUtils;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Three interstitials in two order rows, with row 0 listing all three. Id 1 (ADMOB, empty id)
     * fails, while 2 (FACEBOOK) and 3 (APPNEXT) load.
     */
    private static final String CONFIG = "{\"firstBannerNetwork\": \"ADMOB\","
            + " \"firstBannerPlacementId\": \"banner-1\","
            + " \"interstitials\": [{\"id\": 1, \"placementId\": \"\", \"networkType\": \"ADMOB\"},"
            + " {\"id\": 2, \"placementId\": \"fb-1\", \"networkType\": \"FACEBOOK\"},"
            + " {\"id\": 3, \"placementId\": \"an-1\", \"networkType\": \"APPNEXT\"}],"
            + " \"interstitialOrder\": [[1, 2, 3], [3]]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String page;

    @Before
    public void serveConfigPage() throws Exception {
        // A fixed address, which the image URLs in the configs below also point at. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", exchange -> {
            // Reads page when each request arrives, so a test may set it after the server starts;
            // a request for cross.png gets this same page.
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // The length is the UTF-8 byte count, which can differ from the string's length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops with no delay, freeing the port for the next test's server.
        server.stop(0);
    }

    private void servePage(String config) {
        // Only the text between the two #JSON# markers is valid JSON; the junk before and the
        // broken JSON after would fail to parse if the splash took more.
        page = "<html><body><p>junk#JSON#" + config + "#JSON#{not json</p></body></html>";
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second budget on the wall clock. Each round sleeps 20 ms so real time passes, then
        // idles the main looper to run whatever was posted meanwhile, and the assert ends a stuck
        // wait with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String savedConfig() {
        return AppUtils.getPreference(app, "app_preferences");
    }

    private Intent nextStarted(SplashActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fetchesConfigBetweenMarkersSavesItForTheAdScreensAndShowsLoading() throws Exception {
        servePage(CONFIG);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        // A saved config means the fetch finished and the JSON between the markers was parsed.
        waitFor(() -> savedConfig() != null);

        assertEquals(View.VISIBLE, splash.findViewById(R.id.relativeLayoutLoading).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageViewLogo).getVisibility());
        // Opening the picker afterwards shows that it reads the same saved JSON the splash wrote.
        SelectBrandActivity picker = Robolectric.setupActivity(SelectBrandActivity.class);
        assertEquals("banner-1", picker.appConfig.getFirstBannerPlacementId());
        assertEquals(3, picker.appConfig.getInterstitials().size());
    }

    @Test
    public void showsFirstLoadedInterstitialOfRowZeroAfterTheDelayThenOpensThePicker()
            throws Exception {
        servePage(CONFIG);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Timing starts once the APPNEXT placement has reported loaded.
        waitFor(() -> ShadowLog.getLogsForTag("SPLASH_ACTIVITY").stream()
                .anyMatch(log -> log.msg.contains("INTERSTITIAL LOADED APPNEXT")));
        long loaded = System.currentTimeMillis();
        assertNull(nextStarted(splash));

        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        // The picker opens more than 1.5 s after that load, so the splash waits before it shows an
        // ad.
        assertTrue(System.currentTimeMillis() - loaded > 1500);
        assertEquals(SelectBrandActivity.class.getName(),
                nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        String logs = ShadowLog.getLogsForTag("SPLASH_ACTIVITY").toString();
        // Row 0 is tried in order. ADMOB failed, so the first loaded ad is FACEBOOK, which shows
        // and closes; APPNEXT loaded too but is never shown.
        assertTrue(logs.contains("INTERSTITIAL FAILED ADMOB"));
        assertTrue(logs.contains("INTERSTITIAL CLOSED FACEBOOK"));
        assertFalse(logs.contains("INTERSTITIAL SHOWED APPNEXT"));
    }

    @Test
    public void emptyOrderRowOpensThePickerAtOnce() throws Exception {
        // An empty row 0 leaves nothing to show, so the picker opens as soon as the config is
        // saved.
        servePage("{\"interstitials\": [], \"interstitialOrder\": [[]]}");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        waitFor(() -> savedConfig() != null);

        assertEquals(SelectBrandActivity.class.getName(),
                nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void failedFetchSavesNothingAndOpensThePickerWithoutAds() throws Exception {
        // With no markers the fetch yields nothing, the preference stays unset and the picker must
        // still open.
        page = "<html><body>no marker</body></html>";
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertNull(savedConfig());
        assertEquals(SelectBrandActivity.class.getName(),
                nextStarted(splash).getComponent().getClassName());
        // Opening the picker with no saved config must not throw.
        Robolectric.setupActivity(SelectBrandActivity.class);
    }

    @Test
    public void closedInterstitialOpensThePickerWhenTheImageHasNoPackage() throws Exception {
        // An image but no package: closing the interstitial still leads on to the picker.
        servePage("{\"crossPromotionImage\": \"http://127.0.0.1:8089/cross.png\","
                + " \"interstitials\": [{\"id\": 1, \"placementId\": \"fb-1\", \"networkType\": \"FACEBOOK\"}],"
                + " \"interstitialOrder\": [[1]]}");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertTrue(ShadowLog.getLogsForTag("SPLASH_ACTIVITY").toString()
                .contains("INTERSTITIAL CLOSED FACEBOOK"));
        assertEquals(SelectBrandActivity.class.getName(),
                nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void crossPromotionShowsTitleInstallAndCloseButtons() throws Exception {
        // With both an image and a package the logo hides and the promotion shows; the
        // interstitial fails here because its id is empty.
        servePage("{\"crossPromotionImage\": \"http://127.0.0.1:8089/cross.png\","
                + " \"crossPromotionTitle\": \"Try this\","
                + " \"crossPromotionPackage\": \"com.example.promo\","
                + " \"interstitials\": [{\"id\": 1, \"placementId\": \"\", \"networkType\": \"FACEBOOK\"}],"
                + " \"interstitialOrder\": [[1]]}");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> savedConfig() != null);

        assertEquals(View.INVISIBLE, splash.findViewById(R.id.imageViewLogo).getVisibility());
        assertEquals("Try this",
                ((TextView) splash.findViewById(R.id.titleSplashTextView)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frameClose).getVisibility());

        splash.findViewById(R.id.buttonCross).performClick();
        Intent install = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Install opens the store page for crossPromotionPackage.
        assertEquals("market://details?id=com.example.promo", install.getDataString());

        // Close hides the promotion frame and opens the picker.
        splash.findViewById(R.id.closeCrossPromotion).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        assertEquals(SelectBrandActivity.class.getName(),
                nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void offlineStartToastsAndRetriesOnceOnline() throws Exception {
        servePage(CONFIG);
        ConnectivityManager connectivity =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppUtils.isOnline false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        View retry = splash.findViewById(R.id.buttonRetryConnection);

        assertEquals(app.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // A retry while still offline toasts again and keeps the button visible.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, retry.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        // Once connected, a retry hides the button and fetches without showing a third toast.
        retry.performClick();

        assertEquals(View.INVISIBLE, retry.getVisibility());
        waitFor(() -> savedConfig() != null);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
