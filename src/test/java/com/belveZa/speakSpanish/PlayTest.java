/*
 * Tests a lesson's play screen: its native and translated lines with speaker labels, and the audio
 * source. It also covers play and pause, the line markers that follow playback, the offline
 * message bar, the three view modes, time formatting, seeking and rebuilding views for a restored
 * screen. Before each test the player is given a length of 181000 ms and a delay of 100 ms, and
 * then the first formation is opened. idleFor moves the main looper's clock forward, so timed
 * updates run without real waiting.
 */
package com.belveZa.speakSpanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.play.LessonsFragment;
import app.play.PlayFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    MainActivity activity;
    LessonsFragment lessons;

    @Before
    public void openTheFirstFormation() {
        // the host's part: Robolectric's MediaPlayer plays no file, so it is told the audio's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(181000, 100));
        activity = Ui.start();
        Ui.update(activity);
        lessons = Ui.openFormation(activity, 0);
    }

    static void idleFor(int millis) {
        // Runs every main-looper task that falls due within the given milliseconds; 0 runs only
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void tappingALessonShowsItsLinesAndPlaysItsAudio() {
        PlayFragment play = Ui.openLesson(activity, lessons, 0);
        // The player bar must be showing before its controls are used; offline it stays hidden and
        // the message bar shows instead.
        Ui.waitFor(() -> play.playNav.getVisibility() == View.VISIBLE);

        TextView title = (TextView) ((LinearLayout) play.textContainer.getChildAt(0)).getChildAt(0);
        assertEquals("Hola", title.getText().toString());
        assertEquals("Ana : Hola, ¿qué tal?", play.nativeLines[0].getText().toString());
        assertEquals("Luis : Very well, thanks.", play.translatedLines[1].getText().toString());
        assertEquals(DataSource.toDataSource("http://audio-server.example/audios/1/1.mp3"),
                shadowOf(play.mediaPlayer).getDataSource());
        assertEquals(View.GONE, play.msgNav.getVisibility());

        play.playPauseImage.performClick();
        // At 1100 ms the time reads "00:01\n03:01": the elapsed time is cut down to whole seconds,
        // and 181000 ms is 3 min 1 s.
        idleFor(1100);
        assertTrue(play.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(play.playPauseImage.getDrawable()).getCreatedFromResId());
        assertEquals("00:01\n03:01", play.displayTimeText.getText().toString());
        // The views with ids 1 and 4 serve as line markers. At about 1.1 s the first is visible,
        // and after 3 s more, at about 4.1 s, the second takes its place.
        View firstMarker = play.textContainer.findViewById(1), secondMarker = play.textContainer.findViewById(4);
        assertEquals(View.VISIBLE, firstMarker.getVisibility());
        assertEquals(View.INVISIBLE, secondMarker.getVisibility());

        idleFor(3000);
        assertEquals(View.INVISIBLE, firstMarker.getVisibility());
        assertEquals(View.VISIBLE, secondMarker.getVisibility());
        // The progress is a percentage of the length: 4.1 s of 181 s is 2.26 %, shown as 2.
        assertEquals(2, play.seekBar.getProgress());

        // A second tap pauses playback and sets the icon back to play.
        play.playPauseImage.performClick();
        assertFalse(play.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, shadowOf(play.playPauseImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void offlineTheMessageBarShowsInsteadOfThePlayer() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        PlayFragment play = Ui.openLesson(activity, lessons, 0);

        assertEquals(View.VISIBLE, play.msgNav.getVisibility());
        assertEquals(View.GONE, play.playNav.getVisibility());
        // Offline, no data source is ever set on the player.
        assertNull(shadowOf(play.mediaPlayer).getDataSource());
    }

    @Test
    public void speakerLabelsAreBoldAndUnderlinedAndTranslationsNeedAsManyLines() {
        // The expected result shows the form this text takes. The part up to ";" does not appear.
        // Text before the first colon becomes the label "Ana : ", and later colons are dropped. A
        // line with no colon is shown as it is.
        lessons.lessons.get(1).textOriginal = "1;Ana: uno: dos\nsin hablante";
        PlayFragment play = Ui.openLesson(activity, lessons, 1);

        Spanned line = (Spanned) play.nativeLines[0].getText();
        assertEquals("Ana : uno dos", line.toString());
        StyleSpan bold = line.getSpans(0, line.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(0, line.getSpanStart(bold));
        // The bold span covers "Ana : ", 6 characters, while the underline covers only the name,
        // up to index 3.
        assertEquals(6, line.getSpanEnd(bold));
        UnderlineSpan underline = line.getSpans(0, line.length(), UnderlineSpan.class)[0];
        assertEquals(3, line.getSpanEnd(underline));
        assertEquals("sin hablante", play.nativeLines[1].getText().toString());
        assertEquals("Ana : Good morning, sir.", play.translatedLines[0].getText().toString());

        activity.onBackPressed();
        // This runs the pending back transaction so that the lesson can be opened again.
        idleFor(0);
        // One translated line against two native lines is not enough. No translated lines are
        // made, each native line stands alone in its row and the mode buttons are hidden.
        lessons.lessons.get(1).textTraduct = "only one line";
        PlayFragment untranslated = Ui.openLesson(activity, lessons, 1);

        assertNull(untranslated.translatedLines[0]);
        assertEquals(1, ((LinearLayout) untranslated.nativeLines[0].getParent()).getChildCount());
        assertEquals(View.GONE, untranslated.boxRemote.getVisibility());
    }

    @Test
    public void theViewModesShowTextTranslationOrBoth() {
        PlayFragment play = Ui.openLesson(activity, lessons, 0);
        // With matching translations the mode buttons show.
        assertEquals(View.VISIBLE, play.boxRemote.getVisibility());

        play.textOnlyImage.performClick();
        assertModes(play, View.VISIBLE, View.GONE, play.textOnlyImage);
        play.translateOnlyImage.performClick();
        assertModes(play, View.GONE, View.VISIBLE, play.translateOnlyImage);
        play.textTranslateImage.performClick();
        assertModes(play, View.VISIBLE, View.VISIBLE, play.textTranslateImage);
    }

    /**
     * The chosen mode's button has the circle_button background and the other two have none. Every
     * native and translated line must have the visibility given for the mode.
     */
    static void assertModes(PlayFragment play, int nativeVisibility, int translatedVisibility, ImageView chosen) {
        for (int n = 0; n < play.nativeLines.length; n++) {
            assertEquals(nativeVisibility, play.nativeLines[n].getVisibility());
            assertEquals(translatedVisibility, play.translatedLines[n].getVisibility());
        }
        for (ImageView mode : new ImageView[]{play.textTranslateImage, play.textOnlyImage, play.translateOnlyImage}) {
            if (mode == chosen) assertEquals(R.drawable.circle_button, shadowOf(mode.getBackground()).getCreatedFromResId());
            else assertNull(mode.getBackground());
        }
    }

    @Test
    public void timesShowMinutesAndSecondsAndTheSeekBarSeeksToWholeSeconds() {
        // Times are cut down to whole seconds, so 999 ms gives 00:00. Minutes do not wrap into
        // hours: 3723000 ms is 3723 s, which is 62 min 3 s.
        assertEquals("00:00", PlayFragment.formatTime(999));
        assertEquals("62:03", PlayFragment.formatTime(3723000));

        PlayFragment play = Ui.openLesson(activity, lessons, 0);
        Ui.waitFor(() -> play.playNav.getVisibility() == View.VISIBLE);
        play.seekBar.setProgress(50);
        // Calling onStopTrackingTouch acts as the user's finger leaving the bar, which is when the
        // seek happens.
        shadowOf(play.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(play.seekBar);
        idleFor(0);

        // 50 % of 181 s is 90.5 s; the seek goes to the whole second, 90000 ms.
        assertEquals(90000, play.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void restoredScreensBuildTheirViewsAsNewOnesDo() {
        Ui.openLesson(activity, lessons, 0);
        Bundle saved = new Bundle();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Each shown fragment's onCreateView is called again with a saved state, as after a
        // restore, and must still return a view.
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) assertNotNull(shown.onCreateView(inflater, null, saved));

        // a new activity has no formation chosen yet
        activity.selectedFormation = null;
        // The lessons screen must still build its view when no formation is selected.
        assertNotNull(lessons.onCreateView(inflater, null, saved));
    }
}
