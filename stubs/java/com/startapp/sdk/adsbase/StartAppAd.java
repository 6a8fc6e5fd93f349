// Stand-in for StartApp's StartAppAd: showAd shows a plain dialog in place of the ad, no network.
package com.startapp.sdk.adsbase;

import android.app.AlertDialog;
import android.content.Context;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        new AlertDialog.Builder(context).setTitle("StartApp ad").setMessage("An interstitial ad").show();
    }
}
