/*
 * Runs the queued notification job. It reads title, description and id from the job extras, then
 * shows the notification off the main thread through NotificationTask. A notification appears only
 * from 8:00 to 21:59 local time and only when the app is not in the foreground; otherwise the run
 * passes without one. After each run that is not the 30-minute reminder,
 * NotificationScheduler.scheduleNotification queues the next recurring job, which keeps the chain
 * going.
 */
package com.tellavex.animalsound.freering.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.doist.jobschedulercompat.JobParameters;
import com.doist.jobschedulercompat.JobService;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.util.AppUtils;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.ui.splash.SplashActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

public class NotifyJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters param) {
        // With no parameters there is no text to show, so the job only queues the next recurring
        // notification.
        if (param == null) {
            NotificationScheduler.scheduleNotification(this);
        } else {
            String contentTitle = param.getExtras().getString("notificationTitleKey");
            String contentDescription = param.getExtras().getString("notificationDescriptionKey");
            int scheduleId = param.getExtras().getInt("notificationIdKey");
            // The id is passed as a string because the task takes String parameters only.
            new NotificationTask(this, getApplicationContext())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            contentTitle, contentDescription, String.valueOf(scheduleId));
        }
        // Returning false reports the work as done at once; jobFinished is never called, and the
        // AsyncTask carries on by itself.
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters param) {
        // Returning false asks for no retry if the system stops the job.
        return false;
    }

    void showNotification(Context context, String contentTitle, String contentDescription) {
        //check time notify
        Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
        int hours = mCalendar.get(Calendar.HOUR_OF_DAY);

        // Outside 8:00–21:59, or while the app is in the foreground, nothing is posted or logged.
        if (hours >= 8 && hours < 22 && !AppUtils.isAppInForeground(context)) {
            //show notify in screen
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notificationIntentKey", true);
            // The request code comes from the current time in milliseconds, so each notification
            // gets its own PendingIntent rather than sharing one with an earlier notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, String.valueOf(System.currentTimeMillis()).hashCode(),
                    intent, 0);
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(
                        "animal_sound_notify_channel", "NotifyBackApp", importance);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // Channels exist from Android O on; creating one whose id already exists keeps the
                // importance it was first given.
                Objects.requireNonNull(notificationManager).createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "animal_sound_notify_channel");
            notificationBuilder.setContentTitle(contentTitle);
            notificationBuilder.setContentText(contentDescription);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_icon));
            notificationBuilder.setSmallIcon(R.drawable.ic_notify);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(contentDescription);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setAutoCancel(true);

            // A fresh time-based id means each notification is added beside the previous one
            // instead of replacing it.
            int id = String.valueOf(System.currentTimeMillis()).hashCode();
            android.app.Notification notification = notificationBuilder.build();
            Objects.requireNonNull(notificationManager).notify(id, notification);

            // The same event name is logged to two separate trackers.
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e3_noti_receive");
            AnalyticsTracker.getInstance().logNotificationReceive("e3_noti_receive");
        }
    }

    /**
     * Carries the job's data to a pool thread. It holds the context weakly and the service
     * strongly through jobService.
     */
    private static class NotificationTask extends AsyncTask<String, Integer, Void> {
        private final WeakReference<Context> contextRef;
        /**
         * Stays 0 when the id cannot be parsed, and 0 counts as the recurring job in
         * onPostExecute.
         */
        private int scheduleId = 0;
        private NotifyJobService jobService;

        public NotificationTask(NotifyJobService service, Context context) {
            super();
            contextRef = new WeakReference<>(context);
            this.jobService = service;
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                scheduleId = Integer.parseInt(params[2]);
            } catch (NumberFormatException e) {
                Logger.warn(e, "Error parser Schedule Id");
            }
            jobService.showNotification(contextRef.get(), params[0], params[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // the short reminder job does not reschedule itself
            if (contextRef.get() != null && scheduleId != 1234567) {
                NotificationScheduler.scheduleNotification(contextRef.get());
            }
        }
    }
}
