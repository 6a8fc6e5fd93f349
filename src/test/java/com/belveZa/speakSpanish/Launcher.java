package com.belveZa.speakSpanish;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android would, under Robolectric, and does the host's part: it gives the
 * MediaPlayer the audio's information (Robolectric plays no file), taps what -Dsteps names (a
 * text on the screen, a view's id name, or "back", "up", "wait"), then prints the texts on the screen and writes
 * a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 500));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        settle();
        for (String step : System.getProperty("steps", "").split(",")) {
            step = step.trim();
            if (step.equals("back")) activity.onBackPressed();
            else if (step.equals("up")) activity.onSupportNavigateUp();
            else if (step.equals("wait")) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            else if (!step.isEmpty() && !tap(activity.getWindow().getDecorView(), step)) {
                activity.findViewById(activity.getResources().getIdentifier(step, "id", activity.getPackageName())).performClick();
            }
            settle();
        }
        View decor = activity.getWindow().getDecorView();
        print(decor);
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    /** Lets the app's background tasks and what they post run. */
    static void settle() throws InterruptedException {
        for (int n = 0; n < 30; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                if (tap(((ViewGroup) view).getChildAt(n), text)) return true;
            }
        }
        return false;
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // of the screens in the fragments' container, only the newest shows
            int first = view.getId() == R.id.frameLayout ? ((ViewGroup) view).getChildCount() - 1 : 0;
            for (int n = Math.max(first, 0); n < ((ViewGroup) view).getChildCount(); n++) print(((ViewGroup) view).getChildAt(n));
        }
    }
}
