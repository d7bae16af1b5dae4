// Stand-in for ExoPlayer's Player.EventListener default-method companion (obfuscated c.c.b.b.s2, "Player$EventListener$-CC"), which no registry here serves.
package c.c.b.b;

/**
 * The default bodies of the older EventListener methods, called by listeners that pass an event on: they do
 * nothing.
 */
public final class s2 {

    private s2() {
    }

    public static void e(r2.e_2 listener, boolean isLoading) {
    }

    public static void p(r2.e_2 listener, int reason) {
    }

    public static void u(r2.e_2 listener) {
    }

    public static void y(r2.e_2 listener, c.c.b.b.t3.s0 trackGroups, c.c.b.b.v3.q trackSelections) {
    }

    public static void n(r2.e_2 listener, boolean playWhenReady, int playbackState) {
    }
}
