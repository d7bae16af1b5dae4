package com.tellavex.animalsound.freering.api;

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

    /**
     * Only fetchAppInfo, fetchString and downloadFileWithCallback attach this client; the other
     * requests never set it.
     */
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
        // Building this URL also writes the current langCountry to prefs under
        // "last_country_code_data".
        String url = ServerConfig.getInstance().getCountryCodeUrl();
        Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>URL: " + url);
        c.a.c.a_2.k network = c.e.b_2.b(url);
        network.r();
        return ((c.e.a_2.b_2) network).t().T(AnimalData.class);

    }

    @Override
    public Observable<String> fetchText(String url) {
        Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>URL: " + url);
        c.a.c.a_2.k network = c.e.b_2.b(url);
        network.q(MainApp.getInstance().buildHeaders());
        return ((c.e.a_2.b_2) network).t().U();
    }

    @Override
    public Observable<AppResponse> fetchAppInfo() {

        // The URL is built once here, so it reflects langCountry and firstOpenFlag as they are at
        // call time.
        UrlProvider urlProvider = ServerConfig.getInstance().getInfoUrl();
        String url = urlProvider.buildUrl();
        Logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>URL: " + url);
        c.a.c.a_2.k network = c.e.b_2.b(url);
        network.s(okHttpClient);
        network.q(MainApp.getInstance().buildHeaders());
        return   ((c.e.a_2.b_2) network).t().S(AppResponse.class);
    }

    @Override
    public void downloadFile(String downloadUrl, File downloadFolder, String fileName) {
        // Writes to "tmp_" + fileName first so the final name only appears after the callback
        // renames it.
        final c.a.c.a_2.j_2 downloadRequest = c.e.b_2.a(downloadUrl, downloadFolder.getAbsolutePath(), "tmp_" + fileName)
                .o(MainApp.getInstance().buildHeaders())
                .r("Download_" + fileName)
                .q(c.a.c.e_2.HIGH);
        ((c.e.a_2.a_3) downloadRequest)
                .s()
                .Q(new c.a.g.d_2() {
                    @Override
                    public void a(c.a.e.a_2 progress) {
                    }

                    @Override
                    public void b() {
                        File tmpFile = new File(downloadFolder, "tmp_" + fileName);
                        // Example: fileName "a.mp3" is downloaded as tmp_a.mp3 and renamed to
                        // a.mp3 in the same folder.
                        tmpFile.renameTo(new File(downloadFolder, fileName));
                    }
                });
    }

    @Override
    public void fetchWithListener(String url, c.a.g.l listener) {
        c.a.c.a_2.k network = c.e.b_2.b(url);
        network.q(MainApp.getInstance().buildHeaders());
        ((c.e.a_2.b_2) network).t().p(listener);
    }

    @Override
    public Observable<String> getCountryCode() {
        // Produces countryUrl + "?lang=" + device language, e.g. ending "?lang=en". No headers or
        // client are attached, unlike the other fetches.
        String link = ServerConfig.countryUrl
                .concat("?lang=")
                .concat(Locale.getDefault().getLanguage());

            return c.e.b_2
                .b(link)
            .t()
                .U();
    }

    @Override
    public Observable<String> fetchString(String url) {
        c.a.c.a_2.k network = c.e.b_2.b(url);
        network.s(okHttpClient);
        network.q(MainApp.getInstance().buildHeaders());
        return   ((c.e.a_2.b_2) network).t().U();
    }

    @Override
    public void downloadFileWithCallback(String downloadUrl,
                                         File downloadFolder, String fileName, c.a.g.d_2 callback) {
        // Unlike downloadFile, this writes straight to fileName with no tmp_ step; completion
        // handling is left to the caller's callback.
        final c.a.c.a_2.j_2 downloadRequest = c.e.b_2.a(downloadUrl,
                        downloadFolder.getAbsolutePath(), fileName)
                .o(MainApp.getInstance().buildHeaders())
                .p(okHttpClient)
                .r("Download_" + fileName)
                .q(c.a.c.e_2.HIGH);
        ((c.e.a_2.a_3) downloadRequest)
                .s()
                .Q(callback);
    }
}
