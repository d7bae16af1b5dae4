/*
 * Asks the user to confirm deleting a ringtone. On confirmation, onDestroy posts a PositionState
 * with code 1007 and true through EventBus. The view and injection are set up in onCreateView, and
 * the two buttons are wired in onViewCreated. Both buttons close the dialog with dismiss, and
 * cancelling leaves confirmed false, so nothing is posted.
 */
package com.tellavex.animalsound.freering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.EventBus;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.base.BaseDialogFragment;
import com.tellavex.animalsound.freering.binding.DialogDeleteRingtoneBinding;
import com.tellavex.animalsound.freering.di.component.DialogComponent;
import com.tellavex.animalsound.freering.di.component.DialogComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.info.PositionState;

/**
 * Unlike the other dialogs here, this one closes through dismiss instead of the nav controller and
 * posts only on confirmation.
 */
public class DeleteRingtoneDialog extends BaseDialogFragment {
    /**
     * Filled by onCreateView before onViewCreated reads acceptButton and cancelButton from it.
     */
    DialogDeleteRingtoneBinding binding;

    private boolean confirmed;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_delete_ringtone, container, false);
        View view = binding.getRoot();
        injectInto(buildComponent());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notify listeners only when the deletion was confirmed
        if (confirmed) {
            EventBus.getDefault().post(new PositionState(1007, true));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.acceptButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Empty override, so this hook never closes the dialog; only the two buttons call dismiss.
     */
    @Override
    protected void onBackPressed() {
    }

    /**
     * The DI component takes the app-wide component from MainApp and a ReposModule bound to this
     * fragment. It needs getContext to be non-null, which holds inside onCreateView.
     */
    private DialogComponent buildComponent() {
        return DialogComponentImpl.builder()
                .appComponent(((MainApp) getContext()
                        .getApplicationContext()).appComponent)
                .reposModule(new ReposModule(this))
                .build();
    }

    /**
     * dismiss runs before the flag is set. If onDestroy ran inside dismiss, it would still see false and drop the
     * event.
     */
    private void onConfirmClick(View view) {
        dismiss();
        confirmed = true;
    }

    private void onCancelClick(View view) {
        // Leaves confirmed false, so onDestroy posts nothing for a cancel.
        dismiss();
    }

    /**
     * Fills this fragment's injected members through the component's delete-ringtone entry point.
     */
    private void injectInto(DialogComponent component) {
        component.injectDeleteRingtone(this);
    }
}
