/*
 * Reacts to consent form events for the activity passed in. Once the form has loaded, it shows
 * that activity's consent form. Load errors go to the error log under the same tag as the load
 * message.
 */
package app.play;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.belveZa.speakSpanish.MainActivity;

public class ConsentDialogListener extends ConsentFormListener {

    public final MainActivity activity;

    public ConsentDialogListener(MainActivity a) {

        activity = a;

    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

    }

    @Override
    public void onConsentFormError(String s) {

        Log.e("TagConsent", s);
    }

    @Override
    public void onConsentFormLoaded() {

        Log.e("TagConsent", "Consent EU Show");

        // This runs only after loading completes, so the form is never shown half-built. The
        // activity's consentForm field must already refer to the form this listener was registered
        // on.
        activity.consentForm.show();
    }
}
