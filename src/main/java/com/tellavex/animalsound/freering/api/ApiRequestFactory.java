/*
 * Dagger factory for ApiRequest: get pulls a Headers and an AuthParams from their providers on
 * each call and passes them to newInstance. The static create and newInstance let generated code
 * build the factory, or the request, without calling the constructor directly.
 */
package com.tellavex.animalsound.freering.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiRequestFactory implements Factory<ApiRequest> {

    private final Provider<ApiRequest.Headers> headersProvider;
    private final Provider<ApiRequest.AuthParams> authParamsProvider;

    public ApiRequestFactory(Provider<ApiRequest.Headers> headersProvider, Provider<ApiRequest.AuthParams> authParamsProvider) {
        this.headersProvider = headersProvider;
        this.authParamsProvider = authParamsProvider;
    }

    public static ApiRequestFactory create(Provider<ApiRequest.Headers> headersProvider, Provider<ApiRequest.AuthParams> authParamsProvider){
        return new ApiRequestFactory(headersProvider, authParamsProvider);
    }

    @Override
    public ApiRequest get() {
        // Providers are asked in argument order, Headers first; whether each call gets new objects
        // depends on how those providers are scoped.
        return newInstance(headersProvider.get(), authParamsProvider.get());
    }

    /**
     * The order is Headers, then AuthParams, as the ApiRequest constructor expects.
     */
    public static ApiRequest newInstance(ApiRequest.Headers headers, ApiRequest.AuthParams authParams) {
        return new ApiRequest(headers, authParams);
    }
}
