/*
 * Runs when the lesson audio has finished preparing. It shows the play bar of the fragment held by
 * the load task and, once that bar has been laid out, gives the text box a bottom margin equal to
 * the bar's measured height so the bar does not cover the text.
 */
package app.play;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayFragment.AudioLoadTask loader;

    public AudioPreparedListener(PlayFragment.AudioLoadTask loader) {
        this.loader = loader;
    }


    @Override
    public void onPrepared(MediaPlayer player) {
            if (null != loader.fragment.playNav) {

                loader.fragment.playNav.setVisibility(View.VISIBLE);
                // Posting defers the height read until after the layout pass that the visibility
                // change starts; read at once, the bar's measured height could still reflect its
                // hidden state.
                loader.fragment.playNav.post(new Runnable(){
                    public void run() {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        int bottomMargin = loader.fragment.playNav.getMeasuredHeight(); // Pixels
                        params.setMargins(0, 0, 0, bottomMargin);
                        Log.d("aaaaaa",loader.fragment.playNav.getMeasuredHeight()+"  ");
                        loader.fragment.boxRemote.setLayoutParams(params);
                    }});

            }





    }
}
