// Stand-in for ExoPlayer's upstream.HttpDataSource, which no registry here serves.
package com.google.android.exoplayer2.upstream;

/**
 * A data source read over HTTP.
 */
public interface HttpDataSource extends DataSource {

    /** A header sent with the request. */
    void setRequestProperty(String name, String value);
}
