/*
 * Asks the user to confirm watching an ad and reports the choice to the rest of the app over the
 * default EventBus. onCreateDialog builds the window itself: no title, bottom-centered, full
 * screen width, transparent background and a custom animation. onCreateView supplies the
 * data-bound content, and onViewCreated fills in the title and wires the buttons. Accept, cancel
 * and back all leave by popping the navigation back stack, and only accept sets rewarded, the flag
 * that onDestroy posts.
 */
package com.tellavex.animalsound.freering.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import org.greenrobot.eventbus.EventBus;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.base.BaseDialogFragment;
import com.tellavex.animalsound.freering.binding.InfoBinding;
import com.tellavex.animalsound.freering.di.component.DialogComponent;
import com.tellavex.animalsound.freering.di.component.DialogComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.util.Logger;

/**
 * Dialog whose only result is the rewarded flag. onDestroy posts it as a PositionState with code 1006,
 * whether the user confirmed or not.
 */
public class WatchAdsDialog extends BaseDialogFragment {
    InfoBinding binding;
    private boolean rewarded = false;

    /**
     * Needs the fragment attached and its application context to be MainApp, since getContext and
     * the cast both run here.
     */
    private DialogComponent createComponent() {
        return DialogComponentImpl.builder()
                .appComponent(((MainApp) getContext().getApplicationContext()).appComponent)
                .reposModule(new ReposModule(this))
                .build();
    }

    /**
     * FROM_HTML_MODE_COMPACT needs API 24 (N); older systems fall back to the one-argument
     * fromHtml.
     */
    private Spanned toHtml(String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT);
        else
            return Html.fromHtml(content);
    }

    private void onConfirmClicked(View view) {
        // findNavController throws if this fragment is not under a NavHost, and popBackStack can
        // fail too. Either failure is only logged, and rewarded is still set below.
        try {
            NavHostFragment.findNavController(this)
                    .popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> WatchAdsDialog pop error");
        }
        // onDestroy reads this field later when it posts the event, so setting it after the navigation
        // call still counts.
        rewarded = true;
    }

    private void onCancelClicked(View view) {
        // Leaves rewarded false, so onDestroy posts 1006 with false.
        try {
            NavHostFragment.findNavController(this)
                    .popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> WatchAdsDialog pop error");
        }
    }

    @Override
    protected void onBackPressed() {
        // Back leaves the same way as cancel and also keeps rewarded false.
        try {
            NavHostFragment.findNavController(this).popBackStack();
        } catch (Exception e) {
            Logger.warn(e, ">>>> WatchAdsDialog pop error");
        }
    }

    private void inject(DialogComponent component) {
        component.injectWatchAds(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated here so that onViewCreated finds the binding ready; DialogFragment installs
        // this returned view as the dialog's content.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_watch_ads, container, false);
        inject(createComponent());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports whether the user confirmed watching the ad
        EventBus.getDefault().post(new PositionState(1006, rewarded));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Empty content for the new Dialog; DialogFragment later sets the view from onCreateView
        // in its place.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        // The window may be null, in which case styling is skipped rather than throwing.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.style_dialog_watch_ads);
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is the raw display width in pixels, for example 1080 on a screen 1080
            // pixels wide, while the height wraps the content.
            int displayWidth = getResources().getDisplayMetrics().widthPixels;
            dialog.getWindow().setLayout(displayWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Tapping outside cancels without running onConfirmClicked, so rewarded stays false.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title string is parsed as HTML, so markup in watch_ads_confirm_ring shows as
        // formatting.
        binding.titleDialog.setText(toHtml(getParentActivity().getString(R.string.watch_ads_confirm_ring)));
        binding.btnAccept.setOnClickListener(v -> onConfirmClicked(v));
        binding.btnCancel.setOnClickListener(v -> onCancelClicked(v));
    }
}
