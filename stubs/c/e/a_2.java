// Stand-in for rx2-android-networking's Rx2ANRequest (obfuscated c.e.a_2), which no registry here serves; hands on to OkHttp and RxJava 2.
package c.e;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * A request whose answer comes as an RxJava stream: the GET runs when the stream is subscribed, on the
 * subscribing thread, and fails with the ANError (c.a.e.a_2). A request cancelled by disposing the stream
 * reports nothing. Member names are the callers':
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
        return observe(() -> gson.fromJson(fetchString(), type));
    }

    /** getObjectSingle: the body parsed by Gson. */
    public <R> Single<R> T(Class<R> type) {
        return observe(() -> gson.fromJson(fetchString(), type)).singleOrError();
    }

    /** getStringObservable: the body as text. */
    public Observable<String> U() {
        return observe(this::fetchString);
    }

    private static <R> Observable<R> observe(Callable<R> request) {
        return Observable.create(emitter -> {
            R value;
            try {
                value = request.call();
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(value);
            emitter.onComplete();
        });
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
