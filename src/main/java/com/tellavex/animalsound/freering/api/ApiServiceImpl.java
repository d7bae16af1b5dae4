/*
 * Carries out the ApiService calls with the Rx2 Fast Android Networking library, each method
 * building one GET or download request. Six of the eight methods add the app-wide headers from
 * MainApp.buildHeaders. Only fetchAppInfo, fetchString and downloadFileWithCallback set the
 * injected OkHttpClient on their request. URLs come either from the caller or from ServerConfig,
 * whose builders read the singleton config and preferences each time they run.
 */
package com.tellavex.animalsound.freering.api;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.data.model.api.AnimalData;
import com.tellavex.animalsound.freering.data.model.api.AppResponse;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.api.config.UrlProvider;
import com.tellavex.animalsound.freering.util.Logger;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class ApiServiceImpl implements ApiService {

    private OkHttpClient okHttpClient;

    /**
     * ApiService constructor, It's use for dependency Injection
     *
     * @param apiRequest
     */
    public ApiServiceImpl(ApiRequest apiRequest, OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public Single<AnimalData> fetchAnimals() {
        // getCountryCodeUrl formats the lang/country value into a template and also writes that
        // value to preferences, so every call here has that side effect.
        String url = ServerConfig.getInstance().getCountryCodeUrl();
        Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>URL: " + url);
        Rx2ANRequest.GetRequestBuilder network = Rx2AndroidNetworking.get(url);
        network.r();
        // The response body is parsed into AnimalData; no headers or custom client are attached to
        // this request.
        return network.build().getObjectSingle(AnimalData.class);

    }

    @Override
    public Observable<String> fetchText(String url) {
        Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>URL: " + url);
        Rx2ANRequest.GetRequestBuilder network = Rx2AndroidNetworking.get(url);
        network.addHeaders(MainApp.getInstance().buildHeaders());
        return network.build().getStringObservable();
    }

    @Override
    public Observable<AppResponse> fetchAppInfo() {

        UrlProvider urlProvider = ServerConfig.getInstance().getInfoUrl();
        // The URL is built now, from the info template filled with lang/country,
        // MainApp.ANDROID_ID, SecurityToken.d() and the first-open flag, prefixed with the domain.
        String url = urlProvider.buildUrl();
        Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>URL: " + url);
        Rx2ANRequest.GetRequestBuilder network = Rx2AndroidNetworking.get(url);
        network.setOkHttpClient(okHttpClient);
        network.addHeaders(MainApp.getInstance().buildHeaders());
        return network.build().getObjectObservable(AppResponse.class);
    }

    @Override
    public void downloadFile(String downloadUrl, File downloadFolder, String fileName) {
        // The body is written under tmp_ plus fileName, so the final name only appears once the
        // whole download finishes; the tag groups requests for one file name so the library can
        // find or cancel them together.
        Rx2AndroidNetworking.download(downloadUrl, downloadFolder.getAbsolutePath(), "tmp_" + fileName)
                .addHeaders(MainApp.getInstance().buildHeaders())
                .setTag("Download_" + fileName)
                .setPriority(Priority.HIGH)
                .build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onError(ANError error) {
                    }

                    @Override
                    public void onDownloadComplete() {
                        // On completion the temp file is renamed within the same folder; for
                        // example, fileName bark.mp3 downloads as tmp_bark.mp3 and then becomes
                        // bark.mp3.
                        File tmpFile = new File(downloadFolder, "tmp_" + fileName);
                        tmpFile.renameTo(new File(downloadFolder, fileName));
                    }
                });
    }

    @Override
    public void fetchWithListener(String url, c.a.g.l listener) {
        Rx2ANRequest.GetRequestBuilder network = Rx2AndroidNetworking.get(url);
        network.addHeaders(MainApp.getInstance().buildHeaders());
        network.build().p(listener);
    }

    @Override
    public Observable<String> getCountryCode() {
        // Produces countryUrl + "?lang=" + device language, e.g. ending "?lang=en". No headers or
        // client are attached, unlike the other fetches.
        String link = ServerConfig.countryUrl
                .concat("?lang=")
                .concat(Locale.getDefault().getLanguage());

        return Rx2AndroidNetworking
                .get(link)
                .build()
                .getStringObservable();
    }

    @Override
    public Observable<String> fetchString(String url) {
        Rx2ANRequest.GetRequestBuilder network = Rx2AndroidNetworking.get(url);
        // Unlike fetchText, this request goes through the injected OkHttpClient while adding the
        // same headers.
        network.setOkHttpClient(okHttpClient);
        network.addHeaders(MainApp.getInstance().buildHeaders());
        return network.build().getStringObservable();
    }

    @Override
    public void downloadFileWithCallback(String downloadUrl,
                                         File downloadFolder, String fileName, DownloadListener callback) {
        // Writes straight to fileName with no temp name or rename step; progress, completion and
        // errors all go to the caller's listener.
        Rx2AndroidNetworking.download(downloadUrl,
                        downloadFolder.getAbsolutePath(), fileName)
                .addHeaders(MainApp.getInstance().buildHeaders())
                .setOkHttpClient(okHttpClient)
                .setTag("Download_" + fileName)
                .setPriority(Priority.HIGH)
                .build()
                .startDownload(callback);
    }
}
