// Stand-in for room-rxjava2's androidx.room.RxRoom, which no registry here serves (only room-runtime is).
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * RxJava 2 helpers for the generated DAOs.
 */
public class RxRoom {

    /** A Single that runs the query each time it is subscribed, on the subscribing thread; a thrown
     *  EmptyResultSetException (no row) becomes its error. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
