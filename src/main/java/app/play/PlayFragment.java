/*
 * Plays one lesson. It lays out the selected lesson's text line by line, with optional
 * translations, streams the matching audio, and keeps a seek bar, a time display and a per-line
 * marker in step with playback. onCreateView builds the lines, starts AudioLoadTask through
 * loadAudio, and sets up the play button, seek bar and completion handling; AudioPreparedListener
 * then reveals the play bar. progressUpdater runs on handler every 100 ms while playing, and the
 * pause, completion and destroy paths remove it. The interstitial is shown at most once per
 * fragment, on entry or when the audio ends.
 */
package app.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.belveZa.speakSpanish.MainActivity;
import com.belveZa.speakSpanish.R;

import java.io.IOException;

public class PlayFragment extends Fragment {

    /**
     * One entry per lesson line, filled in onCreateView; translatedLines only gets entries when
     * the native and translated texts have the same number of lines, otherwise it holds nulls.
     */
    public TextView[] translatedLines, nativeLines;
    public TextView displayTimeText;
    public BottomNavigationView msgNav;
    public Handler handler = new Handler();
    public SeekBar seekBar;
    public Runnable progressUpdater;
    public ImageView playPauseImage;
    public LinearLayout boxRemote,textContainer;
    public ImageView textTranslateImage,textOnlyImage,translateOnlyImage;
    public BottomNavigationView playNav;
    public MediaPlayer mediaPlayer;
    /**
     * The player is created once per fragment instance and released in onDestroy; nothing here
     * creates another.
     */
    public PlayFragment() {
        mediaPlayer = new MediaPlayer();
    }
    /**
     * currentSecond is the playback position in whole seconds; highlightedSecond is the id of the
     * marker now shown, with 0 meaning none is shown yet.
     */
    public int currentSecond=0,highlightedSecond=0;
    /**
     * Set once the interstitial has been shown, on entry or at completion, so the completion path
     * does not show it again.
     */
    public boolean interstitialShown=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // getActivity() is cast to MainActivity throughout, so this fragment only works when
        // hosted there.
        if (((MainActivity) getActivity()).getSupportActionBar() != null)
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // If an interstitial is ready it is shown now; otherwise a new one is requested so it may
        // be ready at completion, and a StartApp ad is shown in its place.
        if(((MainActivity)getActivity()).interstitialAd.isLoaded()){
            ((MainActivity)getActivity()).interstitialAd.show();
            interstitialShown=true;
        }
        else {
            ((MainActivity)getActivity()).interstitialAd.loadAd(((MainActivity)getActivity()).adRequestBuilder.build());
            StartAppAd.showAd(getActivity());
        }
        // A restored instance builds its view as a new one does.
        {
            View view = inflater.inflate(R.layout.fragment_play, container, false);
            LinearLayout scroll_text_msg = null;
            // Without a selected lesson none of the text, nav or box views are looked up, yet the
            // player controls below are still set up.
            if (((MainActivity) getActivity()).selectedLesson != null) {
                textContainer = (LinearLayout) view.findViewById(R.id.displayText);
                playNav = (BottomNavigationView) view.findViewById(R.id.play_view);
                msgNav = (BottomNavigationView) view.findViewById(R.id.msg_view);
                boxRemote = (LinearLayout) view.findViewById(R.id.box_remote);

                textContainer.setOrientation(LinearLayout.VERTICAL);
                textContainer.setGravity(Gravity.CENTER_VERTICAL);
                String natText = ((MainActivity) getActivity()).selectedLesson.textOriginal;
                String transText = ((MainActivity) getActivity()).selectedLesson.textTraduct;
                LinearLayout scroll_title_msg = new LinearLayout(getActivity());
                LinearLayout.LayoutParams scroll_title_msg_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                scroll_title_msg.setLayoutParams(scroll_title_msg_param);
                scroll_title_msg.setOrientation(LinearLayout.HORIZONTAL);
                scroll_title_msg.setGravity(Gravity.CENTER);
                scroll_title_msg.setPadding(25, 25, 25, 25);

                TextView titleText = new TextView(getActivity());
                titleText.setGravity(Gravity.CENTER);
                titleText.setTextSize(20);


                titleText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.titlefont4));
                titleText.setText(((MainActivity) getActivity()).selectedLesson.titleOriginal);

                scroll_title_msg.addView(titleText);
                textContainer.addView(scroll_title_msg);

                // Shared by every marker image: 25 by 25 pixels, centred vertically, with a wider
                // right margin before the text.
                LinearLayout.LayoutParams layoutParams00 = new LinearLayout.LayoutParams(25, 25);
                layoutParams00.gravity = Gravity.CENTER_VERTICAL;
                layoutParams00.setMargins(5, 5, 10, 5);

