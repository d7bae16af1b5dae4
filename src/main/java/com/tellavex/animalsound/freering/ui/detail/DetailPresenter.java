/*
 * Drives the ringtone detail screen by reacting to view events and calling back into a DetailView.
 * Data-source work (save, load, delete) runs as Rx streams whose subscriptions go into the shared
 * disposables. Their results are turned into view calls such as showing set-as choices, a download
 * button or a delete failure. Setting and downloading a ring are run as tasks built with
 * TaskBuilder, with this presenter as callback, so their results return through onComplete. That
 * method sends download results and set results to the matching success or failure view methods.
 * initRingInfo must run before the ringInfo and ringName fields are read.
 */
package com.tellavex.animalsound.freering.ui.detail;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.tellavex.animalsound.freering.base.BaseViewModel;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.others.RingSetType;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;
import com.tellavex.animalsound.freering.data.model.others.SetRingtoneResult;
import com.tellavex.animalsound.freering.info.RingInfoHolder;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.support.AnalyticsTracker;
import com.tellavex.animalsound.freering.task.core.TaskBuilder;
import com.tellavex.animalsound.freering.task.core.TaskCallback;
import com.tellavex.animalsound.freering.task.core.TaskType;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DetailPresenter extends BaseViewModel<DetailView> implements TaskCallback {

        /**
         * Both fields stay null until initRingInfo creates them.
         */
        public ObservableField<AnimalRingInfo> ringInfo;
        public ObservableField<String> ringName;

    public DetailPresenter(RingtoneDataSource prefs, SchedulerProvider schedulerProvider) {
        super(prefs, schedulerProvider);
    }

    /**
     * The ringtone's online flag decides which control the view shows; fromSetAs chooses between
     * set-as choices and the download button.
     */
    private void showRingtoneState(boolean fromSetAs, Ringtone ringtone) throws Exception {
        if (fromSetAs) {
            getView().showSetAsChoices(ringtone.isOnline());
        }
        else {
            getView().showDownloadButton(ringtone.isOnline());
        }
    }

    /**
     * The throwable is not inspected: on any load error the ring is shown as online.
     */
    private void showRingtoneStateOnError(boolean fromSetAs, Throwable throwable) throws Exception {
        if (fromSetAs) {
            getView().showSetAsChoices(true);
        }
        else {
            getView().showDownloadButton(true);
        }
    }

    /**
     * True means the data source removed the ring, so the view deletes its file; false is shown as
     * a failed delete.
     */
    private void onRingtoneDeleted(Boolean result) throws Exception {
        if (result) {
            getView().deleteLocalFile();
        }
        else {
            getView().showDeleteFailed();
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        getView().showDeleteFailed();
    }

    public void onDownloadClicked() {
        getView().requestDownload();
    }

    public void onRingTypeSelected(int which) {
        getView().setRingType(which);
    }


    public void addFavorite(AnimalRingInfo animalRingInfo) {
        // A result above zero counts as a saved favourite: the cache is updated and a
        // RingInfoHolder is posted on the default EventBus. A zero result or an error sets the
        // object's favourite flag back to false.
        getDisposables().add(getRingtoneDataSource().saveAnimal(animalRingInfo)
                .subscribeOn(getSchedulerProvider().mainThread())
                .observeOn(getSchedulerProvider().io())
                .subscribe(result -> {
                    if (result > 0) {
                        AnimalCache.getInstance().updateFavorite(animalRingInfo);
                        EventBus.getDefault().post(new RingInfoHolder(animalRingInfo));
                    }
                    else {
                        animalRingInfo.setFavorite(false);
                    }
                }, throwable -> animalRingInfo.setFavorite(false)));
    }

    public void initRingInfo(AnimalRingInfo animalRingInfo) {
        ringInfo = new ObservableField<>(animalRingInfo);
        // Takes the name of the first ring, so the info must hold at least one ring.
        String ringName = animalRingInfo.getRings().get(0).getName();
        this.ringName = new ObservableField<>(ringName);
    }

    public void setRingtone(Context context, int which, Ringtone ringtone, @Nullable Uri newRingtoneUri) {
        // map the selected option to the ring type and its analytics label
        RingSetType.RingType ringType = null;
        String eventName = "";
        switch (which) {
            case 0:
                ringType = RingSetType.RingType.ALARM;
                eventName = "alarm";
                break;
            case 1:
                ringType = RingSetType.RingType.NOTIFICATION;
                eventName = "notify";
                break;
            case 2:
                ringType = RingSetType.RingType.RINGTONE;
                eventName = "ring";
                break;
            case 3:
                ringType = RingSetType.RingType.CONTACT;
                eventName = "contact";
                break;
        }
        // Any which outside 0 to 3, for example 4, returns here, before analytics is logged or a
        // task is built.
        if (ringType == null) return;

        com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logSetRingtone(ringtone, eventName);

        // addArg takes no key, so the arguments reach the task only by their order: context, data
        // source, ring type, ringtone, then the optional new uri.
        TaskBuilder taskBuilder = new TaskBuilder(TaskType.SET_RINGTONE);
        taskBuilder.addArg(context);
        taskBuilder.addArg(getRingtoneDataSource());
        taskBuilder.addArg(new RingSetType(ringType));
        taskBuilder.addArg(ringtone);
        taskBuilder.addArg(newRingtoneUri);
        taskBuilder.setNotify(false);
        // With this presenter as callback, the result of the set task comes back through
        // onComplete.
        taskBuilder.setCallback(this);
        taskBuilder.build().run();
    }

    /**
     * The save result is only logged; the view is never told about success or failure.
     */
    public void saveRingtone(Ringtone newRing) {
        getDisposables()
                .add(getRingtoneDataSource().saveRingtone(newRing)
                        .subscribeOn(getSchedulerProvider().mainThread())
                        .observeOn(getSchedulerProvider().io())
                        .subscribe(result -> Logger.info("upsertRingtoneDB %s", result), throwable -> Logger.warn(throwable, "upsertRingtoneDB error")));
    }

    @Override
    public void onComplete(TaskType taskType, Object resultTask) {
        // Results that arrive after the view is gone are dropped.
        if (getView() == null) return;
        if (taskType == TaskType.DOWNLOAD_RING) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            if (resultTask == null) {
                tracker.logEvent("e2_download_fail");
                // The same event is logged to both tracker classes, the support one and the
                // analytics one.
                com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logEvent("e2_download_fail");
                getView().onDownloadFailed();
                return;
            } else {
                tracker.logEvent("e2_download_success_all");
                com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logEvent("e2_download_success_all");
                // A non-null download result is cast to File, so the download task must return a
                // File.
                getView().onDownloadSuccess((File) resultTask);
            }
            return;
        }

        // A null result is a set task whose file could not be fetched or copied, so the view is
        // told the download failed. Any other result type is ignored and the view is not told.
        if (resultTask == null) {
            getView().onDownloadFailed();
            return;
        }
        if (!(resultTask instanceof SetRingtoneResult)) return;

        SetRingtoneResult holder = ((SetRingtoneResult) resultTask);

        // A result without a saved uri counts as a failed set, even though the task did return a
        // result.
        if (holder.getSavedUri() == null) {
            getView().onSetRingtoneFailed(holder);
            return;
        }
        getView().onSetRingtoneSuccess(holder);
    }


    public void refreshRingtoneState(Ringtone ringtone, boolean fromSetAs) {
        // A null ringtone leaves the view unchanged and starts no query.
        if (ringtone == null) return;

        getDisposables().add(getRingtoneDataSource().getRingtone(ringtone.getId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().mainThread())
                // The saved row holds the local file of a downloaded ring, also after a restart.
                .doOnSuccess(extraSave -> ringtone.setFile(extraSave.getFile()))
                .subscribe(extraSave -> showRingtoneState(fromSetAs, extraSave),
                        throwable -> showRingtoneStateOnError(fromSetAs, throwable)));
    }

    public void deleteRingtone(Ringtone extra) {
        // Deleting from the data source runs on io and reports back on the main thread; both a
        // false result and an error end in showDeleteFailed.
        getDisposables().add(getRingtoneDataSource().deleteRingtone(extra)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().mainThread())
                .subscribe(this::onRingtoneDeleted, this::onDeleteError));

    }


    /**
     * Uses the DOWNLOAD ring type and adds no uri, so onComplete reports the result through its
     * DOWNLOAD_RING branch.
     */
    public void downloadRingtone(Context context, Ringtone extra) {
        TaskBuilder taskBuilder = new TaskBuilder(TaskType.DOWNLOAD_RING);
        taskBuilder.addArg(context);
        taskBuilder.addArg(getRingtoneDataSource());
        taskBuilder.addArg(new RingSetType(RingSetType.RingType.DOWNLOAD));
        taskBuilder.addArg(extra);
        taskBuilder.setNotify(false);
        taskBuilder.setCallback(this);
        taskBuilder.build().run();
    }

    /**
     * Only opens the confirmation dialog; nothing is deleted until deleteRingtone is called.
     */
    public void onDeleteClicked() {
        getView().showDeleteDialog();
    }
}
