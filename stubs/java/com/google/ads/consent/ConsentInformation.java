// Stand-in for the Consent SDK's ConsentInformation, with no network: the status is kept in the
// app's preferences, UNKNOWN until one is set, and an update reports the stored status to its
// listener, later.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;

public class ConsentInformation {
    final Context context;
    final SharedPreferences preferences;

    ConsentInformation(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public boolean isTestDevice() {
        return false;
    }

    /** The id that addTestDevice takes for this device. */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setConsentStatus(ConsentStatus status, String source) {
        preferences.edit().putString("status", status.name()).putString("source", source).apply();
    }

    public synchronized ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    /** Where the stored status came from, as setConsentStatus was told. */
    public String getConsentSource() {
        return preferences.getString("source", null);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new AsyncTask<Void, Void, ConsentStatus>() {
            @Override
            protected ConsentStatus doInBackground(Void... voids) {
                return getConsentStatus();
            }

            @Override
            protected void onPostExecute(ConsentStatus status) {
                listener.onConsentInfoUpdated(status);
            }
        }.execute();
    }
}
