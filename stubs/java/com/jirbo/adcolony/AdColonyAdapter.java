// Stand-in for AdColony's AdMob adapter: d_3 is the interstitial it shows.
package com.jirbo.adcolony;

import c.a.a.l;

public class AdColonyAdapter {
    public l d_3;
}
