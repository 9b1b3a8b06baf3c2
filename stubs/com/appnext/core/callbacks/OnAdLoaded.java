// Stand-in for the Appnext SDK (ad services are not reached from here).
package com.appnext.core.callbacks;

public interface OnAdLoaded {

    void adLoaded(String placementId);
}
