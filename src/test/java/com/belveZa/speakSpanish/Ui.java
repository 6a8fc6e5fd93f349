package com.belveZa.speakSpanish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import android.view.View;

import app.play.FormationsFragment;
import app.play.LessonsFragment;
import app.play.PlayFragment;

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
        Object shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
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
        waitForNewList(activity, before);
    }

    /** Waits until a list other than the one given shows, filled from the database. */
    static void waitForNewList(MainActivity activity, FormationsFragment before) {
        waitFor(() -> formations(activity) != null && formations(activity) != before
                && formations(activity).formationsList.getAdapter() != null);
    }

    /** Taps a formation row and waits for its lessons. */
    static LessonsFragment openFormation(MainActivity activity, int position) {
        ListView list = formations(activity).formationsList;
        list.getAdapter().getView(position, null, list).findViewById(R.id.formations_titles_row).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ListLessonsFragmentTag") instanceof LessonsFragment
                && ((LessonsFragment) activity.getSupportFragmentManager().findFragmentByTag("ListLessonsFragmentTag")).lessonList.getAdapter() != null);
        return (LessonsFragment) activity.getSupportFragmentManager().findFragmentByTag("ListLessonsFragmentTag");
    }

    /** The row the lessons list shows at that position of its lessons (ad rows included). */
    static View lessonRow(LessonsFragment lessons, int position) {
        ListView list = lessons.lessonList;
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** Taps a lesson row and waits for its play screen. */
    static PlayFragment openLesson(MainActivity activity, LessonsFragment lessons, int position) {
        lessonRow(lessons, position).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PlayFragmentTag") != null);
        return (PlayFragment) activity.getSupportFragmentManager().findFragmentByTag("PlayFragmentTag");
    }
}
