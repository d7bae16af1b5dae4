/*
 * Shows the rewarded-invite prompt as a centered dialog 90% of the screen wide and reports the
 * answer through EventBus. onCreateDialog sizes the window, onCreateView inflates the layout and
 * injects dependencies, and onViewCreated wires the buttons. Accept, cancel and the back hook all
 * pop the navigation back stack, and only accept sets confirmed. onDestroy posts a PositionState
 * with code 1008 carrying that flag.
 */
package com.tellavex.animalsound.freering.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import org.greenrobot.eventbus.EventBus;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.base.BaseDialogFragment;
import com.tellavex.animalsound.freering.binding.DialogInviteRewardedBinding;
import com.tellavex.animalsound.freering.di.component.DialogComponent;
import com.tellavex.animalsound.freering.di.component.DialogComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.util.Logger;

public class DialogInviteRewarded extends BaseDialogFragment {
    DialogInviteRewardedBinding binding;

    private boolean confirmed;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_invite_rewarded, container, false);
        View view = binding.getRoot();
        injectInto(buildComponent());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notify listeners of the dialog result
        EventBus.getDefault().post(new PositionState(1008, confirmed));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts from the dialog the base class builds and only adjusts its window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The cast truncates: a 1080-pixel-wide display gives 972, and 1081 gives 972.9, which is
        // cut to 972.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        // Height follows the content, so only the width is fixed.
        dialog.getWindow().setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Outside touches are ignored, so in this code the dialog closes through the buttons or
        // the back hook.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.acceptButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Pops the dialog like the cancel button and leaves confirmed false. A failed pop is logged
     * and the dialog stays.
     */
    @Override
    protected void onBackPressed() {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> DialogInviteRewarded pop error");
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
            Logger.warn(e, ">>>> DialogInviteRewarded pop error");
        }
        // Set after the pop call, so onDestroy reports true only if it runs after this handler
        // returns.
        confirmed = true;
    }

    private void onCancelClick(View view) {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> DialogInviteRewarded pop error");
        }
    }

    private void injectInto(DialogComponent component) {
        component.injectInviteRewarded(this);
    }
}
