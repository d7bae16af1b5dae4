// Stand-in for room-rxjava2's androidx.room.EmptyResultSetException, which no registry here serves (only room-runtime is).
package androidx.room;

/**
 * Thrown by a DAO's Single query that found no row.
 */
public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
