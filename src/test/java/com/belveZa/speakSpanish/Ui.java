package com.belveZa.speakSpanish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import app.play.FormationsFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helpers: start the app, tap its navigation, wait for its background tasks. */
final class Ui {
    static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> formations(activity) != null && formations(activity).formationsList.getAdapter() != null);
        return activity;
    }

    /** Runs the main looper while the app's background tasks work, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static FormationsFragment formations(MainActivity activity) {
        Object shown = activity.l().b(R.id.frameLayout);
        return shown instanceof FormationsFragment ? (FormationsFragment) shown : null;
    }

    /** The number of formation rows the list shows, its footer left out. */
    static int formationRows(MainActivity activity) {
        ListView list = formations(activity).formationsList;
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static void tapNavigation(MainActivity activity, int item) {
        ((ViewGroup) activity.findViewById(R.id.nav_view)).getChildAt(item).performClick();
    }

    /** Taps Update and waits for the list that follows the update. */
    static void update(MainActivity activity) {
        FormationsFragment before = formations(activity);
        tapNavigation(activity, 0);
        waitFor(() -> formations(activity) != null && formations(activity) != before
                && formations(activity).formationsList.getAdapter() != null);
    }
}
