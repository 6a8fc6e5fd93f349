// Stand-in for the AdMob SDK's mediation interstitial listener: b loaded, d opened, j closed,
// o left the app, l clicked, g(adapter, code) failed to load. The SDK's own does the rest.
package c.c.b.b.e.a;

import c.c.b.b.a.y.o;

public class zb implements o {
    public void b(Object adapter) {
    }

    public void d(Object adapter) {
    }

    public void j(Object adapter) {
    }

    public void o(Object adapter) {
    }

    public void l(Object adapter) {
    }

    public void g(Object adapter, int errorCode) {
    }
}
