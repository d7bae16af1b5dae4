// Stand-in for Fast Android Networking's DownloadListener, which no registry here serves.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/**
 * Told, on the main looper, how a download ended.
 */
public interface DownloadListener {

    void onError(ANError error);

    void onDownloadComplete();
}
