/*
 * Dagger factory that yields an ApiServiceImpl: get asks the ApiRequest provider and then the
 * OkHttpClient provider, and hands both to newInstance, which calls the constructor.
 */
package com.tellavex.animalsound.freering.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements Factory<ApiServiceImpl> {
    private final Provider<ApiRequest> apiRequestProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public ApiServiceFactory(Provider<ApiRequest> apiRequestProvider, Provider<OkHttpClient> okHttpClientProvider) {
        this.apiRequestProvider = apiRequestProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static ApiServiceFactory create(Provider<ApiRequest> apiRequestProvider, Provider<OkHttpClient> okHttpClientProvider){
        return new ApiServiceFactory(apiRequestProvider, okHttpClientProvider);
    }

    @Override
    public ApiServiceImpl get() {
        // Each call to get builds a new ApiServiceImpl; sharing one instance depends on a scope
        // applied where this factory is used.
        return newInstance(apiRequestProvider.get(), okHttpClientProvider.get());
    }

    public static ApiServiceImpl newInstance(ApiRequest apiRequest, OkHttpClient okHttpClient) {
        return new ApiServiceImpl(apiRequest, okHttpClient);
    }
}
