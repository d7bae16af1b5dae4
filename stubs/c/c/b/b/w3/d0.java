// Stand-in for ExoPlayer's upstream.HttpDataSource (obfuscated c.c.b.b.w3.d0), which no registry here serves.
package c.c.b.b.w3;

/**
 * A data source read over HTTP. Member name is the caller's: d setRequestProperty.
 */
public interface d0 extends q {

    /** setRequestProperty: a header sent with the request. */
    void d(String name, String value);
}
