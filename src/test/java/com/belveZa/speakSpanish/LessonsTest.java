/*
 * Tests the lessons screen that opens from a formation row. It checks the header texts and image,
 * the lesson rows, and the ad rows placed after every ten lessons and filled from
 * MainActivity.adsList. It also checks where a tapped ad leads: the market: store page, or the
 * http page when only a browser can handle it. Before each test the static ad list is cleared, and
 * then the app is started and updated so that the lists come from the database.
 */
package com.belveZa.speakSpanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import app.play.LessonsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    MainActivity activity;

    @Before
    public void fillTheList() {
        // adsList is static and outlives each activity, so clearing it keeps ads from an earlier
        // test out of this one's rows.
        MainActivity.adsList.clear();
        activity = Ui.start();
        Ui.update(activity);
    }

    @Test
    public void tappingAFormationShowsItsHeaderAndLessons() {
        LessonsFragment lessons = Ui.openFormation(activity, 1);

        assertEquals("En el restaurante", lessons.titleText.getText().toString());
        assertEquals("At the restaurant", lessons.subtitleText.getText().toString());
        assertNotNull(lessons.formationImage.getBackground());
        // This formation has three lessons, fewer than ten, so it gets no ad row.
        assertEquals(3, lessons.lessons.size());
        View row = Ui.lessonRow(lessons, 2);
        assertEquals("La cuenta", ((TextView) row.findViewById(R.id.lesson_title_original)).getText().toString());
        assertEquals("The bill", ((TextView) row.findViewById(R.id.lesson_title_traduct)).getText().toString());
    }

    @Test
    public void anAdRowFollowsEveryTenLessonsAndOpensTheStorePage() {
        LessonsFragment lessons = Ui.openFormation(activity, 0);
        Ui.waitFor(() -> MainActivity.adsList.size() == 2);

        // 13 entries are twelve lessons plus one ad row: indexes 0 to 9 are lessons, 10 is the
        // "ads" placeholder and 11 is the eleventh lesson.
        assertEquals(13, lessons.lessons.size());
        assertEquals("ads", lessons.lessons.get(10).titleOriginal);
        assertEquals("Los números", lessons.lessons.get(11).titleOriginal);
        View ad = Ui.lessonRow(lessons, 10).findViewById(R.id.ads_row);
        assertNotNull(ad);
        ad.performClick();

        String store = shadowOf(activity).getNextStartedActivity().getDataString();
        // Either app's page is accepted, because the test does not fix which of the two ads fills
        // the row.
        assertTrue(store, store.equals("market://details?id=com.example.learnFrench")
                || store.equals("market://details?id=com.example.learnGerman"));
    }

    @Test
    public void beforeTheAdsHaveComeTheAdRowIsEmpty() {
        // Offline, no ads arrive, so row 10 still exists but has no ads_row view inside it.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LessonsFragment lessons = Ui.openFormation(activity, 0);

        View row = Ui.lessonRow(lessons, 10);
        assertNotNull(row);
        assertNull(row.findViewById(R.id.ads_row));
    }

    @Test
    public void withoutAStoreTheAdOpensTheWebPage() {
        // With activity checking on, starting an intent that no registered activity resolves
        // fails. Only an http browser is registered, so the market: link cannot open and the web
        // link must be used.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "browser.Main"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "browser.Main"), web);
        LessonsFragment lessons = Ui.openFormation(activity, 0);
        Ui.waitFor(() -> MainActivity.adsList.size() == 2);

        Ui.lessonRow(lessons, 10).findViewById(R.id.ads_row).performClick();

        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("http://play.google.com/store/apps/details?id=com.example.learn"));
    }
}