                // Each newline starts a line; the native and translated texts are split separately
                // and paired by index.
                String[] sentNat = natText.split("\n");
                String[] senTrasl = transText.split("\n");
                nativeLines = new TextView[sentNat.length];

                translatedLines = new TextView[senTrasl.length];

                for (int i = 0; i < sentNat.length; i++) {
                    scroll_text_msg = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams scroll_text_msg_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    scroll_text_msg.setLayoutParams(scroll_text_msg_param);
                    scroll_text_msg.setOrientation(LinearLayout.HORIZONTAL);
                    scroll_text_msg.setPadding(5, 10, 5, 10);

                    ImageView selectImage = new ImageView(getActivity());
                    if (i % 2 == 0) {
                        selectImage.setImageResource(R.drawable.select_red);
                    } else {
                        selectImage.setImageResource(R.drawable.select_blue);
                    }

                    selectImage.setLayoutParams(layoutParams00);
                    // Markers start hidden; progressUpdater shows the one whose id matches the
                    // current second.
                    selectImage.setVisibility(View.INVISIBLE);
                    scroll_text_msg.addView(selectImage);

                    LinearLayout n_t_msg = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams n_t_msg_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    n_t_msg.setLayoutParams(n_t_msg_param);
                    n_t_msg.setOrientation(LinearLayout.VERTICAL);

                    TextView nativeSentText = new TextView(getActivity());
                    LinearLayout.LayoutParams n_text_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    nativeSentText.setLayoutParams(n_text_param);

                    if (i % 2 == 0) {
                        nativeSentText.setTextColor(getResources().getColor(R.color.colorTxt1));
                    } else {
                        nativeSentText.setTextColor(getResources().getColor(R.color.colorTxt2));
                    }

                    nativeSentText.setTextSize(18);

                    nativeSentText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font));
                    nativeSentText.setTextIsSelectable(true);
                    String txt = "";
                    // For example "12.7;Hola" gives marker id 12 and text "Hola"; only the piece
                    // between the first and a second ';' is kept.
                    if (sentNat[i].contains(";")) {
                        // A line may start with "<second>;": the marker's id is the playback second at which it lights up
                        selectImage.setId((int) Double.parseDouble(sentNat[i].split(";")[0]));
                        txt = sentNat[i].split(";")[1];
                    } else {
                        txt = sentNat[i];
                    }
                    // A colon marks a speaker: "Ana: hola" shows a bold, underlined "Ana", then "
                    // : " and " hola". Pieces after further colons are joined without them, so
                    // "a:b:c" shows "a : bc".
                    if (txt.contains(":")) {
                        String[] text = txt.split(":");
                        String greenTxt = "<b><u>";
                        greenTxt += text[0] + "</u> : </b>";
                        int j = 1;
                        while (j < text.length) {

                            greenTxt += text[j++];
                        }
                        // From API 24, fromHtml takes a mode flag; older versions use the
                        // one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            nativeSentText.setText(Html.fromHtml(greenTxt, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            nativeSentText.setText(Html.fromHtml(greenTxt));
                        }

                    } else {
                        nativeSentText.setText(txt);

                    }
                    n_t_msg.addView(nativeSentText);
                    nativeLines[i] = nativeSentText;

                    TextView translatedSentText = new TextView(getActivity());
                    LinearLayout.LayoutParams layoutTranslated = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    translatedSentText.setLayoutParams(layoutTranslated);
                    translatedSentText.setTextColor(getResources().getColor(R.color.colorTraduct));
                    translatedSentText.setPadding(10, 0, 0, 0);
                    translatedSentText.setTextSize(16);
                    translatedSentText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.titlefont4));
                    translatedSentText.setTextIsSelectable(true);
                    // Translations are added only when both texts have the same line count; a
                    // translated line's own "<second>;" prefix is dropped and its number not used.
                    if (sentNat.length == senTrasl.length) {
                        String tstr = "";
                        if (senTrasl[i].contains(";")) {
                            tstr = senTrasl[i].split(";")[1];
                        } else {
                            tstr = senTrasl[i];
                        }
                        if (tstr.contains(":")) {
                            String[] text = tstr.split(":");
                            String greenTxt = "<b><u>";
                            greenTxt += text[0] + "</u> : </b>";
                            int j = 1;
                            while (j < text.length) {

                                greenTxt += text[j++];
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                translatedSentText.setText(Html.fromHtml(greenTxt, Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                translatedSentText.setText(Html.fromHtml(greenTxt));
                            }
                        } else {
                            translatedSentText.setText(tstr);
                        }

                        n_t_msg.addView(translatedSentText);
                        translatedLines[i] = translatedSentText;
                        // The view-mode buttons are found and wired only here, the first time the
                        // box is found gone; once it is made visible the check fails for later
                        // lines.
                        if (boxRemote.getVisibility()==View.GONE){

                            boxRemote.setVisibility(View.VISIBLE);
                            textTranslateImage=(ImageView)view.findViewById(R.id.img_text_translate);
                            textOnlyImage=(ImageView)view.findViewById(R.id.img_text);
                            translateOnlyImage=(ImageView)view.findViewById(R.id.img_translate);
                            textTranslateImage.setOnClickListener(textTranslateListener);
                            textOnlyImage.setOnClickListener(textOnlyListener);
                            translateOnlyImage.setOnClickListener(translateOnlyListener);

                        }
                    }

                    scroll_text_msg.addView(n_t_msg);
                    textContainer.addView(scroll_text_msg);

                }


                // Called after the lines exist. Loading runs in the background, and the play bar
                // is made visible only from the prepared callback.
                loadAudio();


                // Once msgNav has been laid out, the box gets a bottom margin of its height; if
                // the audio prepares, AudioPreparedListener later replaces this with the play
                // bar's height.
                if (boxRemote != null){
                    msgNav.post(new Runnable(){
                        public void run() {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            int bottomMargin = msgNav.getMeasuredHeight(); // Pixels
                            params.setMargins(0, 0, 0, bottomMargin);
                            boxRemote.setLayoutParams(params);

                        }});
                }

            }


            displayTimeText = (TextView) view.findViewById(R.id.display_time);

            playPauseImage = (ImageView) view.findViewById(R.id.play_pause_img);
            // Toggles playback: pausing stops the progress loop, and starting runs progressUpdater
            // at once on the UI thread, from where it reposts itself.
            playPauseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mediaPlayer.isPlaying()) {
                        playPauseImage.setImageResource(R.drawable.play);
                        mediaPlayer.pause();
                        handler.removeCallbacks(progressUpdater);
                    } else {
                        playPauseImage.setImageResource(R.drawable.pause);
                        mediaPlayer.start();
                        getActivity().runOnUiThread(progressUpdater);
                    }
                }
            });

            seekBar = (SeekBar) view.findViewById(R.id.progress_audio);

            // Assigned after the play listener is attached, which works because that listener
            // reads the field only when clicked.
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
                        // Percent of the track played, using integer division: 45,600 ms of
                        // 120,000 ms gives 4,560,000 / 120,000 = 38.
                        int progress = Math.round(mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration());
                        seekBar.setProgress(progress);
                        displayTimeText.setText(formatTime(mediaPlayer.getCurrentPosition())+"\n"+formatTime(mediaPlayer.getDuration()));
                        // Whole seconds, e.g. 45,600 ms gives 45, which is then looked up as a
                        // marker id.
                        currentSecond= mediaPlayer.getCurrentPosition()/1000;
                        // Show the marker of the line that starts at the current second
                        if(view.findViewById(currentSecond)!=null){
                            // Hides the previously shown marker first; since 0 stands for none, a
                            // marker with id 0 is not hidden this way.
                            if(highlightedSecond!=0){
                                view.findViewById(highlightedSecond).setVisibility(View.INVISIBLE);
                            }
                            view.findViewById(currentSecond).setVisibility(View.VISIBLE);
                            highlightedSecond=currentSecond;
                        }
                    }
                    // Reposts itself every 100 ms whether or not the player is ready. Only
                    // removeCallbacks on pause, completion, stop or destroy ends the loop.
                    handler.postDelayed(this,100);
                }
            };

            // Only releasing the thumb seeks; dragging changes nothing until then.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                };

                public void onStartTrackingTouch(SeekBar seekBar) {};

                public void onStopTrackingTouch(SeekBar seekBar) {

                    // Seeks to a whole second: progress 38 on a 125,400 ms track gives 0.38 × 125
                    // = 47.5, cut to 47, so 47,000 ms.
                    int currentPos = (int) (seekBar.getProgress() / 100.0 * (mediaPlayer.getDuration() / 1000)) * 1000;
                    mediaPlayer.seekTo(currentPos);

                };

            });


            // Set here, before any audio is prepared, so it is in place whenever playback ends.
            mediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Shown only if no interstitial was shown yet and one is loaded; the request
                    // made on entry gives it the chance to be ready by now.
                    if(!interstitialShown){
                        if(((MainActivity)getActivity()).interstitialAd.isLoaded()){
                            ((MainActivity)getActivity()).interstitialAd.show();
                            interstitialShown=true;
                        }
                    }
                    // Resets the controls to the start and ends the progress loop; the last shown
                    // marker stays visible.
                    playPauseImage.setImageResource(R.drawable.play);
                    seekBar.setProgress(0);
                    displayTimeText.setText(formatTime(0)+"\n"+formatTime(mediaPlayer.getDuration()));

                    handler.removeCallbacks(progressUpdater);
                }
            }) ;


            return view;
        }
    }

    /**
     * Turns milliseconds into mm:ss, dropping any remainder below a second: 125,400 gives "02:05".
     * Minutes are not wrapped, so 3,700,000 gives "61:40".
     */
    public static String formatTime(int miliseconds) {
        int sec = (miliseconds / 1000) % 60;
        int mn = (miliseconds / 1000) / 60;
        String s = String.format("%02d", mn) +
                ":" + String.format("%02d", sec) ;
        return s;
    }

    /**
     * Each view-mode listener clears all three button backgrounds, marks its own, then sets the
     * visibility of both line arrays. Both arrays are filled only when the buttons were wired in
     * onCreateView.
     */
    public View.OnClickListener textTranslateListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetButtonBackgrounds();

            textTranslateImage.setBackground(getResources().getDrawable(R.drawable.circle_button));

            for (TextView textView:nativeLines) {
                textView.setVisibility(View.VISIBLE);
            }
            for (TextView textView:translatedLines) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Shows the native lines and hides every translation.
     */
    public View.OnClickListener textOnlyListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetButtonBackgrounds();

            textOnlyImage.setBackground(getResources().getDrawable(R.drawable.circle_button));
            for (TextView textView:nativeLines) {
                textView.setVisibility(View.VISIBLE);
            }
            for (TextView textView:translatedLines) {
                textView.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Shows the translations and hides every native line.
     */
    public View.OnClickListener translateOnlyListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetButtonBackgrounds();
            translateOnlyImage.setBackground(getResources().getDrawable(R.drawable.circle_button));
            for (TextView textView:nativeLines) {
                textView.setVisibility(View.GONE);
            }
            for (TextView textView:translatedLines) {
                textView.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Clears the highlight from all three view-mode buttons so that only the one set next stays
     * marked.
     */
    public void resetButtonBackgrounds(){
        textTranslateImage.setBackground(null);
        textOnlyImage.setBackground(null);
        translateOnlyImage.setBackground(null);

    }

    /**
     * Static, so it reaches the fragment only through this field; AudioPreparedListener also
     * reaches the fragment's views through it.
     */
    public static class AudioLoadTask extends AsyncTask<String, Void, String> {
        final PlayFragment fragment;

        AudioLoadTask(PlayFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * params[0] is the folder and params[1] the audio name, in the order loadAudio passes
         * them. Only the data source is set and async preparation started; readiness arrives
         * through the prepared listener.
         */
        @Override
        protected String doInBackground(String... params) {
            String folder = params[0];
            String audioId = params[1];
            try {
                // The audio address is built from the selected item's folder and name. An
                // IOException, or a player released as the screen was left, is only logged, so the
                // player stays unprepared and the play controls stay hidden.
                fragment.mediaPlayer.setDataSource("http://audio-server.example/audios/" + folder + "/" + audioId + ".mp3");
                fragment.mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
                fragment.mediaPlayer.prepareAsync();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Nothing to do: the result is always null and the UI is updated from
         * AudioPreparedListener.
         */
        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * With a network the audio is fetched and the message bar hidden; without one the play bar is
     * hidden and the message bar shown. Needs selectedLesson set and both nav views found.
     */
    public void loadAudio(){
        if (((MainActivity) getActivity()).isNetworkAvailable()) {
            AudioLoadTask audioLoadTask = new AudioLoadTask(PlayFragment.this);
            audioLoadTask.execute(String.valueOf(((MainActivity) getActivity()).selectedLesson.formationId), String.valueOf(((MainActivity) getActivity()).selectedLesson.audio));
            msgNav.setVisibility(View.GONE);
        } else {
            playNav.setVisibility(View.GONE);
            msgNav.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the activity's navigation bar while this screen is attached; onDestroy shows it again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (((MainActivity)getActivity()).navigationView != null)
            ((MainActivity)getActivity()).navigationView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public void onDestroy() {
        // Shows the navigation bar again on leaving. Playback is paused, the progress loop ends and
        // the player is released.
        super.onDestroy();
        if (((MainActivity)getActivity()).navigationView != null)
            ((MainActivity)getActivity()).navigationView.setVisibility(View.VISIBLE);
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();

        }
        handler.removeCallbacks(progressUpdater);
        // After release this player cannot be used again; a new fragment instance creates a new
        // one.
        mediaPlayer.release();

    }

    /**
     * Acts only while playing: playback pauses, the icon returns to play and the loop stops.
     * Nothing resumes when the fragment comes back; the user taps play.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            playPauseImage.setImageResource(R.drawable.play);
            handler.removeCallbacks(progressUpdater);

        }

    }

}
