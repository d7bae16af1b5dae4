// Stand-in for Fast Android Networking's StringRequestListener (obfuscated c.a.g.l), which no registry here serves.
package c.a.g;

import c.a.e.a_2;

/**
 * Told, on the main looper, how a request for text ended: a onError, b onResponse.
 */
public interface l {

    /** onError */
    void a(a_2 error);

    /** onResponse */
    void b(String response);
}
