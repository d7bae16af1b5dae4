// Stand-in for the POST call of an unidentified HTTP helper library (obfuscated c.f.b.a_2), which no registry serves; hands on to OkHttp.
package c.f.b;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON. Member name is the caller's: m post.
 */
public final class a_2 {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttpClient client;

    private a_2() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Posts the JSON body to the url on a background thread; the callback gets the body of a successful
     * answer on the main looper. A failed post (bad url, no answer, unsuccessful status) calls nothing.
     */
    public static void m(String url, String json, final c.f.a.l callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response answer = response) {
                    if (answer.isSuccessful()) {
                        String body = answer.body().string();
                        main.post(() -> callback.b(body));
                    }
                }
            }
        });
    }
}
