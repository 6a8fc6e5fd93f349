// Stand-in for the AdMob SDK's AdListener: o(code) onAdFailedToLoad, l() onAdClosed.
package c.c.b.b.a;

public abstract class c_2 {
    public void o(int errorCode) {
    }

    public void l() {
    }
}
