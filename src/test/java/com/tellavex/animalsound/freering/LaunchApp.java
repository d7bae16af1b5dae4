/*
 * Drives the app through its first screens and records each one. It launches the splash, launches
 * by hand the main screen the splash asks for, taps the first home row to play it, then taps that
 * row's download image. After each step, show draws the window into a PNG and prints every visible
 * text, so the screens can be checked without a device.
 */
package com.tellavex.animalsound.freering;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.animalsound.freering.binding.AnimalSoundRowBinding;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.ui.main.MainActivity;
import com.tellavex.animalsound.freering.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test): starts the local server, launches the app from SplashActivity,
 * plays the first ring of the home list and opens its detail screen, saving each screen as PNG
 * under target/screens/ and printing its visible texts. Run: mvn test -Dtest=LaunchApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LaunchApp extends AppHarness {

    @Test
    public void launch() throws IOException {
        System.out.println("Local server: " + server.baseUrl());
        // A null intent starts the app as the launcher does.
        SplashActivity splash = launch(SplashActivity.class, null);
        show("1-splash", splash);
        // Waits in real time, since the splash opens the main screen only after its background
        // loading.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        show("2-home", main);

        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Tapping the first row's card starts playback of that ring.
        rowOf(list).cardView.performClick();
        // Leaving PREPARE means the player has started or failed; the printed state tells which.
        waitFor(() -> PlaybackController.getInstance().getState() != PlaybackController.PlayerState.PREPARE);
        System.out.println("Played: " + PlaybackController.getInstance().getCurrentRingtone().getName()
                + ", player " + PlaybackController.getInstance().getState());
        show("3-home-playing", main);

        rowOf(list).imageDownload.performClick();
        // Half a second of looper time lets the detail screen settle before it is drawn.
        idleFor(500);
        show("4-detail", main);
    }

    private static AnimalSoundRowBinding rowOf(RecyclerView list) {
        // Child 0 is the first row attached to the list. getBinding returns null if that row was
        // not made through data binding.
        return DataBindingUtil.getBinding(list.getChildAt(0));
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the window must already be laid out
        // or createBitmap fails on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + file + "): " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false for a hidden view or one inside a hidden parent, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are replaced, so each screen's texts print on one line joined by " | ".
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
