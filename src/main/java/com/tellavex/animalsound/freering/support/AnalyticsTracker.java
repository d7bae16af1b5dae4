/*
 * A process-wide Firebase Analytics wrapper. getInstance builds the tracker lazily from the
 * MainApp context, and the first time it has a tracker it runs a one-time step that writes the API
 * and secret key values into AnimalCache. Every event method funnels into recordEvent, which packs
 * the optional item fields, the value and the group id into a Bundle. The Bundle goes to Firebase
 * only when the Firebase handle was obtained; otherwise the event just reaches the Logger.
 */
package com.tellavex.animalsound.freering.support;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.util.Logger;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class AnalyticsTracker {

    public static String appName = "animalsound.freering";

    private static AnalyticsTracker instance;
    /**
     * Static, so all instances share this handle; null means Firebase setup failed and events are
     * only logged.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    private static boolean configLoaded;
    private String groupId = "";

    public AnalyticsTracker(Context context) {
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            instance = this;
        } catch (Exception e) {
            Logger.warn(e, "Error init fire base analytic");
            firebaseAnalytics = null;
        }
        // When the Firebase lookup succeeded, instance is already stored, so this call only
        // triggers the one-time key setup.
        getInstance();
        // Empty by default, and an empty version suffix keeps group_id off every event.
        groupId = MainApp.versionSuffix;
    }



    /**
     * Returns null while no tracker exists and MainApp has no instance yet; the second null check
     * under the lock keeps two threads from both creating one.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    if (MainApp.getInstance() != null) {
                        instance = AnalyticsTracker.create(MainApp.getInstance().getApplicationContext());
                    }
                }
            }
        }

        if (!configLoaded && instance != null) {
            configLoaded = true;
            instance.initConfigKeys();
        }
        return instance;
    }

    public static AnalyticsTracker create(Context context) {
        return new AnalyticsTracker(context);
    }

    private synchronized int initConfigKeys() {
        try {
            OutputStreamWriter out = new OutputStreamWriter(System.out);
            out.flush();
        } catch (IOException e) {
        }
        AnimalCache.getInstance().setApiKey("YOUR_API_KEY");



            AnimalCache.getInstance().setSecretKey("YOUR_SECRET_KEY");
            return 0;

    }

    public void logEvent(String event) {
        logEventWithValue(event, 1);
    }

    public void logEventWithValue(String event, int value) {
        recordEvent(event, "", "", value);
    }

    /**
     * Example: recordEvent("play", "", "cat", 1) sends item_name=cat and value=1, plus group_id
     * when set; empty strings are dropped. Firebase exceptions are logged and swallowed.
     */
    public void recordEvent(String event, String itemId, String itemName, int value) {
        Logger.info(">>>>Monitoring: " + event);
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(itemId)) {
            params.putString("item_id", itemId);
        }
        if (!TextUtils.isEmpty(itemName)) {
            params.putString("item_name", itemName);
        }
        params.putInt("value", value);
        try {
            if (!TextUtils.isEmpty(groupId)) {
                params.putString("group_id", groupId);
            }
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(event, params);
            }
        } catch (Exception e) {
            Logger.warn(e, "Error recordEvent");
        }
    }

    /**
     * Uses the fragment's simple class name as both screen name and class, so fragments sharing a
     * simple name report as one screen; failures are ignored.
     */
    public void logScreenView(Fragment fragment){
        try {
            if(firebaseAnalytics != null){
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, fragment.getClass().getSimpleName());
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, fragment.getClass().getSimpleName());
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            }
        }catch(Exception ignored){
        }
    }
}
