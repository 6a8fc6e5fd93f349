// Stand-in for the Consent SDK's ConsentForm, with no network: load() reports it loaded, later,
// and show() opens a plain dialog.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
    final Context context;
    final ConsentFormListener listener;

    public ConsentForm(Context context, ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(listener::onConsentFormLoaded);
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle("Ads consent")
                .setMessage("Personalised or non-personalised ads?").show();
        listener.onConsentFormOpened();
    }
}
