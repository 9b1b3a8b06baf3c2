// Stand-in for the AdMob SDK (ad services are not reached from here): a request carries nothing
// that the stand-in ads use.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * The error an ad with no ad unit id reports.
     */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Ignores deviceId, which the SDK's builder records.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
