// Stand-in for metrics.client.api.MetricsTracker (an unknown monitoring client that no registry serves).
package metrics.client.api;

/**
 * Makes events under a keyword.
 */
public final class MetricsTracker {

    MetricsTracker() {
    }

    public MetricsEvent newEvent(String keyword) {
        return new MetricsEvent(keyword);
    }
}
