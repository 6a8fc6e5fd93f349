/*
 * Shows how far the adding of formations has got. It swaps the update image for the second
 * drawable and writes a count built from the given index and the formations array length. It needs
 * updateImage and updateText to have been assigned by UpdateDbViewsRunnable first.
 */
package app.play;

import com.belveZa.speakSpanish.MainActivity;
import com.belveZa.speakSpanish.R;

import org.json.JSONArray;

public class UpdateDbProgressRunnable implements Runnable {

    public final MainActivity.FragmentRefreshTask task;
    public final int progress;
    public final JSONArray formations;

    public UpdateDbProgressRunnable(MainActivity.FragmentRefreshTask fragmentRefreshTask, int progressIndex,
                                    JSONArray formations) {

        task = fragmentRefreshTask;

        progress = progressIndex;
        this.formations = formations;

    }

    @Override
    public void run() {

        task.activity.updateImage.setImageResource(R.drawable.update_db2);

        // With progress 3 and a 12-element array, the second line reads (3/12). Whether the index
        // counts from 0 or 1 is up to the caller.
        task.activity.updateText.setText("Add formation to Database!!" +
                "\n" +
                "(" + progress + "/" + formations.length() + ")");

    }

}
