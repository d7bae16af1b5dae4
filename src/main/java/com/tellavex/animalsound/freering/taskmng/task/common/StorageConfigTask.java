/*
 * Task that subscribes to the origin-storage request on the io scheduler and parses the JSON reply
 * with Gson on the main scheduler. It pushes three settings into ServerConfig through chained
 * setters. An error is only logged and leaves ServerConfig as it was. The Disposable is kept so
 * that cancelRefresh can end the subscription.
 */
package com.tellavex.animalsound.freering.taskmng.task.common;

import com.google.gson.Gson;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.data.model.others.OriginStorage;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.task.core.BaseTask;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import io.reactivex.disposables.Disposable;

/**
 * Fetches the origin storage and applies it to ServerConfig: storageOrigin overrides the storage
 * for the folders listed in folderSupport, and storageNCVN serves the "nhacchuongvn" paths.
 * doWork only starts the request and returns null; cancelRefresh drops a request still running.
 */
public class StorageConfigTask extends BaseTask {

    /**
     * Set by doWork, and a second doWork replaces it, so cancelRefresh reaches only the latest
     * request.
     */
    private Disposable disposable;

    private void onStorageLoaded(String json) {
        // Runs on the main scheduler, so ServerConfig is updated from the main thread.
        OriginStorage originStorage = new Gson().fromJson(json, OriginStorage.getType());
        Logger.info(">>>> OriginStorage: " + originStorage);
        ServerConfig.getInstance()
                .setDomainOverride(originStorage.getStorageOrigin())
                .setSpecialStorage(originStorage.getStorageNCVN())
                .setAllowedPatterns(originStorage.getFolderSupport());
    }

    private void onStorageError(Throwable throwable) {
        Logger.warn(throwable, "Error StorageConfigTask");
    }

    public void cancelRefresh() {
        if (disposable != null) {
            // After disposal neither callback runs. The field is not cleared, so a repeat call
            // only disposes the same subscription again, which has no further effect.
            disposable.dispose();
        }
    }

    @Override
    public Object doWork() {
        // Argument 0 must be the RingtoneDataSource and argument 1 the SchedulerProvider.
        RingtoneDataSource dataSource = (RingtoneDataSource) getArgs().getArgs().getItem(0);
        SchedulerProvider schedulers = (SchedulerProvider) getArgs().getArgs().getItem(1);
        disposable = dataSource.fetchString(ServerConfig.getInstance().getOriginStorageUrl())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(this::onStorageLoaded, this::onStorageError);
        // The result is null because the data only arrives later in onStorageLoaded.
        return null;
    }

    @Override
    protected ExecutionMode getMode() {
        // doWork returns as soon as it has subscribed, because the request itself runs on the io
        // scheduler.
        return ExecutionMode.SYNC;
    }
}
