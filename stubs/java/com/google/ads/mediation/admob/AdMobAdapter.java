// Stand-in for the AdMob SDK's AdMobAdapter: the key of the network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
