// Stand-in for Fast Android Networking's listener for a text answer (StringRequestListener or OkHttpResponseAndStringRequestListener; which one is not known, so it keeps the callers' name c.a.g.l), which no registry here serves.
package c.a.g;

import com.androidnetworking.error.ANError;

/**
 * Told, on the main looper, how a request for text ended: a onError, b onResponse.
 */
public interface l {

    /** onError */
    void a(ANError error);

    /** onResponse */
    void b(String response);
}
