// Stand-in for the callback of an unidentified HTTP helper library (obfuscated c.f.a.l), which no registry serves.
package c.f.a;

/**
 * Told, on the main looper, the body of a successful answer.
 */
public interface l {
    void b(String body);
}
