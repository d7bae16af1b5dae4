/*
 * Declares the network calls the app uses: typed and string fetches returned as RxJava Single or
 * Observable, a listener-driven fetch, and two file downloads into a given folder, one with a
 * caller-supplied DownloadListener and one without.
 */
package com.tellavex.animalsound.freering.api;

import com.androidnetworking.interfaces.DownloadListener;
import com.tellavex.animalsound.freering.data.model.api.AnimalData;
import com.tellavex.animalsound.freering.data.model.api.AppResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;

public interface ApiService {

    Single<AnimalData> fetchAnimals();

    Observable<String> fetchText(String url);

    Observable<String> fetchString(String url);

    Observable<AppResponse> fetchAppInfo();

    void fetchWithListener(String url, c.a.g.l listener);

    Observable<String> getCountryCode();

    void downloadFile(String downloadUrl, File downloadFolder, String fileName);
    void downloadFileWithCallback(String downloadUrl, File downloadFolder, String fileName, DownloadListener callback);
}
