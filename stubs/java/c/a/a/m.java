// Stand-in for the AdColony SDK's AdColonyInterstitialListener: b filled, c opened, d expiring,
// e in-app purchase, f closed, g left the app, h clicked, i not filled.
package c.a.a;

public abstract class m {
    public void b(l ad) {
    }

    public void c(l ad) {
    }

    public void d(l ad) {
    }

    public void e(l ad, String productId, int engagementType) {
    }

    public void f(l ad) {
    }

    public void g(l ad) {
    }

    public void h(l ad) {
    }

    public void i(p zone) {
    }
}
