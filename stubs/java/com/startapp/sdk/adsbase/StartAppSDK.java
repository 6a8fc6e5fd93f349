// Stand-in for StartApp's StartAppSDK: the consent is kept in the app's preferences.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void setUserConsent(Context context, String type, long timestamp, boolean enabled) {
        context.getSharedPreferences("startapp", Context.MODE_PRIVATE).edit()
                .putBoolean(type, enabled).putLong(type + "Time", timestamp).apply();
    }
}
