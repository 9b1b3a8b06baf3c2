// Stand-in for the StartApp SDK (ad services are not reached from here): an ad, as its listeners
// receive it.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
