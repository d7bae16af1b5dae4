// Stand-in for the Google Mobile Ads SDK's AdError (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

/**
 * An error from the ads stand-in: a code, a message and the domain that raised it.
 */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Gives plain text here, where the SDK's AdError gives a JSON string.
        return domain + " error " + code + ": " + message;
    }
}
