/*
 * View-model for the fake ringtone screen. It only hands the ringtone data source and scheduler
 * provider to BaseViewModel and adds no behaviour of its own.
 */
package com.tellavex.animalsound.freering.ui.fakescreen;

import com.tellavex.animalsound.freering.base.BaseViewModel;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

public class FakeScreenPresenter extends BaseViewModel<Object> {

  public FakeScreenPresenter(RingtoneDataSource mRepository, SchedulerProvider mSchedulerProvider) {
    super(mRepository, mSchedulerProvider);
  }
}
