/*
 * Prompts the user to update the app from a store page, in one of two modes chosen by the
 * typeUpdate argument. In the normal mode the title names the app, both buttons close the dialog
 * and outside touches cancel it. When appDead is true the title changes, the cancel button is
 * hidden and outside touches are ignored. The update button then opens the store without closing
 * the dialog. In both modes onResume swallows the back key, and onDestroy posts a PositionState
 * with code 1003 and true, the same code WaitingSettingDialog posts.
 */
package com.tellavex.animalsound.freering.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.tellavex.animalsound.freering.binding.UpdateDialogBinding;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.di.component.DialogComponent;
import com.tellavex.animalsound.freering.di.component.DialogComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.util.AppUtils;
import com.tellavex.animalsound.freering.util.Logger;

public class RequireUpdateDialog extends BaseDialogFragment {
    UpdateDialogBinding binding;
    /**
     * False unless the arguments set it. onCreateDialog and onViewCreated read it, so it must be
     * set in onCreate, which runs before both.
     */
    private boolean appDead;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_require_update, container, false);
        View view = binding.getRoot();
        injectInto(buildComponent());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            RequireUpdateDialogArgs args = RequireUpdateDialogArgs.fromBundle(getArguments());
            // Stays false when no arguments were passed, which gives the normal mode.
            appDead = args.getTypeUpdate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notify listeners that the dialog was closed
        EventBus.getDefault().post(new PositionState(1003, true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key listener is attached here, once the dialog is showing. getDialog can still
        // return null when the fragment is not shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Returning true consumes both the down and the up event of the back key; every other
            // key returns false and is handled normally.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                //prevent the dialog from being closed by back button for android
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Example: appDead true gives false, so a tap outside the dialog does nothing.
        dialog.setCanceledOnTouchOutside(!appDead);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Used as the format argument of the update title, so the normal-mode text contains the
        // app's name.
        String app = getString(R.string.app_name);
        if (appDead) {
            binding.titleUpdate.setText(R.string.title_dialog_app_die);
            binding.btnCancel.setVisibility(View.GONE);
        } else {
            binding.titleUpdate.setText(getString(R.string.title_dialog_update_app, app));
        }

        // Read once when the view is created; the click lambda keeps this value even if the
        // preference changes later.
        String pkgName = PrefsStore.getInstance()
                .getString("update_pkg_name_key");
        binding.btnAccept.setOnClickListener(v -> onUpdateClick(pkgName, v));
        binding.btnCancel.setOnClickListener(this::onCancelClick);
    }

    @Override
    protected void onBackPressed() {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> RequireUpdateDialog popBackStack error");
        }
    }

    private DialogComponent buildComponent() {
        return DialogComponentImpl.builder()
                .appComponent(((MainApp) getContext()
                        .getApplicationContext()).appComponent)
                .reposModule(new ReposModule(this))
                .build();
    }

    private void onUpdateClick(String pkgName, View view) {
        // Opens the store page before deciding whether to close, so the store is shown in both
        // modes.
        AppUtils.openStorePage(getParentActivity(), pkgName, null);
        // In the appDead mode the dialog stays on screen after the store opens.
        if (!appDead) {
            try {
                NavHostFragment.findNavController(this).popBackStack();
            } catch (Exception e) {
                Logger.warn(e, ">>>> RequireUpdateDialog popBackStack error");
            }
        }
    }

    /**
     * Only reachable in the normal mode, since the cancel button is hidden when appDead is true.
     */
    private void onCancelClick(View view) {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> RequireUpdateDialog popBackStack error");
        }
    }

    private void injectInto(DialogComponent component) {
        component.injectRequireUpdate(this);
    }
}
