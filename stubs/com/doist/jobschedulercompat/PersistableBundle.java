// Stand-in for JobSchedulerCompat's PersistableBundle, which no registry here serves; hands on to android.os.PersistableBundle.
package com.doist.jobschedulercompat;

/**
 * Job extras.
 */
public final class PersistableBundle {
    final android.os.PersistableBundle bundle;

    public PersistableBundle() {
        this(new android.os.PersistableBundle());
    }

    PersistableBundle(android.os.PersistableBundle bundle) {
        this.bundle = bundle;
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public int getInt(String key) {
        return bundle.getInt(key);
    }
}
