/*
 * View model for the policy screen. Its only action forwards a back click to the attached
 * PolicyView, which must first have been set with setView.
 */
package com.tellavex.animalsound.freering.ui.policy;

import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.base.BaseViewModel;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

public class PolicyViewModel extends BaseViewModel<PolicyView> {
    public PolicyViewModel(RingtoneDataSource dataSource,
                           SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    public void onBackClicked() {
        getView().goBack();
    }
}
