// Stand-in for ExoPlayer's Player.Listener default-method companion (obfuscated c.c.b.b.t2, "Player$Listener$-CC"), which no registry here serves.
package c.c.b.b;

import java.util.List;

/**
 * The default bodies of the Listener methods, called by listeners that pass an event on: they do nothing.
 */
public final class t2 {

    private t2() {
    }

    public static void f(r2.e_2 listener, r2 player, r2.d_2 events) {
    }

    public static void u(r2.e_2 listener, i3 timeline, int reason) {
    }

    public static void i(r2.e_2 listener, f2 mediaItem, int reason) {
    }

    public static void v(r2.e_2 listener, j3 tracksInfo) {
    }

    public static void j(r2.e_2 listener, g2 mediaMetadata) {
    }

    public static void s(r2.e_2 listener, boolean skipSilenceEnabled) {
    }

    public static void x(r2.e_2 listener, float volume) {
    }

    public static void t(r2.e_2 listener, int width, int height) {
    }

    public static void a(r2.e_2 listener, c.c.b.b.n3.p audioAttributes) {
    }

    public static void b(r2.e_2 listener, r2.b_2 availableCommands) {
    }

    public static void c(r2.e_2 listener, List<?> cues) {
    }

    public static void w(r2.e_2 listener, c.c.b.b.y3.z videoSize) {
    }

    public static void k(r2.e_2 listener, c.c.b.b.s3.a_2 metadata) {
    }

    public static void g(r2.e_2 listener, boolean isLoading) {
    }

    public static void r(r2.e_2 listener, int repeatMode) {
    }

    public static void p(r2.e_2 listener, r2.f_2 oldPosition, r2.f_2 newPosition, int reason) {
    }

    public static void q(r2.e_2 listener) {
    }

    public static void h(r2.e_2 listener, boolean isPlaying) {
    }

    public static void l(r2.e_2 listener, boolean playWhenReady, int reason) {
    }

    public static void n(r2.e_2 listener, int playbackSuppressionReason) {
    }

    public static void m(r2.e_2 listener, q2 playbackParameters) {
    }

    public static void d(r2.e_2 listener, r1 deviceInfo) {
    }

    public static void e(r2.e_2 listener, int volume, boolean muted) {
    }

    public static void o(r2.e_2 listener, o2 error) {
    }
}
