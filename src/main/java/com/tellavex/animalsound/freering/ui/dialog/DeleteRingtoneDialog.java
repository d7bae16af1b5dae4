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
 * Unlike the other dialogs here, this one closes through Z1 instead of the nav controller and
 * posts only on confirmation.
 */
public class DeleteRingtoneDialog extends BaseDialogFragment {
    DialogDeleteRingtoneBinding binding;

    private boolean confirmed;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_delete_ringtone, container, false);
        View view = binding.G();
        injectInto(buildComponent());

        return view;
    }

    /**
     * Code 1007 is only ever posted with true. A cancelled dialog posts nothing, so listeners
     * never see a cancel event from it.
     */
    @Override
    public void N0() {
        super.N0();
        // Notify listeners only when the deletion was confirmed
        if (confirmed) {
            EventBus.c().k(new PositionState(1007, true));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.acceptButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * The empty body replaces the BaseDialogFragment back handling, so back does nothing here.
     */
    @Override
    protected void onBackPressed() {
    }

    private DialogComponent buildComponent() {
        return DialogComponentImpl.builder()
                .appComponent(((MainApp) R()
                        .getApplicationContext()).appComponent)
                .reposModule(new ReposModule(this))
                .build();
    }

    /**
     * Z1 runs before the flag is set. If N0 ran inside Z1, it would still see false and drop the
     * event.
     */
    private void onConfirmClick(View view) {
        Z1();
        confirmed = true;
    }

    private void onCancelClick(View view) {
        Z1();
    }

    private void injectInto(DialogComponent component) {
        component.injectDeleteRingtone(this);
    }
}
