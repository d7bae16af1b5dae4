/*
 * Connects lifecycle dispatch to AppOpenAdManager: of the events passed in, only ON_CREATE has an
 * effect, calling onApplicationBecameActive.
 */
package com.tellavex.animalsound.freering.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/** Dispatches lifecycle events to AppOpenAdManager. */
public class AppOpenAdManager_LifecycleAdapter implements GeneratedAdapter {
  final AppOpenAdManager manager;

  AppOpenAdManager_LifecycleAdapter(AppOpenAdManager mgr) {
    manager = mgr;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      // The manager has no any-event handler, so that pass does nothing.
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With a logger, the call runs only if it approves this method name, so one dispatch invokes
      // it at most once.
      if (!hasLogger || logger.approveCall("onApplicationBecameActive", 1)) {
        manager.onApplicationBecameActive();
      }
    }
  }
}
