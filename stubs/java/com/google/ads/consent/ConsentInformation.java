// Stand-in for the Consent SDK's ConsentInformation, with no network: c(context) the instance,
// e() is a test device, b() the device id, h(status, source) stores the status (kept in the
// app's preferences, UNKNOWN until one is set), f() the stored data; its update task reports the
// stored status to its listener.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;

import java.util.List;

public class ConsentInformation {
    final Context context;
    final SharedPreferences preferences;

    ConsentInformation(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation c(Context context) {
        return new ConsentInformation(context);
    }

    public boolean e() {
        return false;
    }

    public String b() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void h(ConsentStatus status, String source) {
        preferences.edit().putString("status", status.name()).putString("source", source).apply();
    }

    public ConsentData f() {
        ConsentData data = new ConsentData();
        data.consentStatus = ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
        data.consentSource = preferences.getString("source", null);
        return data;
    }

    public static class ConsentData {
        public ConsentStatus consentStatus;
        public String consentSource;
    }

    public static class ConsentInfoUpdateTask extends AsyncTask<Void, Void, ConsentStatus> {
        final ConsentInformation information;
        final ConsentInfoUpdateListener listener;

        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds,
                                     ConsentInfoUpdateListener listener) {
            this.information = information;
            this.listener = listener;
        }

        @Override
        protected ConsentStatus doInBackground(Void... voids) {
            return information.f().consentStatus;
        }

        @Override
        protected void onPostExecute(ConsentStatus status) {
            listener.b(status);
        }
    }
}
