// Stand-in for Fast Android Networking's ANError (obfuscated c.a.e.a_2), which no registry here serves.
package c.a.e;

/**
 * Why a request failed: the transport error, or the HTTP status of an unsuccessful answer.
 */
public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }

    public a_2(Throwable cause) {
        super(cause);
    }
}
