// Stand-in for rx2-android-networking's Rx2ANRequest (obfuscated c.e.a_2), which no registry here serves; hands on to OkHttp and RxJava 2.
package c.e;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * A request whose answer comes as an RxJava stream: the GET runs when the stream is subscribed, on the
 * subscribing thread, and fails with the ANError (c.a.e.a_2). Member names are the callers':
 * S getObjectObservable, T getObjectSingle, U getStringObservable.
 */
public class a_2 extends c.a.c.a_2 {
    private static final Gson gson = new Gson();

    a_2(b_2 builder) {
        super(builder);
    }

    a_2(a_3 builder) {
        super(builder);
    }

    /** getObjectObservable: the body parsed by Gson. */
    public <R> Observable<R> S(Class<R> type) {
        return Observable.fromCallable(() -> gson.fromJson(fetchString(), type));
    }

    /** getObjectSingle: the body parsed by Gson. */
    public <R> Single<R> T(Class<R> type) {
        return Single.fromCallable(() -> gson.fromJson(fetchString(), type));
    }

    /** getStringObservable: the body as text. */
    public Observable<String> U() {
        return Observable.fromCallable(this::fetchString);
    }

    /** GetRequestBuilder; t build. */
    public static class b_2 extends c.a.c.a_2.k<b_2> {

        public b_2(String url) {
            super(url);
        }

        /** build */
        public a_2 t() {
            return new a_2(this);
        }
    }

    /** DownloadBuilder; s build. */
    public static class a_3 extends c.a.c.a_2.j_2<a_3> {

        public a_3(String url, String dirPath, String fileName) {
            super(url, dirPath, fileName);
        }

        /** build */
        public a_2 s() {
            return new a_2(this);
        }
    }
}
