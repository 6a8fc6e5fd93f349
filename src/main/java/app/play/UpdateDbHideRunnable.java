/*
 * Ends the database update display. It hides the update layout that UpdateDbViewsRunnable looked
 * up and showed, and shows the navigation view again when there is one. It touches views, so it
 * has to run on the UI thread.
 */
package app.play;

import android.view.View;

import com.belveZa.speakSpanish.MainActivity;

public class UpdateDbHideRunnable implements Runnable {

    public final MainActivity.FragmentRefreshTask task;

    public UpdateDbHideRunnable(MainActivity.FragmentRefreshTask fragmentRefreshTask) {

        task = fragmentRefreshTask;

    }

    @Override
    public void run() {

        task.activity.updateLayout.setVisibility(View.GONE);

        if (task.activity.navigationView != null) {
            task.activity.navigationView.setVisibility(View.VISIBLE);
        }

    }
}
