/*
 * Shows a yes/no confirmation from the setting-confirm layout and reports the answer through
 * EventBus. onCreateView inflates the binding and runs dependency injection, and onViewCreated
 * then wires the accept and cancel buttons. Both buttons and the back hook close the dialog by
 * popping the navigation back stack. The confirmed flag starts false and only the accept button
 * sets it. onDestroy reads it and posts a PositionState with code 1000 and that flag.
 */
package com.tellavex.animalsound.freering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import org.greenrobot.eventbus.EventBus;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.base.BaseDialogFragment;
import com.tellavex.animalsound.freering.binding.AnimalQuestionBinding;
import com.tellavex.animalsound.freering.di.component.DialogComponent;
import com.tellavex.animalsound.freering.di.component.DialogComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.util.Logger;

public class ConfirmSettingDialog extends BaseDialogFragment {
    /**
     * Set in onCreateView and read in onViewCreated, which the fragment lifecycle calls
     * afterwards, so the button lookups find it filled.
     */
    AnimalQuestionBinding binding;

    private boolean confirmed;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment machinery adds the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_setting_confirm, container, false);
        View view = binding.getRoot();

        injectInto(buildComponent());
        return view;
    }

    /**
     * The event is posted every time onDestroy runs, accepted or not, so listeners must read the boolean
     * rather than treat the event itself as acceptance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notify listeners of the dialog result
        EventBus.getDefault().post(new PositionState(1000, confirmed));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnAccept.setOnClickListener(this::onConfirmClick);
        binding.btnCancel.setOnClickListener(this::onCancelClick);
    }

    /**
     * Closes like the cancel button, so confirmed stays false and onDestroy posts false. A failed
     * pop is only logged.
     */
    @Override
    protected void onBackPressed() {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> ConfirmSettingDialog pop error");
        }
    }

    /**
     * Casts the application context to MainApp to reach its appComponent, so getContext must be
     * non-null, which holds while onCreateView runs.
     */
    private DialogComponent buildComponent() {
        return DialogComponentImpl.builder()
                .appComponent(((MainApp) getContext()
                        .getApplicationContext()).appComponent)
                .reposModule(new ReposModule(this))
                .build();
    }

    private void onConfirmClick(View view) {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> ConfirmSettingDialog pop error");
        }
        // The flag is set after the pop call, so onDestroy reports true only if it runs after this
        // handler returns.
        confirmed = true;
    }

    /**
     * Leaves confirmed false, so onDestroy reports the dialog as declined.
     */
    private void onCancelClick(View view) {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> ConfirmSettingDialog pop error");
        }
    }

    private void injectInto(DialogComponent component) {
        component.injectConfirmSetting(this);
    }
}
