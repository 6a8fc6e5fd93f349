// Stand-in for the AdMob SDK's MediationInterstitialListener, which the SDK hands to an adapter.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
    void onAdLoaded(Object adapter);

    void onAdOpened(Object adapter);

    void onAdClosed(Object adapter);

    void onAdLeftApplication(Object adapter);

    void onAdClicked(Object adapter);

    void onAdFailedToLoad(Object adapter, int errorCode);
}
