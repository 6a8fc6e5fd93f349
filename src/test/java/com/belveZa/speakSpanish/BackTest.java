/*
 * Checks that back and up remove the formations app's screens one at a time. From play the user
 * returns to lessons, and from lessons to the same formations list. At each step the navigation
 * view and the up arrow must match the screen. The player of a closed play screen must end in the
 * END state. upShows reads the home-as-up bit of the action bar, and idle runs the main looper so
 * pending fragment transactions complete before the asserts.
 */
package com.belveZa.speakSpanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.os.Looper;
import android.view.View;

import app.play.FormationsFragment;
import app.play.LessonsFragment;
import app.play.PlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    static boolean upShows(MainActivity activity) {
        // A nonzero result of the mask means the up arrow is displayed.
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAndUpPopThePlayAndLessonsScreensOneAtATime() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        MainActivity activity = Ui.start();
        Ui.update(activity);
        FormationsFragment list = Ui.formations(activity);
        assertFalse(upShows(activity));
        LessonsFragment lessons = Ui.openFormation(activity, 0);
        assertTrue(upShows(activity));
        PlayFragment play = Ui.openLesson(activity, lessons, 0);
        // The play screen hides the bottom navigation.
        assertEquals(View.GONE, activity.navigationView.getVisibility());

        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PlayFragmentTag"));
        assertSame(lessons, activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        assertNull(play.view.getParent());
        // END is the MediaPlayer state after release(), so leaving the screen must free its
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(play.mediaPlayer).getState());
        assertEquals(View.VISIBLE, activity.navigationView.getVisibility());
        assertTrue(upShows(activity));

        // Clicking android.R.id.home is how the action bar's up button is pressed.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertSame(list, activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        assertNull(lessons.view.getParent());
        assertFalse(upShows(activity));
    }

    @Test
    public void onTheListBackDoesNothing() {
        MainActivity activity = Ui.start();
        FormationsFragment list = Ui.formations(activity);

        activity.onBackPressed();
        idle();

        assertSame(list, activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        // On the root list, back pops nothing and must not finish the activity either.
        assertFalse(activity.isFinishing());
    }
}
