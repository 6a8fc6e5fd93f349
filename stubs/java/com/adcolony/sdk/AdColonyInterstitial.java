// Stand-in for the AdColony SDK's AdColonyInterstitial.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    public String zoneId;

    public String getZoneID() {
        return zoneId;
    }
}
