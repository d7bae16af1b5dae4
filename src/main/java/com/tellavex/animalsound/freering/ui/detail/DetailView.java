package com.tellavex.animalsound.freering.ui.detail;

import com.tellavex.animalsound.freering.data.model.others.SetRingtoneResult;

import java.io.File;

/**
 * These are the screen callbacks DetailPresenter calls. showSetAsChoices and showDownloadButton
 * take the online flag from the ringtone.
 */
public interface DetailView {
    void showDeleteDialog();

    void requestDownload();

    void showSetAsChoices(boolean online);

    void showDownloadButton(boolean online);

    void deleteLocalFile();

    void showDeleteFailed();

    void setRingType(int type);

    void onSetRingtoneSuccess(SetRingtoneResult resultTask);

    void onSetRingtoneFailed(SetRingtoneResult holder);

    void onDownloadSuccess(File downloadedPath);

    void onDownloadFailed();
}
