// Stand-in for Play services' Task (com.google.android.gms.tasks), which no registry here serves.
package com.google.android.gms.tasks;

/**
 * An asynchronous operation; its completion listeners run on the main looper.
 */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
