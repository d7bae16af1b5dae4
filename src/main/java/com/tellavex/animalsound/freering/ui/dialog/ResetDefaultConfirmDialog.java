/*
 * Shows the reset confirmation question from a data-bound layout and hands the answer to the rest
 * of the app over the default EventBus rather than through a return value. onCreateView inflates
 * the binding and injects dependencies, then onViewCreated wires both buttons. The confirmed flag
 * set by the accept button is read once, in onDestroy. Both buttons only dismiss the dialog, so
 * the event goes out when the fragment is destroyed, not at the click.
 */
package com.tellavex.animalsound.freering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.EventBus;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.binding.QuestionDialogBinding;
import com.tellavex.animalsound.freering.base.BaseDialogFragment;
import com.tellavex.animalsound.freering.di.component.DialogComponent;
import com.tellavex.animalsound.freering.di.component.DialogComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.MainApp;

/**
 * Confirmation dialog. onDestroy posts a PositionState with code 1004 only when the user accepted, and
 * posts nothing otherwise.
 */
public class ResetDefaultConfirmDialog extends BaseDialogFragment {
    QuestionDialogBinding binding;
    private boolean confirmed = false;

    /**
     * Needs an attached fragment whose application context is MainApp; otherwise getContext or the
     * cast fails.
     */
    private DialogComponent createComponent() {
        return DialogComponentImpl.builder()
                .appComponent(((MainApp) getContext().getApplicationContext()).appComponent)
                .reposModule(new ReposModule(this))
                .build();

    }

    /**
     * Empty body: nothing happens when this hook runs.
     */
    @Override
    protected void onBackPressed() {

    }

    private void onConfirmClicked(View view) {
        dismiss();
        // Set after dismiss(). onDestroy reads it later and posts only when it is true.
        confirmed = true;
        // The same event goes to two trackers: the fully qualified one from the support package
        // and the imported one from the analytics package.
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_reset_ringtone");
        AnalyticsTracker.getInstance().logEvent("e2_reset_ringtone");
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void inject(DialogComponent component) {
        component.injectDialog(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before onViewCreated, which sets listeners on its buttons.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_reset_default_confirm, container, false);
        inject(createComponent());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel leaves confirmed false, so nothing is posted in that case.
        if (confirmed) EventBus.getDefault().post(new PositionState(1004, true));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnAccept.setOnClickListener(v -> onConfirmClicked(v));
        binding.btnCancel.setOnClickListener(v -> onCancelClicked(v));
    }
}
