// Stand-in for rx2-android-networking's Rx2AndroidNetworking (obfuscated c.e.b_2), which no registry here serves.
package c.e;

/**
 * Starts requests. Member names are the callers': b get, a download.
 */
public final class b_2 {

    private b_2() {
    }

    /** get */
    public static a_2.b_2 b(String url) {
        return new a_2.b_2(url);
    }

    /** download to dirPath/fileName */
    public static a_2.a_3 a(String url, String dirPath, String fileName) {
        return new a_2.a_3(url, dirPath, fileName);
    }
}
