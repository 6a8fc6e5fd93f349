/*
 * Tests MainActivity's ad and consent handling under Robolectric. A consent status is stored
 * before the activity starts. The result is judged by the consent source the activity leaves
 * behind, by the npa extra on its ad requests and by whether a consent form appears. Other tests
 * check that the banner area gains a StartApp banner only when a connection exists. They also
 * check that opening a lesson makes a fresh interstitial request and shows a StartApp ad dialog.
 */
package com.belveZa.speakSpanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.startapp.sdk.ads.banner.Banner;

import app.play.LessonsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Stores the status with the source "form" before the activity exists, so a changed source
     * proves the activity has handled it. For UNKNOWN the condition holds at once, because that
     * status is expected to keep "form".
     */
    static MainActivity startWithConsent(ConsentStatus status) {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(status, "form");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Ui.waitFor(() -> !"form".equals(ConsentInformation.getInstance(activity).getConsentSource()) || status == ConsentStatus.UNKNOWN);
        return activity;
    }

    @Test
    public void aNonPersonalisedStatusIsStoredAsProgrammaticAndAsksBothAdsForNpa() {
        MainActivity activity = startWithConsent(ConsentStatus.NON_PERSONALIZED);

        ConsentInformation stored = ConsentInformation.getInstance(activity);
        assertEquals(ConsentStatus.NON_PERSONALIZED, stored.getConsentStatus());
        assertEquals("programmatic", stored.getConsentSource());
        // An "npa" value of "1" in the AdMobAdapter extras asks for non-personalised ads. It must
        // be on both the activity's request builder and the interstitial's last request.
        assertEquals("1", activity.adRequestBuilder.networkExtras.get(AdMobAdapter.class).getString("npa"));
        assertEquals("1", activity.interstitialAd.lastRequest.networkExtras.get(AdMobAdapter.class).getString("npa"));
        // A known status needs no consent form.
        assertNull(activity.consentForm);
    }

    @Test
    public void aPersonalisedStatusIsStoredAsProgrammaticWithAPlainRequest() {
        MainActivity activity = startWithConsent(ConsentStatus.PERSONALIZED);

        assertEquals("programmatic", ConsentInformation.getInstance(activity).getConsentSource());
        // A personalised status adds no network extras at all.
        assertTrue(activity.adRequestBuilder.networkExtras.isEmpty());
    }

    @Test
    public void anUnknownStatusIsLeftAloneAndTheConsentFormShowsOnceLoaded() {
        MainActivity activity = startWithConsent(ConsentStatus.UNKNOWN);
        // The form loads in the background, so the test first waits for it and then idles the
        // looper so that its dialog can show.
        Ui.waitFor(() -> activity.consentForm != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("form", ConsentInformation.getInstance(activity).getConsentSource());
        assertTrue(activity.adRequestBuilder.networkExtras.isEmpty());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertEquals("Ads consent", shadowOf(form).getTitle().toString());
    }

    @Test
    public void aBannerThatFailsOnlineGivesWayToStartApp() {
        // Ui.start keeps Robolectric's default active network. The banner area is expected to hold
        // the activity's banner view first and a StartApp Banner after it.
        MainActivity activity = Ui.start();

        LinearLayout banners = activity.findViewById(R.id.bannerLayout);
        assertSame(activity.bannerAdView, banners.getChildAt(0));
        assertTrue(banners.getChildAt(1) instanceof Banner);
    }

    @Test
    public void aBannerThatFailsOfflineLeavesTheBannerArea() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The connection is removed before setup, so the activity sees no network from its first
        // lifecycle call.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With no connection, only the first child stays and no StartApp banner is added.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.bannerLayout)).getChildCount());
    }

    @Test
    public void openingALessonWithoutAnInterstitialRequestsOneAndShowsStartApps() {
        // The play screen's MediaPlayer needs a length, because Robolectric reads no audio file;
        // this gives it 10000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        MainActivity activity = Ui.start();
        Ui.update(activity);
        LessonsFragment lessons = Ui.openFormation(activity, 0);
        // The request object is kept so that an identity comparison can show a new request was
        // made.
        Object before = activity.interstitialAd.lastRequest;

        Ui.openLesson(activity, lessons, 0);

        // A different object means opening the lesson sent a fresh interstitial request, while the
        // StartApp dialog is shown in its place.
        assertNotSame(before, activity.interstitialAd.lastRequest);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertEquals("StartApp ad", shadowOf(ad).getTitle().toString());
    }
}
