/*
 * OkHttp interceptor that forwards the request unchanged. When the response is marked gzip and has
 * a body, it swaps in a body that inflates the bytes as they are read.
 */
package com.tellavex.animalsound.freering.data.remote.config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.GzipSource;
import okio.Okio;

/**
 * Unzips a response body that arrives gzip-encoded, so callers read plain text.
 */
public class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null || !"gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            return response;
        }
        // The encoding and length headers describe the compressed bytes, so both are dropped; -1
        // marks the new body's length as unknown.
        return response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(ResponseBody.create(Okio.buffer(new GzipSource(body.source())), body.contentType(), -1L))
                .build();
    }
}
