/*
 * Base class for Robolectric tests that run the whole app. One server per test class serves a
 * temporary copy of stubs/server/data. Before each test, media player durations are fixed, the
 * startup provider and a MediaStore provider are installed, and every activity started through
 * launch is recorded. After each test, those activities are destroyed in reverse start order and
 * the default EventBus is dropped. The helpers drive the main looper either on its own clock
 * (idle, idleFor, idleUntil) or against wall time (waitFor).
 */
package com.tellavex.animalsound.freering;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.android.providers.media.MediaStoreStandIn;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.main.MainActivity;
import com.tellavex.animalsound.freering.ui.splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.LocalServer;

/**
 * Runs the app under Robolectric against the local server (started on a free port, on a copy of
 * stubs/server/data) and closes every activity it started after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /**
     * Shared by every test in a class; it is created in startServer and stopped in stopServer.
     */
    protected static LocalServer server;
    /**
     * A temporary copy, so files the server writes never reach stubs/server/data.
     */
    protected static File dataDir;
    /**
     * Activities started through launch, in start order; closeActivities reverses it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /** The stand-in for the device's MediaStore provider, new for each test. */
    protected MediaStoreStandIn media;

    @BeforeClass
    public static void startServer() throws IOException {
        dataDir = Files.createTempDirectory("server-data").toFile();
        Path from = new File("stubs/server/data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk visits a directory before its contents, so each directory exists before
            // its files are copied into it.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = dataDir.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Port 0 lets the system pick a free port; the real URL is read back from baseUrl.
        server = LocalServer.start(0, dataDir);
        // Published as a system property, so code running in this JVM can read the server address.
        System.setProperty("server.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void knownMedia() {
        // Every ring the app hands to the media player lasts one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Before
    public void startProviders() {
        // The system creates the manifest's content providers when the process starts; Robolectric
        // does not. This one starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    @Before
    public void installMediaStore() {
        // A device has its own MediaStore provider; the host has none.
        media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @After
    public void closeActivities() throws Exception {
        // Reversed so that activities started later, such as a main screen opened from the splash,
        // are torn down before the ones that started them.
        Collections.reverse(controllers);
        for (ActivityController<?> c : controllers) {
            // Skips activities the test has already destroyed, for example through destroy.
            if (!c.get().isDestroyed()) {
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already paused or stopped by the app itself
                    c.destroy();
                }
            }
        }
        // Runs the callbacks posted during teardown before the bus is cleared, so none of them
        // post onto the next test's bus.
        idle();
        // Subscribers of this test must not receive the next test's events.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    protected <A extends Activity> A launch(Class<A> type, Intent intent) {
        // setup drives the activity through create, start, resume and making it visible before the
        // looper is idled.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /**
     * Returns to the activity from one it started for a result, as the system does: it is stopped
     * while away, and the result arrives after it restarts and before it resumes.
     */
    protected void returnResult(Activity activity, Intent started, int resultCode, Intent data) {
        // Only the controller holding this exact activity is driven; an activity not started
        // through launch is left untouched.
        for (ActivityController<?> c : controllers) {
            if (c.get() != activity) continue;
            c.pause().stop().restart();
            shadowOf(activity).receiveResult(started, resultCode, data);
            c.resume();
        }
        idle();
    }

    /**
     * Starts the app from its launcher and returns the main screen it opens, once the served config
     * is saved (its last key written), so that the config cannot overwrite a test's own settings.
     */
    protected MainActivity startApp() {
        MainActivity main = startAppBeforeConfig();
        waitForConfig();
        return main;
    }

    /** Waits until the served config is saved: its last key is written. */
    protected static void waitForConfig() {
        // -1 is the default for a missing key, so any other value means the config has been saved.
        waitFor(() -> PrefsStore.getInstance().getLong("waitingFirstOpen", -1L) != -1L);
    }

    /** Starts the app from its launcher and returns the main screen it opens. */
    protected MainActivity startAppBeforeConfig() {
        // A null intent starts the splash as the launcher would, without notificationIntentKey.
        SplashActivity splash = launch(SplashActivity.class, null);
        // Robolectric only records the intent a started activity fires, so the harness waits in
        // real time for the splash's background loading to fire it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the recorded intent, and the main screen is then
        // launched from it by hand.
        MainActivity main = launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        idle();
        return main;
    }

    /** Sends an activity started here to the background and brings it back (pause, stop, restart, resume). */
    protected void backgroundAndBack(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) c.pause().stop().restart().resume();
        }
        idle();
    }

    /** Destroys an activity started here that has finished, as the system does after finish(). */
    protected void destroy(Activity activity) {
        for (ActivityController<?> c : controllers) {
            // Unlike the other helpers, this does not idle the looper, so callers can check state
            // before posted work runs.
            if (c.get() == activity) c.pause().stop().destroy();
        }
    }

    /** Lays a list out tall enough to bind every row, and returns it. */
    protected static RecyclerView layOut(RecyclerView list) {
        // A fixed 1080 px width and a 20000 px height, both EXACTLY, give room for every row to be
        // bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    protected static void idle() {
        // Runs only the tasks already due; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock forward and runs every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper in 10 ms steps of its own clock until the condition holds, for work
     * that only runs on the main thread (e.g. playback). Unlike idle(), which keeps running
     * while an animation goes on, every step is checked.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        // 3000 steps of 10 ms gives the 30 s limit. The condition is checked before each step, so
        // a condition that already holds returns without idling.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 3000) fail("not reached in 30 s of looper time");
            idleFor(10);
        }
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // A 20 s limit on wall-clock time, because the work waited for runs on real background
        // threads.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
            // Each round advances the looper by 10 ms and sleeps 10 ms, so both the main thread
            // and background threads make progress. On timeout the latest toast text goes into the
            // message to show what the app last reported.
            idleFor(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt is wrapped in an unchecked exception, so the test stops instead of
                // going on silently.
                throw new RuntimeException(e);
            }
        }
    }
}
