/*
 * Shows a blocking progress dialog while a ring setting or a download runs, then reports when the
 * dialog goes away. onCreate reads the type from the arguments, and onViewCreated picks the title
 * text. onCreateDialog turns off outside-touch cancelling, and onResume swallows the back key. No
 * buttons are wired here, and the only close call in this code is in onBackPressed. onDestroy
 * posts code 1003, the same code RequireUpdateDialog uses, with a flag derived from the type.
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
import com.tellavex.animalsound.freering.binding.LoadingBinding;
import com.tellavex.animalsound.freering.di.component.DialogComponent;
import com.tellavex.animalsound.freering.di.component.DialogComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.util.Logger;

public class WaitingSettingDialog extends BaseDialogFragment {
    LoadingBinding binding;
    /**
     * Defaults to 0 without arguments, which shows the alarm text and makes onDestroy post true.
     */
    private int settingType;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_waiting_setting, container, false);
        View view = binding.getRoot();
        injectInto(buildComponent());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the same typeRing argument as PermissionDialog, through its args class.
            PermissionDialogArgs args = PermissionDialogArgs.fromBundle(getArguments());
            settingType = args.getTypeRing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Type 4 is a plain download, every other type reports a setting result
        EventBus.getDefault().post(new PositionState(1003, settingType != 4));
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog may be null when the fragment is not shown as a dialog, hence the check.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Returning true consumes both the down and the up event of the back key; other keys
            // pass through.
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
        // Outside touches are ignored, so a tap cannot close the progress dialog early.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keep these branches in step with the settingType != 4 check in onDestroy. The download text and
        // the false result belong to the same value.
        if (settingType == 0) {
            // Example: 1 shows the notification text and posts true, and 4 shows the downloading
            // text and posts false. 2 or 3 fall through to the ringtone text.
            binding.titleText.setText(R.string.set_alarm_online);
        } else if (settingType == 1) {
            binding.titleText.setText(R.string.set_notification_online);
        } else if (settingType == 4) {
            binding.titleText.setText(R.string.downloading);
        } else {
            binding.titleText.setText(R.string.set_ring_online);
        }
    }

    /**
     * Pops the back stack; a failure is logged and swallowed, and the dialog stays.
     */
    @Override
    protected void onBackPressed() {
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> WaitingSettingDialog pop error");
        }
    }

    private DialogComponent buildComponent() {
        return DialogComponentImpl.builder()
                .appComponent(((MainApp) getContext()
                        .getApplicationContext()).appComponent)
                .reposModule(new ReposModule(this))
                .build();
    }

    /**
     * Fills this fragment's injected members through the component's waiting-setting entry point.
     */
    private void injectInto(DialogComponent component) {
        component.injectWaitingSetting(this);
    }
}
