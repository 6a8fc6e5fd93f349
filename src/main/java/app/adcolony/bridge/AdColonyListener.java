/*
 * Forwards AdColony interstitial callbacks to a Google mediation interstitial listener and reports
 * the adapter as the ad's source. Each callback first checks that the adapter is non-null. It then
 * stores the interstitial it was given in adapter.d_3, so the adapter always holds the ad from the
 * latest event. A request that is not filled clears that field and reports a load failure instead.
 * An expiring ad triggers a new request for the same zone with this same listener, so the new ad's
 * events come back here.
 */
package app.adcolony.bridge;

import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

public class AdColonyListener extends AdColonyInterstitialListener {
    public MediationInterstitialListener mediationListener;
    public AdColonyAdapter adapter;

    public AdColonyListener(AdColonyAdapter adapter, MediationInterstitialListener mediationListener) {
        this.mediationListener = mediationListener;
        this.adapter = adapter;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        // With a null adapter every callback returns without touching d_3 or the mediation
        // listener.
        if (adapter != null) {
            adapter.d_3 = ad;
            mediationListener.onAdLoaded(adapter);
        }
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            mediationListener.onAdOpened(adapter);
        }
    }

    @Override
    public void onExpiring(AdColonyInterstitial ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            // The mediation listener hears nothing about expiry; if the new request fills,
            // onRequestFilled runs and calls onAdLoaded again.
            AdColony.requestInterstitial(ad.getZoneID(), this);
        }
    }

    @Override
    public void onIAPEvent(AdColonyInterstitial ad, String productId, int engagementType) {
        if (adapter != null) {
            // The ad is only recorded; purchase events are not passed on to the mediation
            // listener.
            adapter.d_3 = ad;
        }
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            mediationListener.onAdClosed(adapter);
        }
    }

    @Override
    public void onLeftApplication(AdColonyInterstitial ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            mediationListener.onAdLeftApplication(adapter);
        }
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            mediationListener.onAdClicked(adapter);
        }
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        if (adapter != null) {
            // Cleared so the adapter keeps no ad from an earlier fill once a request comes back
            // empty.
            adapter.d_3 = null;
            Log.w(AdColonyMediationAdapter.TAG, AdColonyMediationAdapter.createSdkError());
            // The code 100 is passed unchanged as the load-failure error code.
            mediationListener.onAdFailedToLoad(adapter, 100);
        }
    }
}
