/*
 * Wraps two platform services as static helpers: a connectivity check over ConnectivityManager,
 * and string reads and writes on the app's default SharedPreferences, so every caller shares one
 * store.
 */
package com.tv.control.universal.remote.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * Network check and the app's one preference store, shared by SplashActivity and BaseAdActivity.
 */
public class AppUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as offline here;
        // SplashActivityTest sets it to null this way.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The value saved under key, or null when none was saved.
     */
    public static String getPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a getPreference right after
        // sees the value; a null value removes the key, and getPreference then returns null.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
