package com.tellavex.animalsound.freering.ui.detail;

import com.tellavex.animalsound.freering.data.model.others.SetRingtoneResult;

import java.io.File;

/**
 * These are the screen callbacks DetailPresenter calls. The favorite calls take the online flag
 * from the ringtone.
 */
public interface DetailView {
    void navigateBack();

    void showPermissionDialog();

    void setFavorite(boolean online);

    void clearFavorite(boolean online);

    void showProgress();

    void hideProgress();

    void setRingType(int type);

    void onSetRingtoneSuccess(SetRingtoneResult resultTask);

    void onSetRingtoneFailed(SetRingtoneResult holder);

    void onDownloadSuccess(File downloadedPath);

    void onDownloadFailed();
}
