// Stand-in for Fast Android Networking's ANRequest (obfuscated c.a.c.a_2), which no registry here serves; hands on to OkHttp.
package c.a.c;

import android.os.Handler;
import android.os.Looper;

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
 * client (or a shared default one). Member names are the callers': p getAsString, Q startDownload.
 */
public class a_2 {
    private static OkHttpClient defaultClient;

    private final String url;
    private final Map<String, String> headers;
    private final OkHttpClient client;
    private final String dirPath;
    private final String fileName;

    protected a_2(k<?> builder) {
        this(builder.url, builder.headers, builder.client, null, null);
    }

    protected a_2(j_2<?> builder) {
        this(builder.url, builder.headers, builder.client, builder.dirPath, builder.fileName);
    }

    private a_2(String url, Map<String, String> headers, OkHttpClient client, String dirPath, String fileName) {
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
    protected String fetchString() throws c.a.e.a_2 {
        try (Response response = newCall().execute()) {
            if (!response.isSuccessful()) {
                throw new c.a.e.a_2("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            throw new c.a.e.a_2(e);
        }
    }

    /** getAsString: runs the GET on a background thread; the listener is told on the main looper. */
    public void p(final c.a.g.l listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = fetchString();
                main.post(() -> listener.b(body));
            } catch (c.a.e.a_2 error) {
                main.post(() -> listener.a(error));
            }
        }, "request " + url).start();
    }

    /** Runs the GET on the calling thread and writes the body of a successful answer to the file. */
    private void fetchToFile(File file) throws c.a.e.a_2 {
        try (Response response = newCall().execute()) {
            if (!response.isSuccessful()) {
                throw new c.a.e.a_2("HTTP " + response.code() + " for " + url);
            }
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new c.a.e.a_2("Cannot create " + dir);
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new c.a.e.a_2(e);
        }
    }

    /**
     * startDownload: runs the GET on a background thread and writes the body to dirPath/fileName (a failed
     * download leaves no file); the listener is told on the main looper.
     */
    public void Q(final c.a.g.d_2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(dirPath, fileName);
        new Thread(() -> {
            try {
                fetchToFile(file);
                main.post(listener::b);
            } catch (c.a.e.a_2 error) {
                file.delete();
                main.post(() -> listener.a(error));
            }
        }, "download " + url).start();
    }

    /**
     * GetRequestBuilder. Member names are the callers': q addHeaders, r getResponseOnlyFromNetwork,
     * s setOkHttpClient.
     */
    public static class k<T extends k<T>> {
        final String url;
        final Map<String, String> headers = new HashMap<>();
        OkHttpClient client;

        public k(String url) {
            this.url = url;
        }

        /** addHeaders */
        @SuppressWarnings("unchecked")
        public T q(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return (T) this;
        }

        /** getResponseOnlyFromNetwork: nothing is cached here, so every answer comes from the network anyway. */
        @SuppressWarnings("unchecked")
        public T r() {
            return (T) this;
        }

        /** setOkHttpClient */
        @SuppressWarnings("unchecked")
        public T s(OkHttpClient client) {
            this.client = client;
            return (T) this;
        }
    }

    /**
     * DownloadBuilder. Member names are the callers': o addHeaders, p setOkHttpClient, q setPriority,
     * r setTag.
     */
    public static class j_2<T extends j_2<T>> {
        final String url;
        final String dirPath;
        final String fileName;
        final Map<String, String> headers = new HashMap<>();
        OkHttpClient client;

        public j_2(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** addHeaders */
        @SuppressWarnings("unchecked")
        public T o(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return (T) this;
        }

        /** setOkHttpClient */
        @SuppressWarnings("unchecked")
        public T p(OkHttpClient client) {
            this.client = client;
            return (T) this;
        }

        /** setPriority (no effect: OkHttp has no priorities) */
        @SuppressWarnings("unchecked")
        public T q(e_2 priority) {
            return (T) this;
        }

        /** setTag (no effect: nothing cancels by tag here) */
        @SuppressWarnings("unchecked")
        public T r(Object tag) {
            return (T) this;
        }
    }
}
