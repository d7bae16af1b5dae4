// Stand-in for JobSchedulerCompat's PersistableBundle (obfuscated c.b.a.e_2), which no registry here serves; hands on to android.os.PersistableBundle.
package c.b.a;

import android.os.PersistableBundle;

/**
 * Job extras. Member names are the callers': g putString, f putInt, d getString, b getInt.
 */
public final class e_2 {
    final PersistableBundle bundle;

    public e_2() {
        this(new PersistableBundle());
    }

    e_2(PersistableBundle bundle) {
        this.bundle = bundle;
    }

    /** putString */
    public void g(String key, String value) {
        bundle.putString(key, value);
    }

    /** putInt */
    public void f(String key, int value) {
        bundle.putInt(key, value);
    }

    /** getString */
    public String d(String key) {
        return bundle.getString(key);
    }

    /** getInt */
    public int b(String key) {
        return bundle.getInt(key);
    }
}
