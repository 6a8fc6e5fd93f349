// Stand-in for the AdColony SDK's AdColony, with no network: n(zone, listener) requests an
// interstitial, which is never filled; the listener hears so later.
package c.a.a;

import android.os.Handler;
import android.os.Looper;

public class a_2 {
    public static boolean n(String zoneId, m listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.i(new p()));
        return true;
    }
}
