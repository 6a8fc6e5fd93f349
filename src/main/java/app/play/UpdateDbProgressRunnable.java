package app.play;

import com.belveZa.speakSpanish.MainActivity;
import com.belveZa.speakSpanish.R;

import org.json.JSONArray;

public class UpdateDbProgressRunnable implements Runnable {

    // Fields

    public final MainActivity.FragmentRefreshTask outer;
    public final int i;
    public final JSONArray jsonArray;

    public UpdateDbProgressRunnable(MainActivity.FragmentRefreshTask fragmentRefreshTask, int progressIndex,
                                    JSONArray formations) {

        outer = fragmentRefreshTask;

        i = progressIndex;
        jsonArray = formations;

    }

    @Override
    public void run() {

        outer.activity.imageView.setImageResource(R.drawable.update_db2);

        outer.activity.textView.setText("Add formation to Database!!" +
                "\n" +
                "(" + i + "/" + jsonArray.length() + ")");

    }

}
