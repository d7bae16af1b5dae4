package com.tellavex.animalsound.freering.api.config;

/**
 * Base UrlProvider
 */

public abstract class UrlProvider {

    /**
     * Build Url
     *
     * @return Url
     */
    public abstract String buildUrl();

    /**
     * Logging or concatenating a provider calls buildUrl, including any side effects it has.
     */
    @Override
    public String toString() {
        return this.buildUrl();
    }
}
