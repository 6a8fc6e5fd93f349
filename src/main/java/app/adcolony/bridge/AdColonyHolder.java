/*
 * Pairs an AdColonyAdapter with the MediationAdRequest it serves, keeping both in public fields
 * that the constructor sets.
 */
package app.adcolony.bridge;

import c.a.a.g;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.jirbo.adcolony.AdColonyAdapter;

public class AdColonyHolder extends g {
    public MediationAdRequest mediationRequest;
    public AdColonyAdapter adapter;

    public AdColonyHolder(AdColonyAdapter adapter, MediationAdRequest mediationRequest) {
        this.mediationRequest = mediationRequest;
        this.adapter = adapter;
    }
}
