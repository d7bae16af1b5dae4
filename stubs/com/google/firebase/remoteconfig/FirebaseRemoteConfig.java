// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase.remoteconfig), which no registry here serves.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Holds no remote values: a fetch completes unsuccessfully (its listeners run on the main looper) and every
 * string value is the default "".
 */
public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** There is no Remote Config service to fetch from, so the task fails. */
    public Task<Boolean> fetchAndActivate() {
        return new FailedFetch();
    }

    /** No value is ever fetched, so this is the default for strings. */
    public String getString(String key) {
        return "";
    }

    /** A fetch that has failed; each listener added runs once, posted on the main looper. */
    private static final class FailedFetch extends Task<Boolean> {

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public Task<Boolean> addOnCompleteListener(OnCompleteListener<Boolean> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }
    }
}
