/*
 * Declares one injection entry point for each screen activity: splash, fake screen, main, search
 * and policy. Each method receives an activity that already exists and fills it in place,
 * returning nothing. The implementation decides what gets attached.
 */
package com.tellavex.animalsound.freering.di.component;

import com.tellavex.animalsound.freering.ui.fakescreen.FakeScreenActivity;
import com.tellavex.animalsound.freering.ui.main.MainActivity;
import com.tellavex.animalsound.freering.ui.policy.PolicyScreenActivity;
import com.tellavex.animalsound.freering.ui.search.SearchActivity;
import com.tellavex.animalsound.freering.ui.splash.SplashActivity;

public interface ActivityComponent {
  void injectSplash(SplashActivity splashActivity);

  void injectFakeScreen(FakeScreenActivity fakeScreenActivity);

  void injectMain(MainActivity mainActivity);

  void injectSearch(SearchActivity searchActivity);

  void injectPolicyScreen(PolicyScreenActivity policyScreenActivity);

}
