// Stand-in for metrics.client.api.MetricUnit (an unknown monitoring client that no registry serves).
package metrics.client.api;

/**
 * The unit of a recorded value.
 */
public enum MetricUnit {
    NONE
}
