// Stand-in for the Facebook Audience Network SDK (ad services are not reached from here): what a
// failed load reports.
package com.facebook.ads;

/**
 * No error code or message here, unlike the SDK's AdError.
 */
public class AdError {
}
