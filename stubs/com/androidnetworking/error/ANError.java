// Stand-in for Fast Android Networking's ANError, which no registry here serves.
package com.androidnetworking.error;

/**
 * Why a request failed: the transport error, or the HTTP status of an unsuccessful answer.
 */
public class ANError extends Exception {

    /**
     * No error code, body or detail is kept, unlike the library's ANError.
     */
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
