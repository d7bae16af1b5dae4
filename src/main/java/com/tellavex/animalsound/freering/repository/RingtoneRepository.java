/*
 * Implements RingtoneDataSource by forwarding each call unchanged to one of three collaborators.
 * Search logs, ringtones, animals and favourite ids go to the local store, fetches and downloads
 * go to the remote API, and the token comes from the token source. The Rx types are returned as
 * they come, with no scheduler or error handling added here.
 */
package com.tellavex.animalsound.freering.repository;

import android.content.Context;

import com.androidnetworking.interfaces.DownloadListener;
import com.google.gson.Gson;
import com.tellavex.animalsound.freering.data.local.db.LocalDataSource;
import com.tellavex.animalsound.freering.data.model.SearchLog;
import com.tellavex.animalsound.freering.data.model.api.AnimalData;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.api.AppResponse;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;
import com.tellavex.animalsound.freering.api.ApiService;
import com.tellavex.animalsound.freering.prefs.AccessTokenSource;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.List;

public class RingtoneRepository implements RingtoneDataSource {

    /**
     * Set once in the constructor; these three hold all of the repository's behaviour.
     */
    private final LocalDataSource localStore;
    private final AccessTokenSource accessTokens;
    private final ApiService remoteSource;

    public RingtoneRepository(Context context, LocalDataSource localStore, AccessTokenSource accessTokens, ApiService remoteSource, Gson gson) {
        this.localStore = localStore;
        this.accessTokens = accessTokens;
        this.remoteSource = remoteSource;
    }

    @Override
    public Single<List<SearchLog>> getSearchLogs() {
        return localStore.getSearchLogs();
    }

    @Override
    public Single<Ringtone> getRingtone(String filePath) {
        return localStore.getRingtone(filePath);
    }

    @Override
    public Single<AnimalData> fetchAnimals() {
        return remoteSource.fetchAnimals();
    }

    @Override
    public Observable<String> fetchText(String url) {
        return remoteSource.fetchText(url);
    }

    @Override
    public Observable<AppResponse> fetchAppInfo() {
        return remoteSource.fetchAppInfo();
    }

    /**
     * Returns nothing, so completion is not reported to the caller here; downloadFileWithCallback
     * reports it through its DownloadListener.
     */
    @Override
    public void downloadFile(String url, File targetFile, String fileName) {
        remoteSource.downloadFile(url, targetFile, fileName);
    }

    @Override
    public void fetchWithListener(String url, c.a.g.l fetchListener) {
        remoteSource.fetchWithListener(url, fetchListener);
    }

    @Override
    public Observable<String> getCountryCode() {
        return remoteSource.getCountryCode();
    }

    /**
     * A Completable, so callers learn only success or failure, not a value.
     */
    @Override
    public Completable addSearchLog(String keyword) {
        return localStore.addSearchLog(keyword);
    }

    @Override
    public Single<Long> saveRingtone(Ringtone ringtone) {
        return localStore.saveRingtone(ringtone);
    }

    @Override
    public Completable deleteSearchLog(String keyword) {
        return localStore.deleteSearchLog(keyword);
    }

    /**
     * A Maybe, so the result can also complete with no list.
     */
    @Override
    public Maybe<List<String>> getFavoriteIds() {
        return localStore.getFavoriteIds();
    }

    /**
     * Delegates to the injected token source, not to local or remote storage.
     */
    @Override
    public String getAccessToken() {
        return accessTokens.getAccessToken();
    }

    @Override
    public Observable<String> fetchString(String url) {
        return remoteSource.fetchString(url);
    }

    @Override
    public Single<Long> saveAnimal(AnimalRingInfo animalRingInfo) {
        return localStore.saveAnimal(animalRingInfo);
    }

    @Override
    public void downloadFileWithCallback(String url, File targetFile, String fileName, DownloadListener callback) {
        remoteSource.downloadFileWithCallback(url, targetFile, fileName, callback);
    }

    /**
     * The Single<Boolean> carries the local store's result of the delete.
     */
    @Override
    public Single<Boolean> deleteRingtone(Ringtone ringtone) {
        return localStore.deleteRingtone(ringtone);
    }

}
