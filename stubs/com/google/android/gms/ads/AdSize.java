// Stand-in for the AdMob SDK (ad services are not reached from here): banner sizes.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * No width or height here, unlike the SDK's sizes.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
