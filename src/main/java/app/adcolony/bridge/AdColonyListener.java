package app.adcolony.bridge;

import android.util.Log;

import c.a.a.a_2;
import c.a.a.l;
import c.a.a.m;
import c.a.a.p;
import c.c.b.b.a.y.o;
import c.c.b.b.e.a.zb;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.jirbo.adcolony.AdColonyAdapter;

public class AdColonyListener extends m {
    public o mediationListener;
    public AdColonyAdapter adapter;

    public AdColonyListener(AdColonyAdapter adapter, o mediationListener) {
        this.mediationListener = mediationListener;
        this.adapter = adapter;
    }

    @Override
    public void b(l ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            ((zb) mediationListener).b(adapter);
        }
    }

    @Override
    public void c(l v) {
        if (adapter != null) {
            adapter.d_3 = v;
            ((zb) mediationListener).d(adapter);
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
            ((zb) mediationListener).j(adapter);
        }
    }

    @Override
    public void g(l ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            ((zb) mediationListener).o(adapter);
        }
    }

    @Override
    public void h(l ad) {
        if (adapter != null) {
            adapter.d_3 = ad;
            ((zb) mediationListener).l(adapter);
        }
    }

    @Override
    public void i(p p) {
        if (adapter != null) {
            adapter.d_3 = null;
            String string = AdColonyMediationAdapter.createSdkError();
            Log.w(AdColonyMediationAdapter.TAG, string);
            ((zb) mediationListener).g(adapter, 100);
        }
    }
}
