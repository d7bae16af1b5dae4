// Stand-in for Fast Android Networking's DownloadListener (obfuscated c.a.g.d_2), which no registry here serves.
package c.a.g;

import c.a.e.a_2;

/**
 * Told, on the main looper, how a download ended: a onError, b onDownloadComplete.
 */
public interface d_2 {

    /** onError */
    void a(a_2 error);

    /** onDownloadComplete */
    void b();
}
