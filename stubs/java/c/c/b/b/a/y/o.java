// Stand-in for the AdMob SDK's MediationInterstitialListener.
package c.c.b.b.a.y;

public interface o {
}
