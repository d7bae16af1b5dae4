// Stand-in for metrics.client.api.MetricsEvent (an unknown monitoring client that no registry serves).
package metrics.client.api;

/**
 * One event under a keyword ("country=US,ringid=5" ...). Each count or record is kept by {@link Monitoring},
 * as "keyword name=value" or "keyword name=value unit", and sent nowhere.
 */
public final class MetricsEvent {
    private final String keyword;

    MetricsEvent(String keyword) {
        this.keyword = keyword;
    }

    public void count(String name, int value) {
        Monitoring.keep(keyword + " " + name + "=" + value);
    }

    public void record(String name, double value, MetricUnit unit) {
        Monitoring.keep(keyword + " " + name + "=" + value + " " + unit);
    }
}
