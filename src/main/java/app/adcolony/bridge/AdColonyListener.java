package app.adcolony.bridge;

import android.util.Log;

import c.a.a.a_2;
import c.a.a.l;
import c.a.a.m;
import c.a.a.p;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

public class AdColonyListener extends m {
    public MediationInterstitialListener mediationListener;
    public AdColonyAdapter adapter;

    public AdColonyListener(AdColonyAdapter adapter, MediationInterstitialListener mediationListener) {
        this.mediationListener = mediationListener;
        this.adapter = adapter;
    }

    @Override
    public void b(l ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            mediationListener.onAdLoaded(adapter);
        }
    }

    @Override
    public void c(l v) {
        if (adapter != null) {
            adapter.d_3 = v;
            mediationListener.onAdOpened(adapter);
        }
    }

    @Override
    public void d(l ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            a_2.n(ad.h, this);
        }
    }

    @Override
    public void e(l v, String zoneid, int viewCount) {
        if (adapter != null) {
            adapter.d_3 = v;
        }
    }

    @Override
    public void f(l ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            mediationListener.onAdClosed(adapter);
        }
    }

    @Override
    public void g(l ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            mediationListener.onAdLeftApplication(adapter);
        }
    }

    @Override
    public void h(l ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            mediationListener.onAdClicked(adapter);
        }
    }

    @Override
    public void i(p p) {
        if (adapter != null) {
            adapter.d_3 = null;
            String string = AdColonyMediationAdapter.createSdkError();
            Log.w(AdColonyMediationAdapter.TAG, string);
            mediationListener.onAdFailedToLoad(adapter, 100);
        }
    }
}
