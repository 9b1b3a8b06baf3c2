// Stand-in for the Facebook Audience Network SDK (ad services are not reached from here): an ad,
// as its listeners receive it.
package com.facebook.ads;

/**
 * Declares no methods here, unlike the SDK's Ad, which has destroy.
 */
public interface Ad {
}
