/*
 * Tells the user that an alarm, notification sound or ringtone was set, and reports whether they
 * pressed accept. onCreate reads the ring type, and onViewCreated picks the matching title and
 * wires the buttons. Both buttons and the back hook pop the navigation back stack. onDestroy posts
 * a PositionState with code 1002 carrying confirmed, which only the accept button sets.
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
import com.tellavex.animalsound.freering.binding.AnimalSuccessBinding;
import com.tellavex.animalsound.freering.di.component.DialogComponent;
import com.tellavex.animalsound.freering.di.component.DialogComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.util.Logger;

public class SetRingSuccessDialog extends BaseDialogFragment {
    AnimalSuccessBinding binding;
    /**
     * Stays false for cancel and back, so onDestroy then posts false.
     */
    private boolean confirmed;
    /**
     * Defaults to 0 when no arguments are passed, which selects the alarm title.
     */
    private int ringType;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_setting_confirm_success, container, false);
        View view = binding.getRoot();
        injectInto(buildComponent());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Uses PermissionDialogArgs, so callers must pass the same typeRing argument that
            // PermissionDialog reads.
            PermissionDialogArgs args = PermissionDialogArgs.fromBundle(getArguments());
            ringType = args.getTypeRing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notify listeners of the dialog result
        EventBus.getDefault().post(new PositionState(1002, confirmed));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: 0 shows the alarm text and 1 the notification text. Any other value, such as 2
        // or 3, shows the ringtone text.
        if (ringType == 0) {
            binding.successTitle.setText(R.string.default_alarm_success);
        } else if (ringType == 1) {
            binding.successTitle.setText(R.string.default_notification_success);
        } else {
            binding.successTitle.setText(R.string.default_ringtone_success);
        }

        binding.btnAccept.setOnClickListener(this::onConfirmClick);
        binding.btnCancel.setOnClickListener(this::onCancelClick);
    }

    /**
     * Closes like cancel and leaves confirmed false; a failed pop is logged and the dialog stays.
     */
    @Override
    protected void onBackPressed() {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> SetRingSuccessDialog pop error");
        }
    }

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
            Logger.warn(e, ">>>> SetRingSuccessDialog pop error");
        }
        // Set after the pop call, so onDestroy reports true only if it runs after this handler
        // returns.
        confirmed = true;
    }

    private void onCancelClick(View view) {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> SetRingSuccessDialog pop error");
        }
    }

    private void injectInto(DialogComponent component) {
        component.injectSetRingSuccess(this);
    }
}
