/*
 * Lists the permissions the app still needs and reports whether the user chose to allow them.
 * onCreate reads the ring type and the optional reset-default flag from the arguments.
 * onViewCreated hides the contacts and storage sections that no longer apply, then wires the allow
 * and deny buttons. Both buttons close the dialog. onDestroy then posts the confirmed flag through
 * EventBus.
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
import com.tellavex.animalsound.freering.binding.PermissionDialogBinding;
import com.tellavex.animalsound.freering.di.component.DialogComponent;
import com.tellavex.animalsound.freering.di.component.DialogComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.util.AppUtils;
import com.tellavex.animalsound.freering.util.Logger;

public class PermissionDialog extends BaseDialogFragment {
    /**
     * Inflated in onCreateView; onViewCreated relies on it for the section views and the two
     * buttons.
     */
    PermissionDialogBinding binding;
    /**
     * Set from the typeRing argument; 3 is the only value that can keep the contacts section
     * visible.
     */
    private int ringType;
    /**
     * Set only by the allow button and read once, in onDestroy.
     */
    private boolean confirmed;
    /**
     * Optional argument. It also picks the close path: dismiss when true, the nav controller when
     * false.
     */
    private boolean resetDefault;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_permission, container, false);
        View view = binding.getRoot();
        injectInto(buildComponent());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, ringType stays 0 and resetDefault stays false.
        if (getArguments() != null) {
            // The reset flag is read separately, straight from the raw bundle under its own key
            // rather than through args.
            PermissionDialogArgs args = PermissionDialogArgs.fromBundle(getArguments());
            ringType = args.getTypeRing();
            // The containsKey guard keeps the default false when the caller did not pass the key.
            if (getArguments().containsKey("KeyResetDefaultRing")) {
                resetDefault = getArguments().getBoolean("KeyResetDefaultRing");
            }
        }
    }

    /**
     * Exactly one event is posted per onDestroy call, with code 1005 or 1001 chosen by resetDefault.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notify listeners of the dialog result
        if (resetDefault) {
            EventBus.getDefault().post(new PositionState(1005, confirmed));
        } else {
            EventBus.getDefault().post(new PositionState(1001, confirmed));
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The contacts section stays visible only when ringType is 3 and contacts
        // permission is not yet granted.
        if (ringType != 3 || AppUtils.hasContactsPermission(getContext())) {
            // Example: ringType 0 hides both contact views whatever the permission state, while
            // ringType 3 without contacts permission keeps them shown.
            binding.permissionContactTitle.setVisibility(View.GONE);
            binding.permissionContactContent.setVisibility(View.GONE);
        }

        // When every required permission is already granted, the storage section is hidden;
        // otherwise it stays visible.
        if (AppUtils.hasRequiredPermissions(getContext())) {
            binding.titleStorage.setVisibility(View.GONE);
            binding.storage.setVisibility(View.GONE);
        }

        binding.btnAllow.setOnClickListener(this::onConfirmClick);
        binding.btnDeny.setOnClickListener(this::onCancelClick);
    }

    /**
     * Always uses the nav controller, even when resetDefault makes the buttons use dismiss, and it
     * leaves confirmed false.
     */
    @Override
    protected void onBackPressed() {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> PermissionDialog pop error");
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
        // The flag is set before closing, so onDestroy sees true whichever close path runs and
        // whenever it runs.
        confirmed = true;
        if (resetDefault) {
            dismiss();
        } else {
            try {
                NavHostFragment.findNavController(this).popBackStack();
            } catch (Exception e) {
                // A failed pop is logged and the dialog stays open, with confirmed already true.
                Logger.warn(e, ">>>> PermissionDialog pop error");
            }
        }

    }

    /**
     * Uses the same close paths as the allow button but leaves confirmed false, so onDestroy posts
     * false.
     */
    private void onCancelClick(View view) {
        if (resetDefault) {
            dismiss();
        } else {
            try {
                NavHostFragment.findNavController(this).popBackStack();
            } catch (Exception e) {
                Logger.warn(e, ">>>> PermissionDialog pop error");
            }
        }

    }

    private void injectInto(DialogComponent component) {
        component.injectPermission(this);
    }
}
