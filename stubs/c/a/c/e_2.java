// Stand-in for Fast Android Networking's Priority (obfuscated c.a.c.e_2), which no registry here serves.
package c.a.c;

/**
 * The priority a request asks for. OkHttp, which runs the requests here, has no priorities, so it changes
 * nothing.
 */
public enum e_2 {
    HIGH
}
