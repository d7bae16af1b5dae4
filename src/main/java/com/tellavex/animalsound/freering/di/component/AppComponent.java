/*
 * Application-wide contract: injects MainApp, exposes the ringtone data source and scheduler
 * provider, and is built from an Application through its Builder.
 */
package com.tellavex.animalsound.freering.di.component;

import android.app.Application;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

public interface AppComponent {
  void inject(MainApp app);

  RingtoneDataSource getRingtoneDataSource();

  SchedulerProvider getSchedulerProvider();

  interface Builder {
    Builder application(Application application);

    AppComponent build();
  }
}
