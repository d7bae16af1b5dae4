/*
 * Fetches a ringtone into the downloads folder of the app cache, then saves it for a chosen use.
 * doWork reads its arguments by position and builds the cache file name. If that file already
 * exists, it posts the completion step to the main thread; otherwise it starts a download with
 * this object as listener. onDownloadComplete checks the cached file and saves it through
 * RingtoneFileUtils. It then reports the File for a plain download or calls onReady when the set
 * type names a use; failures report null.
 */
package com.tellavex.animalsound.freering.task.ringtone;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import com.tellavex.animalsound.freering.data.model.others.RingSetType;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;
import com.tellavex.animalsound.freering.api.ApiService;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.task.core.BaseTask;
import com.tellavex.animalsound.freering.task.core.TaskType;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.util.RingtoneFileUtils;

import java.io.File;

public class DownloadRingTask extends BaseTask implements DownloadListener {
    protected RingSetType ringSetType;
    private Context context;
    private String fileName;
    protected File downloadedFile;
    private File cacheDir;
    protected File cachedFile;

    private void onCachedFileReady() {
        onDownloadComplete();
    }

    @Override
    public void onError(ANError error) {
        Logger.info("onDownload Error : " + error.getMessage());

        if (getCallback() != null) {
            getCallback().onComplete(getTaskType(), null);
        }
    }

    /**
     * A hook for subclasses, run after a successful save when the set type string is non-empty;
     * the base version does nothing and sends no callback.
     */
    protected void onReady() {

    }

    @Override
    public void onDownloadComplete() {
        // A missing, empty or unnamed cache file counts as failure, so the callback gets null and
        // no save is tried.
        if (context == null || cachedFile == null || !cachedFile.exists() || cachedFile.length() <= 0 || fileName == null) {
            if (getCallback() != null) {
                getCallback().onComplete(getTaskType(), null);
            }
            return;
        }
        downloadedFile = RingtoneFileUtils.saveRingtone(context, cachedFile, ringSetType, fileName);
        if (downloadedFile != null && downloadedFile.exists() && downloadedFile.length() > 0) {
            if (TextUtils.isEmpty(ringSetType.getType())) {
                if (getCallback() != null) {
                    Logger.info(">>>>>> Download Success: " + downloadedFile.getAbsolutePath());
                    getCallback().onComplete(getTaskType(), downloadedFile);
                }
            } else {
                onReady();
            }
        } else {
            if (getCallback() != null) {
                getCallback().onComplete(getTaskType(), null);
            }
        }

    }

    @Override
    public Object doWork() {

        context = (Context) getArgs().getArgs().getItem(0);
        ApiService apiService = (ApiService) getArgs().getArgs().getItem(1);
        ringSetType = (RingSetType) getArgs().getArgs().getItem(2);
        Ringtone ringtone = (Ringtone) getArgs().getArgs().getItem(3);

        cacheDir = RingtoneFileUtils.ensureDirs(context.getCacheDir(), Environment.DIRECTORY_DOWNLOADS);
        // The cache name is always built for the DOWNLOAD type, so every set type shares one
        // cached copy of a given ringtone.
        fileName = RingtoneFileUtils.buildFileName(ringtone, new RingSetType(RingSetType.RingType.DOWNLOAD));

        // The callback gets null when the cache directory cannot be made.
        if (cacheDir == null) {
            if (getCallback() != null) {
                getCallback().onComplete(getTaskType(), null);
            }
            return null;
        }

        cachedFile = new File(cacheDir, fileName);

        if (cachedFile.exists()) {
            // On a cache hit, a task of another type renames the saved copy for its own set type;
            // the download path keeps the download name.
            if (getTaskType() != TaskType.DOWNLOAD_RING) {
                fileName = RingtoneFileUtils.buildFileName(ringtone, ringSetType);
            }
            new Handler(Looper.getMainLooper()).post(this::onCachedFileReady);
        } else {
            apiService.downloadFileWithCallback(String.valueOf(ServerConfig.getInstance().pathUrls().newUrl(ringtone.getRingUrl())), cacheDir, fileName, this);
        }

        // Always null, and since the mode is SYNC, run with notify on also sends the callback this
        // null right away, before any download finishes.
        return null;
    }

    /**
     * Forced to SYNC, so run calls doWork on the calling thread whatever setMode was given.
     */
    @Override
    protected ExecutionMode getMode() {
        return ExecutionMode.SYNC;
    }
}
