/*
 * Checks MainActivity after a normal start. The formations fragment must fill frameLayout, the
 * spanish_db.db database file must exist, and the navigation must offer Update then Privacy with
 * the update bar hidden. A second test finishes the activity and runs it through pause, stop and
 * destroy. It then expects no broadcast receiver left registered with the application.
 */
package com.belveZa.speakSpanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.play.FormationsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFormationsScreenWithItsNavigation() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof FormationsFragment);
        assertNotNull(activity.findViewById(R.id.list_formations));
        assertTrue(activity.getDatabasePath("spanish_db.db").exists());
        ViewGroup nav = activity.findViewById(R.id.nav_view);
        assertEquals("Update", ((TextView) nav.getChildAt(0)).getText().toString());
        assertEquals("Privacy", ((TextView) nav.getChildAt(1)).getText().toString());
        // The update bar stays hidden until an update is under way.
        assertEquals(View.GONE, activity.findViewById(R.id.updateDB_layout).getVisibility());
    }

    @Test
    public void finishingUnregistersTheConnectivityReceiverOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Calling finish() first sends the activity through its finishing path before it is
        // paused, stopped and destroyed.
        controller.get().finish();

        controller.pause().stop().destroy();

        // An empty list shows that the receiver registered at start was removed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }
}
