package app.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveZa.speakSpanish.MainActivity;
import com.belveZa.speakSpanish.R;

public class UpdateDbViewsRunnable implements Runnable {

    // Fields

    public final MainActivity.FragmentRefreshTask outer;

    public UpdateDbViewsRunnable(MainActivity.FragmentRefreshTask fragmentRefreshTask) {


        outer = fragmentRefreshTask;

    }

    @Override
    public void run() {

        outer.activity.listContainer = (LinearLayout) outer.activity.findViewById(R.id.updateDB_layout);

        outer.activity.imageView = (ImageView) outer.activity.findViewById(R.id.updateDBImg);

        outer.activity.textView = (TextView) outer.activity.findViewById(R.id.updateDBTxt);

        outer.activity.listContainer.setVisibility(View.VISIBLE);

        outer.activity.imageView.setImageResource(R.drawable.update_db1);

        outer.activity.textView.setText("Loading new Formations from Server!!" + "\n" + "Wait");

    }
}
