// Stand-in for Play services' OnCompleteListener (com.google.android.gms.tasks), which no registry here serves.
package com.google.android.gms.tasks;

/**
 * Told when a task has completed, successfully or not.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
