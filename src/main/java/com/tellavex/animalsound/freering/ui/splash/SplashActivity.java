/*
 * Launcher activity. It logs a notification-open event when notificationIntentKey is true,
 * attaches itself to SplashPresenter and starts its loading. The presenter calls openMain once
 * loading ends, which starts MainActivity and finishes this screen.
 */
package com.tellavex.animalsound.freering.ui.splash;

import android.os.Bundle;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.base.BaseActivity;
import com.tellavex.animalsound.freering.binding.SplashBinding;
import com.tellavex.animalsound.freering.di.component.ActivityComponent;
import com.tellavex.animalsound.freering.ui.main.MainActivity;

/**
 * Launcher, and the screen a notification opens (with the extra notificationIntentKey). Its
 * layout shows the app name, a spinner and a note while SplashPresenter loads the data.
 */
public class SplashActivity extends BaseActivity<SplashBinding, SplashPresenter> {

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void injectDependencies(ActivityComponent activityComponent) {
        activityComponent.injectSplash(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to false, so a plain launcher start logs nothing.
        if (getIntent().getBooleanExtra("notificationIntentKey", false)) {
            AnalyticsTracker.getInstance().logNotificationOpen("e3_noti_open");
        }
        // setView must come before loadData, because the load callbacks call getView().openMain().
        viewModel.setView(this);
        viewModel.loadData(getApplicationContext());
    }

    public void openMain() {
        startActivity(MainActivity.createIntent(this));
        // finish removes the splash from the back stack, so pressing back on the main screen does
        // not return here.
        finish();
    }
}
