/*
 * Restarts the notification chain when the broadcast arrives. The scenario index is reset to -1,
 * so the next delay comes from the first list entry.
 */
package com.tellavex.animalsound.freering.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tellavex.animalsound.freering.prefs.PrefsStore;

public class NotifyStartBootService extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        PrefsStore.getInstance().put("currentIdScenarioNotify", -1);
        NotificationScheduler.scheduleNotification(context);
    }

}
