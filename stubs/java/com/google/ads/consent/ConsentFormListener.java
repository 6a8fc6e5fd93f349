// Stand-in for the Consent SDK's ConsentFormListener: c() loaded, d() opened,
// a(status, adFree) closed, b(error) failed.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void b(String errorDescription) {
    }

    public void c() {
    }

    public void d() {
    }
}
