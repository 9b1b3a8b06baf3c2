/*
 * Drives each screen in turn. open builds whatever activity an intent names, and waitFor polls the
 * main looper until a condition holds and then logs a line. run chains splash, picker and main by
 * taking each screen's next started intent. Every step prints a RunApp line, so the console shows
 * how far the walk got.
 */
package com.tv.control.universal.remote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host, Robolectric, from the launcher that the manifest names, against the
 * config server stand-in (stubs/server/serve.sh), and goes through it as a user would: the splash
 * with its cross promotion, the brand picker, MainActivity. Not one of the tests: it runs only when
 * asked for, as README says.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Reuses the test helper's poll, which fails after ten seconds, so a screen that never
        // gets there fails the run instead of hanging it.
        SplashActivityTest.waitFor(done);
        System.out.println("RunApp: " + what);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent's component gives the class name; asSubclass throws ClassCastException if
        // that class is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("RunApp: opening " + screen.getSimpleName());
        // setup runs create, start, postCreate, resume and visible, so the screen is fully up
        // before anything reads its views.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the run starts on the
        // same screen a device would.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        waitFor("cross promotion shown", () ->
                splash.findViewById(R.id.frameCrossPromotion).getVisibility() == View.VISIBLE);
        System.out.println("RunApp: title "
                + ((TextView) splash.findViewById(R.id.titleSplashTextView)).getText());
        // Waits on the log and not on a view, because the interstitial closing shows up only as a
        // log line.
        waitFor("splash interstitial shown and closed", () -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.contains("INTERSTITIAL CLOSED")));
        // Closing the cross promotion is what makes the splash start the picker.
        splash.findViewById(R.id.closeCrossPromotion).performClick();

        Activity picker = open(shadowOf(splash).getNextStartedActivity());
        ListView brands = picker.findViewById(R.id.list_view_brands);
        System.out.println("RunApp: " + brands.getCount() + " brands, first "
                + brands.getItemAtPosition(0));
        shadowOf(brands).performItemClick(0);
        // Runs the work the click left on the main looper, so the confirmation dialog exists
        // before getLatestAlertDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("RunApp: dialog " + shadowOf(dialog).getTitle() + ", Yes");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Yes may first show an interstitial, so the next activity can start later; peek leaves
        // the intent in place for the open below to take.
        waitFor("brand picker moved on", () -> shadowOf(picker).peekNextStartedActivity() != null);
        open(shadowOf(picker).getNextStartedActivity());
    }
}
