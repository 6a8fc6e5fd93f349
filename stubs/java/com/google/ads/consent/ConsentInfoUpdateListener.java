// Stand-in for the Consent SDK's ConsentInfoUpdateListener: a(error) failed, b(status) updated.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void a(String errorDescription);

    void b(ConsentStatus consentStatus);
}
