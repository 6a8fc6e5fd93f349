/*
 * Starts the database update display. It looks up the update layout, image and text in the
 * activity, stores them in the activity's fields, then shows the layout with the first drawable
 * and a waiting message. UpdateDbProgressRunnable and UpdateDbHideRunnable use those stored
 * fields, so this must run before them, on the UI thread.
 */
package app.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveZa.speakSpanish.MainActivity;
import com.belveZa.speakSpanish.R;

public class UpdateDbViewsRunnable implements Runnable {

    public final MainActivity.FragmentRefreshTask task;

    public UpdateDbViewsRunnable(MainActivity.FragmentRefreshTask fragmentRefreshTask) {


        task = fragmentRefreshTask;

    }

    @Override
    public void run() {

        // Views are looked up in the activity's current layout, not the fragment's; each lookup
        // needs these ids to be present there.
        task.activity.updateLayout = (LinearLayout) task.activity.findViewById(R.id.updateDB_layout);

        task.activity.updateImage = (ImageView) task.activity.findViewById(R.id.updateDBImg);

        task.activity.updateText = (TextView) task.activity.findViewById(R.id.updateDBTxt);

        task.activity.updateLayout.setVisibility(View.VISIBLE);

        task.activity.updateImage.setImageResource(R.drawable.update_db1);

        task.activity.updateText.setText("Loading new Formations from Server!!" + "\n" + "Wait");

    }
}
