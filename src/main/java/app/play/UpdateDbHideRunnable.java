package app.play;

import android.view.View;

import com.belveZa.speakSpanish.MainActivity;

public class UpdateDbHideRunnable implements Runnable {

    // Fields

    public final MainActivity.FragmentRefreshTask outer;

    public UpdateDbHideRunnable(MainActivity.FragmentRefreshTask fragmentRefreshTask) {

        outer = fragmentRefreshTask;

    }

    @Override
    public void run() {

        outer.activity.listContainer.setVisibility(View.GONE);

        if (outer.activity.navigationView != null) {
            outer.activity.navigationView.setVisibility(View.VISIBLE);
        }

    }
}
