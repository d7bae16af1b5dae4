/*
 * Shows an invite prompt in a full-screen transparent dialog and reports the user's choice through
 * EventBus. onCreateDialog builds the window by hand, and onCreateView inflates the invite layout
 * and injects dependencies. onViewCreated wires the two buttons, and both pop the navigation back
 * stack. onDestroy posts a PositionState with code 1009 carrying confirmed, which only the accept
 * button sets.
 */
package com.tellavex.animalsound.freering.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import org.greenrobot.eventbus.EventBus;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.base.BaseDialogFragment;
import com.tellavex.animalsound.freering.binding.DialogInviteCutBinding;
import com.tellavex.animalsound.freering.di.component.DialogComponent;
import com.tellavex.animalsound.freering.di.component.DialogComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.util.Logger;

public class DialogInviteAppCut extends BaseDialogFragment {
    DialogInviteCutBinding binding;

    private boolean confirmed;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_invite_cut, container, false);
        View view = binding.getRoot();
        injectInto(buildComponent());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notify listeners of the dialog result
        EventBus.getDefault().post(new PositionState(1009, confirmed));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty layout sized to match its parent gives the new dialog a content view before the
        // fragment's own view exists.
        RelativeLayout view = new RelativeLayout(getActivity());
        view.setLayoutParams(new ViewGroup
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getContext());
        // Must come before setContentView, because window features can no longer be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);

        // getWindow can return null, so the window styling is skipped in that case rather than
        // dereferenced.
        if (dialog.getWindow() != null) {
            // The transparent background together with the MATCH_PARENT layout lets the inflated
            // layout cover the whole screen without the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        dialog.setCanceledOnTouchOutside(true);
        // This is the fragment's cancelable flag, which the fragment applies to its dialog. It is
        // separate from the dialog-level outside-touch setting above.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.acceptButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Empty override, so this hook does not close the dialog; only the buttons do.
     */
    @Override
    protected void onBackPressed() {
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
            Logger.warn(e, ">>>> DialogInviteAppCut pop error");
        }
        // Set after the pop call, so onDestroy posts true only if it runs after this handler
        // returns.
        confirmed = true;
    }

    /**
     * Leaves confirmed false, so onDestroy posts code 1009 with false.
     */
    private void onCancelClick(View view) {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> DialogInviteAppCut pop error");
        }
    }

    private void injectInto(DialogComponent component) {
        component.injectInviteAppCut(this);
    }
}
