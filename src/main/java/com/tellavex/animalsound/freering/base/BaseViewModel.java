/*
 * ViewModel base holding the data source, scheduler provider and a CompositeDisposable that
 * onCleared disposes, so subscriptions added through getDisposables end with the view model. The
 * view is held weakly and set through setView, which must come before getView.
 */
package com.tellavex.animalsound.freering.base;

import androidx.lifecycle.ViewModel;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public abstract class BaseViewModel <N> extends ViewModel {

    private CompositeDisposable disposables;

    /**
     * Weak so the view model does not keep a destroyed view alive; getView returns null once the
     * view is collected.
     */
    private WeakReference<N> viewRef;
    private final RingtoneDataSource ringtoneDataSource;
    private final SchedulerProvider schedulerProvider;
    public BaseViewModel(RingtoneDataSource ringtoneDataSource,
                         SchedulerProvider schedulerProvider) {
        this.ringtoneDataSource = ringtoneDataSource;
        this.schedulerProvider = schedulerProvider;
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public RingtoneDataSource getRingtoneDataSource() {
        return ringtoneDataSource;
    }

    public N getView() {
        // Throws NullPointerException if setView was never called.
        return viewRef.get();
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public void setView(N view) {
        this.viewRef = new WeakReference<N>(view);
    }
}
