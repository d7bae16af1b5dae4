// Stand-in for Fast Android Networking's ANRequest, which no registry here serves; hands on to OkHttp.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * A GET request (for text, or a download to a file) run by OkHttp, with the given headers and the given
 * client (or a shared default one). p is the getAs... call of the listener c.a.g.l (getAsString or
 * getAsOkHttpResponseAndString; which one is not known), so it keeps the callers' name.
 */
public class ANRequest {
    /**
     * A new thread is started for every request in p and startDownload below, where the library
     * runs requests on its own pooled executor.
     */
    private static OkHttpClient defaultClient;

    private final String url;
    private final Map<String, String> headers;
    private final OkHttpClient client;
    private final String dirPath;
    private final String fileName;

    protected ANRequest(GetRequestBuilder<?> builder) {
        this(builder.url, builder.headers, builder.client, null, null);
    }

    protected ANRequest(DownloadBuilder<?> builder) {
        this(builder.url, builder.headers, builder.client, builder.dirPath, builder.fileName);
    }

    private ANRequest(String url, Map<String, String> headers, OkHttpClient client, String dirPath, String fileName) {
        this.url = url;
        this.headers = new HashMap<>(headers);
        this.client = client != null ? client : defaultClient();
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    private static synchronized OkHttpClient defaultClient() {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }

    private Call newCall() {
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return client.newCall(request.build());
    }

    /** Runs the GET on the calling thread and gives the body of a successful answer as text. */
    protected String fetchString() throws ANError {
        try (Response response = newCall().execute()) {
            if (!response.isSuccessful()) {
                // An unsuccessful status becomes an ANError with only a message and the body is
                // never read, whereas the library's error keeps the status code and body.
                throw new ANError("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            throw new ANError(e);
        }
    }

    /** Runs the GET on a background thread; the listener is told on the main looper. */
    public void p(final c.a.g.l listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = fetchString();
                main.post(() -> listener.b(body));
            } catch (ANError error) {
                main.post(() -> listener.a(error));
            }
        }, "request " + url).start();
    }

    /** Runs the GET on the calling thread and writes the body of a successful answer to the file. */
    private void fetchToFile(File file) throws ANError {
        try (Response response = newCall().execute()) {
            if (!response.isSuccessful()) {
                throw new ANError("HTTP " + response.code() + " for " + url);
            }
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new ANError("Cannot create " + dir);
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new ANError(e);
        }
    }

    /**
     * Runs the GET on a background thread and writes the body to dirPath/fileName (a failed
     * download leaves no file); the listener is told on the main looper.
     */
    public void startDownload(final DownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(dirPath, fileName);
        new Thread(() -> {
            try {
                fetchToFile(file);
                main.post(listener::onDownloadComplete);
            } catch (ANError error) {
                file.delete();
                main.post(() -> listener.onError(error));
            }
        }, "download " + url).start();
    }

    /**
     * Builds a GET. r is a no-argument option, doNotCacheResponse or getResponseOnlyFromNetwork (which one
     * is not known), so it keeps the callers' name.
     */
    public static class GetRequestBuilder<T extends GetRequestBuilder<T>> {
        final String url;
        final Map<String, String> headers = new HashMap<>();
        OkHttpClient client;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public T addHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return (T) this;
        }

        /** Nothing is cached here, so every answer comes from the network anyway. */
        @SuppressWarnings("unchecked")
        public T r() {
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return (T) this;
        }
    }

    /**
     * Builds a download to dirPath/fileName.
     */
    public static class DownloadBuilder<T extends DownloadBuilder<T>> {
        final String url;
        final String dirPath;
        final String fileName;
        final Map<String, String> headers = new HashMap<>();
        OkHttpClient client;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        @SuppressWarnings("unchecked")
        public T addHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return (T) this;
        }

        /** No effect: OkHttp has no priorities. */
        @SuppressWarnings("unchecked")
        public T setPriority(Priority priority) {
            return (T) this;
        }

        /** No effect: nothing cancels by tag here. */
        @SuppressWarnings("unchecked")
        public T setTag(Object tag) {
            return (T) this;
        }
    }
}
