/*
 * Dagger factory for ApiRequest.Headers: get reads the user-agent and accept-encoding strings from
 * two providers and passes them, in that order, to the Headers constructor.
 */
package com.tellavex.animalsound.freering.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadersFactory implements Factory<ApiRequest.Headers> {
    private final Provider<String> userAgentProvider;
    private final Provider<String> acceptEncodingProvider;

    public HeadersFactory(Provider<String> userAgentProvider, Provider<String> acceptEncodingProvider) {
        this.userAgentProvider = userAgentProvider;
        this.acceptEncodingProvider = acceptEncodingProvider;
    }

    public static HeadersFactory create(Provider<String> userAgentProvider, Provider<String> acceptEncodingProvider){
        return new HeadersFactory(userAgentProvider, acceptEncodingProvider);
    }
    @Override
    public ApiRequest.Headers get() {
        // Both values are plain Strings, so swapping the two providers would put each string in
        // the other header field without any error.
        return newInstance(userAgentProvider.get(), acceptEncodingProvider.get());
    }

    public static ApiRequest.Headers newInstance(String userAgent, String acceptEncoding) {
        return new ApiRequest.Headers(userAgent, acceptEncoding);
    }
}
