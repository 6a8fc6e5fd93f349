/*
 * Drives an AdColonyListener, built on an AdColonyAdapter and an Events recorder, through every
 * interstitial callback in a fixed order. It checks the events the recorder has noted and the
 * order they came in. It also checks that a filled request stores the ad on the adapter's d_3
 * field and that a request that is not filled clears it. The main looper is idled before the final
 * check, so any event posted to it is counted too.
 */
package app.adcolony.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyZone;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdColonyListenerTest {

    /** The mediation listener, as the ad SDK hands it in: it notes each event. */
    static class Events implements MediationInterstitialListener {
        /**
         * Each callback adds one string here, and a failure adds its error code too. The whole
         * sequence can then be compared with one list.
         */
        final List<String> seen = new ArrayList<>();

        @Override public void onAdLoaded(Object adapter) { seen.add("loaded"); }
        @Override public void onAdOpened(Object adapter) { seen.add("opened"); }
        @Override public void onAdClosed(Object adapter) { seen.add("closed"); }
        @Override public void onAdLeftApplication(Object adapter) { seen.add("left"); }
        @Override public void onAdClicked(Object adapter) { seen.add("clicked"); }
        @Override public void onAdFailedToLoad(Object adapter, int errorCode) { seen.add("failed " + errorCode); }
    }

    @Test
    public void eachInterstitialEventReachesTheMediationListener() {
        AdColonyAdapter adapter = new AdColonyAdapter();
        Events events = new Events();
        AdColonyListener listener = new AdColonyListener(adapter, events);
        AdColonyInterstitial ad = new AdColonyInterstitial();
        ad.zoneId = "zone";

        listener.onRequestFilled(ad);
        // A filled request must leave this very ad object in d_3, not a copy.
        assertSame(ad, adapter.d_3);
        listener.onOpened(ad);
        listener.onClicked(ad);
        listener.onLeftApplication(ad);
        listener.onClosed(ad);
        // The in-app purchase event is absent from the expected list, so it must produce no
        // mediation event.
        listener.onIAPEvent(ad, "product", 1);
        listener.onRequestNotFilled(new AdColonyZone());
        // An unfilled request empties d_3 again.
        assertNull(adapter.d_3);
        listener.onExpiring(ad);
        shadowOf(Looper.getMainLooper()).idle();

        // Seven entries are expected. The unfilled request and the expiring ad each produce
        // "failed 100", in that order, after the five events of a shown ad.
        assertEquals(List.of("loaded", "opened", "clicked", "left", "closed", "failed 100", "failed 100"), events.seen);
    }
}
