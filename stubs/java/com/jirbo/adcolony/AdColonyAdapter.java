// Stand-in for AdColony's AdMob adapter: d_3 is the interstitial it shows.
package com.jirbo.adcolony;

import com.adcolony.sdk.AdColonyInterstitial;

public class AdColonyAdapter {
    public AdColonyInterstitial d_3;
}
