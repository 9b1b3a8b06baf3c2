// Stand-in for the StartApp SDK (ad services are not reached from here): keeps the app id that ads
// need in order to load.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private static String appId;

    /**
     * returnAds is ignored here, while StartApp uses it to turn return ads on.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    /**
     * Ads load only after init was given a non-empty app id.
     */
    public static boolean hasAppId() {
        return appId != null && !appId.isEmpty();
    }
}
