/*
 * Builds notification text and queues it as a one-off job for NotifyJobService. That service shows
 * it and, for the recurring id, calls scheduleNotification again, so each run plans the next one.
 * The text is a random entry from a per-country message set in PrefsStore, with one placeholder
 * filled in. The delay walks a comma-separated day list in preferences in order, keeping the
 * position under "currentIdScenarioNotify" between calls. The delay is then shifted so the job
 * falls between 8:00 and 22:00 local time.
 */
package com.tellavex.animalsound.freering.notify;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.doist.jobschedulercompat.JobInfo;
import com.doist.jobschedulercompat.JobScheduler;
import com.doist.jobschedulercompat.PersistableBundle;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class NotificationScheduler {

    /**
     * Steps one entry through "scenario_notify" and turns that day count into hours. Example: with
     * the list "1,3,7" and stored index -1, the index moves to 0 and 24 is returned; the next call
     * returns 72; after index 2 it wraps to 0. A missing store or an unparsable entry gives 24.
     */
    private static int getScenarioDelayHours(Context context) {
        PrefsStore preference = PrefsStore.getInstance();
        if (preference == null) {
            preference = PrefsStore.init(context);
        }
        if (preference == null) return 24;
        String scenario = preference.getString("scenario_notify");
        String[] array = scenario.split(",");
        if (array.length == 0) return 24;

        int currentId = preference.getInt("currentIdScenarioNotify", -1);
        currentId += 1;
        if (currentId >= array.length) currentId = 0;

        int delayHours;

        try {
            delayHours = Integer.parseInt(array[currentId]);
            // The index is saved only after a good parse, so an unparsable entry is met again on
            // the next call and keeps giving 24.
            preference.put("currentIdScenarioNotify", currentId);
            delayHours *= 24;
        } catch (Exception e) {
            return 24;
        }
        return delayHours;
    }

    /**
     * Returns the app name as title and a filled-in message as description, or null when
     * "IsShowNotify" is off.
     */
    private static Bundle buildNotificationBundle(Context context) {
        //check setting notify
        boolean isNotify = PrefsStore.getInstance().getBooleanOrDefault("IsShowNotify", true);
        if (!isNotify) return null;

        Bundle bundle = new Bundle();
        String titleNotify = context.getResources().getString(R.string.app_name);
        String country = null;
        String countryData = PrefsStore.getInstance().getString("last_country_code_data");
        if (!TextUtils.isEmpty(countryData)) {
            // Only a value with exactly one underscore counts, and the part after it is the
            // country: "x_DE" gives "DE", while "x_y_DE" falls back to getCountry().
            String tempArr[] = countryData.split("_");
            if (tempArr.length == 2) country = tempArr[1];
        }

        if (TextUtils.isEmpty(country)) country = PrefsStore.getInstance().getCountry();
        if (country.equalsIgnoreCase("OT")) country = "US";

        Set<String> listNotify = PrefsStore.getInstance().getStringSet(
                country + "_NOTIFY");

        // An empty country set falls back to the US set, and then to the default description
        // alone.
        if (listNotify == null || listNotify.size() == 0)
            listNotify = PrefsStore.getInstance().getStringSet("US_NOTIFY");
        if (listNotify.size() == 0)
            listNotify.add(context.getResources().getString(R.string.notify_desc_default));

        List<String> notifyElements = new ArrayList<>(listNotify);
        int ran = -1;
        try {
            // Any entry, the last included, may be picked.
            ran = new Random().nextInt(notifyElements.size());
        } catch (IllegalArgumentException e) {
            Logger.warn(e, "Error get random value");
        }
        // If nextInt threw, ran is still -1 and the first message is used.
        String contentDescription = ran >= 0 && ran < notifyElements.size() ?
                notifyElements.get(ran) : notifyElements.get(0);

        // Only one placeholder kind is replaced per message, and "<app name>" is checked first.
        // Without a random ringtone the first message is used as it stands, or the default
        // description when it names an animal too.
        if (contentDescription.contains("<app name>")) {
            contentDescription = contentDescription.replace("<app name>", titleNotify);
        } else if (contentDescription.contains("<animal name>")) {
            AnimalRingInfo info = AnimalCache.getInstance().getRandomRingtone();
            if (info == null) {
                contentDescription = notifyElements.get(0).contains("<animal name>")
                        ? context.getResources().getString(R.string.notify_desc_default) : notifyElements.get(0);
            } else {
                contentDescription = contentDescription.replace("<animal name>", info.getName());
            }
        }

        bundle.putString("notificationTitleKey", titleNotify);
        bundle.putString("notificationDescriptionKey", contentDescription);
        return bundle;
    }

    /**
     * Queues the recurring job under id 123456. The text is fixed now, not when the notification
     * shows. With notifications off, both title and description become the app name.
     */
    public static void scheduleNotification(Context context) {
        Bundle notificationBundle = buildNotificationBundle(context);

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("notificationTitleKey", notificationBundle != null ? notificationBundle.getString("notificationTitleKey") : context.getResources().getString(R.string.app_name));
        bundle.putString("notificationDescriptionKey", notificationBundle != null ? notificationBundle.getString("notificationDescriptionKey") : context.getResources().getString(R.string.app_name));
        bundle.putInt("notificationIdKey", 123456);

        long delayHour = getScenarioDelayHours(context);

        Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
        int hours = mCalendar.get(Calendar.HOUR_OF_DAY);
        // Example at 05:xx with 24 hours: 24 + 3 = 27, due at 08:xx. At 23:xx: 24 - 23 + 22 = 23,
        // due at 22:xx the next day. From 8 to 21 the delay is unchanged.
        if (hours < 8) {
            delayHour += (8 - hours);
        } else if (hours >= 22) {
            delayHour = delayHour - hours + 22;
        }

        long delay = TimeUnit.HOURS.toMillis(delayHour);

        JobInfo.Builder jobBuilder =
                new JobInfo.Builder(123456, new ComponentName(context, NotifyJobService.class));
        jobBuilder.setMinimumLatency(delay);
        // The job may run from the delay up to 30 seconds after it, and it needs no network.
        jobBuilder.setOverrideDeadline(delay + TimeUnit.SECONDS.toMillis(30));
        jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        jobBuilder.setExtras(bundle);
        // As on the platform JobScheduler, a pending job with the same id is replaced, so only one
        // recurring job waits at a time.
        JobScheduler.get(context).schedule(jobBuilder.build());
    }

    /**
     * Queues a single notification 30 minutes ahead under id 1234567, with no 8:00–22:00 shift;
     * NotifyJobService does not reschedule after this id.
     */
    public static void scheduleShortReminder(Context context) {
        Bundle notificationBundle = buildNotificationBundle(context);

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("notificationTitleKey", notificationBundle != null ? notificationBundle.getString("notificationTitleKey") : context.getResources().getString(R.string.app_name));
        bundle.putString("notificationDescriptionKey", notificationBundle != null ? notificationBundle.getString("notificationDescriptionKey") : context.getResources().getString(R.string.app_name));
        bundle.putInt("notificationIdKey", 1234567);

        long delay = TimeUnit.MINUTES.toMillis(30);
        JobInfo.Builder jobBuilder =
                new JobInfo.Builder(1234567, new ComponentName(context, NotifyJobService.class));
        jobBuilder.setMinimumLatency(delay);
        jobBuilder.setOverrideDeadline(delay + TimeUnit.SECONDS.toMillis(30));
        jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        jobBuilder.setExtras(bundle);
        JobScheduler.get(context).schedule(jobBuilder.build());
    }

}
