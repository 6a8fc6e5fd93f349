/*
 * Robolectric tests of how the lesson store and the formations list follow an update of lesson
 * data. Each test starts the main activity, acts on it, and then checks the formations and
 * contents kept in activity.lessonStore, the rows of FormationsFragment's list and the update
 * progress views. Two tests act through the list's refresh layout and through a connectivity
 * broadcast. The offline and nothing-new cases check that the stored formations are unchanged and
 * that updateLayout is left null.
 */
package com.belveZa.speakSpanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.play.FormationsFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void updateFromNavigationStoresTheServersFormationsAndListsThem() throws Exception {
        MainActivity activity = Ui.start();
        // The list starts empty, so the two rows checked after the update come from it.
        assertEquals(0, Ui.formationRows(activity));

        Ui.update(activity);

        // Expected data: two formations, twelve contents in formation 1, and "La cuenta" as the
        // title of the third entry, at index 2, of formation 2's contents.
        assertEquals(2, activity.lessonStore.getFormations().length());
        assertEquals(12, activity.lessonStore.getContents(1).length());
        assertEquals("La cuenta", activity.lessonStore.getContents(2).getJSONObject(2).getString("title_original"));
        assertEquals(2, Ui.formationRows(activity));
        // The adapter builds row 1, the second formation, with no view to reuse, so its title
        // TextView can be read directly.
        View row = Ui.formations(activity).formationsList.getAdapter().getView(1, null, Ui.formations(activity).formationsList);
        assertEquals("En el restaurante", ((TextView) row.findViewById(R.id.formation_title_original)).getText().toString());
        // The progress text is expected to end with the count "(2/2)", and its layout to be gone
        // once the update is done.
        assertTrue(((TextView) activity.findViewById(R.id.updateDBTxt)).getText().toString().endsWith("(2/2)"));
        assertEquals(View.GONE, activity.findViewById(R.id.updateDB_layout).getVisibility());
    }

    @Test
    public void aFormationWhoseBackgroundCannotBeHadIsStoredWithoutAnImage() throws Exception {
        MainActivity activity = Ui.start();
        Ui.update(activity);

        // The third formation is inserted on its own, after the two from the update, so it is read
        // back at index 2 and its "img" field is expected to be empty.
        activity.lessonStore.insertFormation(new JSONObject("{\"id\": 3, \"title_original\": \"Viajes\", "
                + "\"title_traduct\": \"Travel\", \"classement\": 3, \"contents\": []}"));

        assertEquals("", activity.lessonStore.getFormations().getJSONObject(2).getString("img"));
    }

    @Test
    public void withNothingNewTheListIsRebuiltAndNothingStored() {
        MainActivity activity = Ui.start();
        Ui.update(activity);
        // Clearing updateLayout lets the final assertion show that the second update did not
        // create that layout again.
        activity.updateLayout = null;

        Ui.update(activity);

        assertEquals(2, activity.lessonStore.getFormations().length());
        assertEquals(2, Ui.formationRows(activity));
        assertNull(activity.updateLayout);
    }

    @Test
    public void offlineTheListIsRebuiltAndNothingStored() {
        MainActivity activity = Ui.start();
        // A null active network makes ConnectivityManager report no connection for the rest of
        // this test.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Ui.update(activity);

        // Nothing was stored: zero formations remain, as before the update.
        assertEquals(0, activity.lessonStore.getFormations().length());
        assertNull(activity.updateLayout);
    }

    @Test
    public void swipeDownUpdatesAndEndsTheSpinner() {
        MainActivity activity = Ui.start();
        FormationsFragment list = Ui.formations(activity);
        View swipe = list.refreshLayout;
        long now = SystemClock.uptimeMillis();
        // A drop from y=10 to y=400 is 390 pixels; SwipeRefreshLayout here starts refreshing when
        // that exceeds a quarter of its height and the list cannot scroll up.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(list.refreshLayout.isRefreshing());

        Ui.waitForNewList(activity, list);

        // Once the new list is in, the spinner is expected to be off, with the two formations
        // listed.
        assertFalse(list.refreshLayout.isRefreshing());
        assertEquals(2, Ui.formationRows(activity));
    }

    @Test
    public void connectivityComingBackOnTheListUpdates() {
        MainActivity activity = Ui.start();
        FormationsFragment list = Ui.formations(activity);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The connected Wi-Fi NetworkInfo goes under "networkInfo", the key that
        // ConnectivityManager.EXTRA_NETWORK_INFO names.
        change.putExtra("networkInfo", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(change);

        Ui.waitForNewList(activity, list);

        assertEquals(2, activity.lessonStore.getFormations().length());
        assertEquals(2, Ui.formationRows(activity));
    }
}
