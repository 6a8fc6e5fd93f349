// Stand-in for the AdMob SDK's MediationAdRequest.
package c.c.b.b.a.y;

public interface j {
}
