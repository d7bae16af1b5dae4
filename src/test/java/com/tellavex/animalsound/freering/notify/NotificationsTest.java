/*
 * Tests NotificationScheduler and NotifyJobService by moving the default time zone to fix the
 * local hour and by faking the app's process importance. Jobs are read back from JobScheduler by
 * id: 123456 for the daily notification and 1234567 for the short reminder. Each run cancels the
 * pending job, calls onStartJob itself with parameters built from the JobInfo, and then checks
 * what was posted and whether a job was scheduled again. The original zone is put back after every
 * test.
 */
package com.tellavex.animalsound.freering.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.tellavex.animalsound.freering.AppHarness;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.main.MainActivity;
import com.tellavex.animalsound.freering.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import metrics.client.api.Monitoring;

public class NotificationsTest extends AppHarness {

    /**
     * Captured at construction, before any test changes it, so restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theScheduledJobShowsANotificationThatOpensTheSplash() throws Exception {
        atLocalHour(12);
        MainActivity main = startApp();
        JobScheduler jobs = main.getSystemService(JobScheduler.class);
        JobInfo job = jobs.getPendingJob(123456);
        // At noon the next daily job is a full day away.
        assertEquals(TimeUnit.HOURS.toMillis(24), job.getMinLatencyMillis());

        // The job is cancelled before it is run by hand, so any pending job afterwards can only
        // come from the service rescheduling.
        jobs.cancel(123456);
        setForeground(main, false);
        Robolectric.setupService(NotifyJobService.class).onStartJob(parameters(job));
        NotificationManager manager = main.getSystemService(NotificationManager.class);
        // The service works asynchronously, so the test waits for both the notification and the
        // new job.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty() && jobs.getPendingJob(123456) != null);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(main.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(main.getString(R.string.notify_desc_default), notification.extras.getString(Notification.EXTRA_TEXT));

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        PrefsStore.getInstance().put("waitingFirstOpen", null);
        SplashActivity splash = launch(SplashActivity.class, open);
        // Opening the app from the notification is reported to Monitoring as e3_noti_open.
        assertTrue(Monitoring.getKeptEvents().toString().contains("e3_noti_open"));
        // the splash loads the catalogue and the config again; both land before the next test
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        waitForConfig();
    }

    @Test
    public void bootReschedulesFromTheFirstDayCountOfTheScenario() {
        atLocalHour(12);
        Context app = RuntimeEnvironment.getApplication();
        // The scenario lists day counts. With the index at 1, boot resets it to 0 and schedules
        // the first count, 2 days.
        PrefsStore.getInstance().put("scenario_notify", "2,5").put("currentIdScenarioNotify", 1);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(123456);
        assertEquals(TimeUnit.DAYS.toMillis(2), job.getMinLatencyMillis());
        assertEquals(0, PrefsStore.getInstance().getInt("currentIdScenarioNotify", -1));
    }

    @Test
    public void theNotificationTimeIsKeptBetween8And22() {
        Context app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        atLocalHour(5);
        NotificationScheduler.scheduleNotification(app);
        // At 05:00 the next time lands on 08:00 the following day: 5 + 27 = 32, which is 8
        // o'clock.
        assertEquals(TimeUnit.HOURS.toMillis(27), jobs.getPendingJob(123456).getMinLatencyMillis());
        atLocalHour(23);
        NotificationScheduler.scheduleNotification(app);
        // At 23:00 it lands on 22:00 the following day: 23 + 23 = 46, which is 22 o'clock.
        assertEquals(TimeUnit.HOURS.toMillis(23), jobs.getPendingJob(123456).getMinLatencyMillis());
    }

    @Test
    public void noNotificationWhileTheAppIsInFrontOrAtNightAndTheReminderIsNotRepeated() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        atLocalHour(12);
        setForeground(app, true);
        NotificationScheduler.scheduleNotification(app);
        JobInfo job = jobs.getPendingJob(123456);
        jobs.cancel(123456);
        Robolectric.setupService(NotifyJobService.class).onStartJob(parameters(job));
        waitFor(() -> jobs.getPendingJob(123456) != null);
        // The job was scheduled again but nothing was posted, because the app was in front.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        atLocalHour(22);
        setForeground(app, false);
        NotificationScheduler.scheduleShortReminder(app);
        JobInfo reminder = jobs.getPendingJob(1234567);
        // The reminder comes 30 minutes later, at 22:30 local time.
        assertEquals(TimeUnit.MINUTES.toMillis(30), reminder.getMinLatencyMillis());
        // Every job is cancelled, so a daily job found afterwards could only have been scheduled
        // by the reminder run.
        jobs.cancelAll();
        Robolectric.setupService(NotifyJobService.class).onStartJob(parameters(reminder));
        // There is no condition to poll for, so running the looper, then a real sleep, then the
        // looper again gives the background work time to finish.
        idleFor(1000);
        Thread.sleep(500);
        idle();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // Running the reminder schedules no new daily job.
        assertNull(jobs.getPendingJob(123456));
    }

    /** Moves the default time zone so that the local clock shows the given hour now. */
    private static void atLocalHour(int hour) {
        // Whole hours since the epoch, taken modulo 24, give the current UTC hour.
        int utcHour = (int) ((System.currentTimeMillis() / 3600000L) % 24);
        // The offset is brought into the range -12..11. For hour 5 at UTC 20: 5 - 20 + 12 = -3,
        // floorMod gives 21, minus 12 gives 9, and 20 + 9 = 29, which is 5 o'clock.
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        // %+d always prints a sign, as in GMT+9 or GMT-3, the custom form TimeZone accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    private static void setForeground(Context context, boolean foreground) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.uid = context.getApplicationInfo().uid;
        info.processName = context.getPackageName();
        // FOREGROUND marks the app as in front and CACHED as in the background; the app's is the
        // only process listed.
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
    }

    /** The parameters the system hands to the job service when the scheduled job runs. */
    private static JobParameters parameters(JobInfo job) throws Exception {
        // The first declared constructor that takes a PersistableBundle is used, whatever its
        // other parameters are.
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (!Arrays.asList(types).contains(PersistableBundle.class)) continue;
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Ints get the job id, longs 0, booleans false and the bundle the job's extras;
                // any other type stays null.
                if (types[i] == int.class) args[i] = job.getId();
                else if (types[i] == long.class) args[i] = 0L;
                else if (types[i] == boolean.class) args[i] = false;
                else if (types[i] == PersistableBundle.class) args[i] = job.getExtras();
            }
            // Access is forced in case the constructor is not public.
            c.setAccessible(true);
            return (JobParameters) c.newInstance(args);
        }
        // Reached only if no constructor takes a PersistableBundle.
        throw new AssertionError("no JobParameters constructor");
    }
}
