// Stand-in for metrics.client.api.Monitoring (an unknown monitoring client that no registry serves).
package metrics.client.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The monitoring client: keeps every event it is given in memory, in order, and sends nothing (no endpoint,
 * no flush). A test reads them through {@link #getKeptEvents()}.
 */
public final class Monitoring {
    private static final List<String> keptEvents = Collections.synchronizedList(new ArrayList<>());
    private static MetricsTracker tracker;
    private static String userId;

    private Monitoring() {
    }

    public static synchronized void init(Context context, String appName, String apiKey, String deviceId) {
        tracker = new MetricsTracker();
    }

    public static synchronized MetricsTracker getTracker() {
        if (tracker == null) {
            throw new IllegalStateException("Monitoring.init has not been called");
        }
        return tracker;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    /** Nothing is queued for sending, so there is nothing to flush. */
    public static void flush() {
    }

    public static synchronized void shutdown() {
        tracker = null;
    }

    static void keep(String event) {
        keptEvents.add(event);
    }

    /** Test hook: every event counted or recorded so far ("keyword name=value[ unit]"), oldest first. */
    public static List<String> getKeptEvents() {
        return keptEvents;
    }
}
