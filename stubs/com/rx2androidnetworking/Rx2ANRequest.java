// Stand-in for rx2-android-networking's Rx2ANRequest, which no registry here serves; hands on to OkHttp and RxJava 2.
package com.rx2androidnetworking;

import com.androidnetworking.common.ANRequest;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * A request whose answer comes as an RxJava stream: the GET runs when the stream is subscribed, on the
 * subscribing thread, and fails with the ANError. A request cancelled by disposing the stream reports
 * nothing.
 */
public class Rx2ANRequest extends ANRequest {
    private static final Gson gson = new Gson();

    Rx2ANRequest(GetRequestBuilder builder) {
        super(builder);
    }

    Rx2ANRequest(DownloadBuilder builder) {
        super(builder);
    }

    /** The body parsed by Gson. */
    public <R> Observable<R> getObjectObservable(Class<R> type) {
        return observe(() -> gson.fromJson(fetchString(), type));
    }

    /** The body parsed by Gson. */
    public <R> Single<R> getObjectSingle(Class<R> type) {
        return observe(() -> gson.fromJson(fetchString(), type)).singleOrError();
    }

    /** The body as text. */
    public Observable<String> getStringObservable() {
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

    public static class GetRequestBuilder extends ANRequest.GetRequestBuilder<GetRequestBuilder> {

        public GetRequestBuilder(String url) {
            super(url);
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }

    public static class DownloadBuilder extends ANRequest.DownloadBuilder<DownloadBuilder> {

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url, dirPath, fileName);
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }
}
