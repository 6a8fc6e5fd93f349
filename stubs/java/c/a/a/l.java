// Stand-in for the AdColony SDK's AdColonyInterstitial (h: its zone id).
package c.a.a;

public class l {
    public String h;
}
