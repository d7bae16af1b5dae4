/*
 * Drives the main screen: it checks a stored app-version value after a delay, loads the featured
 * "more apps" list with one retry, records and restores the device's default ringtone,
 * notification and alarm sounds, and saves favorite changes. Each load runs on the io scheduler
 * and reports on the main thread through the MainView set on the base class. The delayed check,
 * the retry and the favorite save all call back into getView() later, so a view must still be
 * attached when they finish. The ringtone keys written by persistDefaultRingtones are the same
 * strings resetRingtones receives and reads back.
 */
package com.tellavex.animalsound.freering.ui.main;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.api.AppResponse;
import com.tellavex.animalsound.freering.info.RingInfoHolder;
import com.tellavex.animalsound.freering.base.BaseViewModel;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BaseViewModel<MainView> {

    /**
     * retried allows one refetch after a failed apps load; updateShown keeps the update dialog to
     * one showing per presenter instance.
     */
    private boolean retried, updateShown;


    public MainPresenter(RingtoneDataSource ringtoneDataSource, SchedulerProvider schedulerProvider) {
        super(ringtoneDataSource, schedulerProvider);
    }


    /**
     * Checks for a newer app version after a short delay.
     */
    public void checkAppVersion() {
        // Both the total time and the tick interval are 5000 ms, so onTick does nothing and all
        // work happens once, in onFinish.
        final CountDownTimer countDownTimer = new CountDownTimer(5000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    String latestVersionValue = PrefsStore.getInstance().getString("latest_version_app");
                    String updatePkgName = PrefsStore.getInstance().getString("update_pkg_name_key");
                    if (!TextUtils.isEmpty(latestVersionValue) && !TextUtils.isEmpty(updatePkgName)) {
                        try {
                            // The stored value is split at underscores: the number before the
                            // first one is the version code, and the second part marks a forced
                            // update if it contains "required". For example, "15_required" gives
                            // code 15 and forceUpdate true.
                            String[] values = latestVersionValue.split("_");
                            int currentVersionCode = 0;
                            boolean forceUpdate = false;
                            if (values.length > 0) {
                                currentVersionCode = Integer.parseInt(values[0]);
                                forceUpdate = values[1].contains("required");
                            }

                            // The dialog appears only when the parsed code is greater than 12 and
                            // has not been shown yet; a value such as "10_optional" shows nothing.
                            if (updateShown == false && currentVersionCode > 12) {
                                updateShown = true;
                                getView().showUpdateDialog(forceUpdate);
                            }
                        } catch (Exception e) {
                            Logger.warn(e, "checkLastAppVersion");
                        }
                    }
                } catch (Exception e) {
                    Logger.warn(e, "checkCurrentAppVersion");
                }
            }
        };
        countDownTimer.start();
    }

    private void onAppResponse(AppResponse response) throws Exception {
        Logger.info(">>>>>>>>>>> moreAppResponse: " + response.toString());
        // The fetched list goes into the shared AnimalCache, which loadMoreApps checks later, so
        // once it is stored, later calls skip the network.
        AnimalCache.getInstance().setApps(response.getData());

        getView().onMoreAppsLoaded();
    }

    private void onAppError(Throwable throwable) throws Exception {
        // Retries the fetch only once per presenter. Later errors are dropped, and onMoreAppsLoaded is
        // then never called for that load.
        if (!retried) {
            retried = true;
            loadMoreApps();
        }
    }

    public void loadMoreApps() {
        if (AnimalCache.getInstance().getFeaturedApps().size() == 0) {
            // The subscription is added to the base class's disposables. Responses and errors
            // arrive on the main thread, where the view is touched.
            getDisposables().add(getRingtoneDataSource().fetchAppInfo().subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().mainThread()).subscribe((response) -> this.onAppResponse(response), (throwable) -> this.onAppError(throwable)));

        } else {
            // The cache already holds featured apps, so the view is told at once, with no fetch.
            getView().onMoreAppsLoaded();
        }
    }

    public void persistDefaultRingtones() {
        try {
            PrefsStore prefsStore = PrefsStore.getInstance();
            // The flag defaults to true, so the first call after install records the defaults. The
            // flag is then set to false, and later calls change nothing.
            boolean isFresh = prefsStore.getBooleanOrDefault("FirstOpenTime", true);

            if (isFresh) {
                // Each type is stored only if the system reports a URI, so a type with no default
                // keeps no key, and resetRingtones then falls back to its system default URI.
                Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(getView().getContext(), RingtoneManager.TYPE_RINGTONE);
                if (defaultUri != null) {
                    prefsStore.put("defaultRingtoneURI", defaultUri.toString());
                }

                Uri defaultNotifUri = RingtoneManager.getActualDefaultRingtoneUri(getView().getContext(), RingtoneManager.TYPE_NOTIFICATION);
                if (defaultNotifUri != null) {
                    prefsStore.put("defaultNotificationURI", defaultNotifUri.toString());
                }

                Uri defaultAlarmUri = RingtoneManager.getActualDefaultRingtoneUri(getView().getContext(), RingtoneManager.TYPE_ALARM);
                if (defaultAlarmUri != null) {
                    prefsStore.put("defaultAlarmURI", defaultAlarmUri.toString());
                }

                prefsStore.setBoolean("FirstOpenTime", false);

                // Writes the first-open time in milliseconds, and only on that first run.
                prefsStore.put("FirstOpenAppTime", System.currentTimeMillis());
            }
        } catch (Exception e) {
            Logger.warn(e, "Error persisDefaultRingtoneURI");
        }
    }

    /**
     * Each argument is both a preference key and the type selector. "defaultNotificationURI" and
     * "defaultAlarmURI" pick notification and alarm; any other string resets the phone ringtone.
     */
    public void resetRingtones(String... ringtoneTypes) {
        int messageResId = R.string.reset_ringtone_success;
        for (String ringtoneType : ringtoneTypes) {
            try {
                int type = RingtoneManager.TYPE_RINGTONE;
                Uri defaultRingtone = Settings.System.DEFAULT_RINGTONE_URI;
                switch (ringtoneType) {
                    case "defaultNotificationURI":
                        type = RingtoneManager.TYPE_NOTIFICATION;
                        defaultRingtone = Settings.System.DEFAULT_NOTIFICATION_URI;
                        break;
                    case "defaultAlarmURI":
                        type = RingtoneManager.TYPE_ALARM;
                        defaultRingtone = Settings.System.DEFAULT_ALARM_ALERT_URI;
                        break;
                }
                // A stored URI from persistDefaultRingtones wins. With none, the Settings.System
                // default for that type is used, e.g. resetting "defaultAlarmURI" with nothing
                // stored sets DEFAULT_ALARM_ALERT_URI.
                String defaultRingtoneTypeUriString = PrefsStore.getInstance().getStringOrDefault(ringtoneType, "");
                Uri defaultPhoneRingtoneUri = defaultRingtone;
                if (!TextUtils.isEmpty(defaultRingtoneTypeUriString)) {
                    defaultPhoneRingtoneUri = Uri.parse(defaultRingtoneTypeUriString);
                }

                RingtoneManager.setActualDefaultRingtoneUri(
                        getView().getContext(),
                        type,
                        defaultPhoneRingtoneUri);

                messageResId = R.string.reset_ringtone_success;
            } catch (Exception ex) {
                Logger.warn(ex, "Error resetRingtoneToDefault");
                // A SecurityException stops the loop, and the remaining types are not tried. Other
                // errors are logged and the next type is still reset, with the success message
                // kept.
                if (ex instanceof SecurityException) {
                    messageResId = R.string.permission_denied;
                    break;
                }
            }
        }

        // One toast covers all the types passed in.
        Toast.makeText(getView().getContext(), messageResId, Toast.LENGTH_LONG).show();
    }

    public void toggleFavorite(AnimalRingInfo object, boolean favorite) {
        // saveAnimal emits a count. Above zero, the cache is updated and a RingInfoHolder is
        // posted so other screens can refresh. At zero or on error, the object's favorite flag is
        // set back to the value passed in.
        getDisposables().add(getRingtoneDataSource().saveAnimal(object).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().mainThread()).subscribe((saved) -> {
            if (saved > 0) {
                AnimalCache.getInstance().updateFavorite(object);
                EventBus.getDefault().post(new RingInfoHolder(object));
            } else {
                object.setFavorite(favorite);
            }
        }, (throwable) -> object.setFavorite(favorite)));
    }
}
