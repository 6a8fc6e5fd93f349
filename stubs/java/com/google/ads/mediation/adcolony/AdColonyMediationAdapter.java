// Stand-in for AdColony's mediation adapter for AdMob: its log tag and SDK error text.
package com.google.ads.mediation.adcolony;

public class AdColonyMediationAdapter {
    public static final String TAG = "AdColonyMediationAdapter";

    public static String createSdkError() {
        return "AdColony SDK returned a failure callback.";
    }
}
