package com.tellavex.animalsound.freering.api;

import com.tellavex.animalsound.freering.data.model.api.AnimalData;
import com.tellavex.animalsound.freering.data.model.api.AppResponse;

import f.b.h_2;
import f.b.l;

import java.io.File;

/**
 * The download methods return nothing. Their result is a callback or the file written under
 * downloadFolder.
 */
public interface ApiService {

    l<AnimalData> fetchAnimals();

    h_2<String> fetchText(String url);

    h_2<String> fetchString(String url);

    h_2<AppResponse> fetchAppInfo();

    void fetchWithListener(String url, c.a.g.l listener);

    h_2<String> getCountryCode();

    void downloadFile(String downloadUrl, File downloadFolder, String fileName);
    void downloadFileWithCallback(String downloadUrl, File downloadFolder, String fileName, c.a.g.d_2 callback);
}
