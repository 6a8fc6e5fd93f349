// Stand-in for the AdMob SDK's MediationAdRequest.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
