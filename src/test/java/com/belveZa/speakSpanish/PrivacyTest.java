/*
 * Checks that the second navigation item opens PrivacyFragment, a WebView that loads the
 * privacy.html asset. While it shows, the navigation view is hidden and the up arrow shown. Back
 * then removes it and returns to the same formations list, with the navigation visible again and
 * no up arrow.
 */
package com.belveZa.speakSpanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import app.play.FormationsFragment;
import app.play.PrivacyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Test
    public void thePrivacyItemShowsThePageWithoutTheNavigationUntilBack() {
        MainActivity activity = Ui.start();
        FormationsFragment list = Ui.formations(activity);

        // Item 1 of the navigation view is Privacy, after Update at 0.
        Ui.tapNavigation(activity, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PrivacyFragmentTag") instanceof PrivacyFragment);
        WebView page = activity.findViewById(R.id.privacyTxt);
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, activity.navigationView.getVisibility());
        assertTrue(BackTest.upShows(activity));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PrivacyFragmentTag"));
        // The list shown must be the very fragment that was there before the page opened.
        assertEquals(list, activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        assertEquals(View.VISIBLE, activity.navigationView.getVisibility());
        assertFalse(BackTest.upShows(activity));
    }
}
