/*
 * Dialog built from dialog_exit_app. onCreate inflates one AppRowBinding per top app into the
 * container and binds each at once to an AppItemViewModel, then wires the exit and cancel buttons.
 * Exit dismisses first and then finishes the host activity. Every dismissal posts a
 * DialogExitEvent on the default EventBus.
 */
package com.tellavex.animalsound.freering.ui.dialog.exit;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.binding.AppRowBinding;
import com.tellavex.animalsound.freering.data.model.api.AppResponse;
import com.tellavex.animalsound.freering.info.DialogExitEvent;
import com.tellavex.animalsound.freering.ui.main.apps.AppItemViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Asked on back from the home screen: exit finishes the activity, cancel stays. The top apps are
 * listed above the buttons; a tap on one opens its store page.
 */
public class ExitAppDialog extends Dialog {
    private final Activity activity;
    /**
     * Iterated in onCreate, so it must not be null; an empty list leaves the container without
     * rows.
     */
    private final List<AppResponse.App> topApps;

    public ExitAppDialog(Activity activity, List<AppResponse.App> topApps) {
        super(activity);
        this.activity = activity;
        this.topApps = topApps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        LinearLayout appContainer = findViewById(R.id.layout_top_apps);
        for (AppResponse.App app : topApps) {
            // Attaching to the parent adds each row to the container in list order.
            AppRowBinding row = AppRowBinding.inflate(getLayoutInflater(), appContainer, true);
            row.setViewModel(new AppItemViewModel(getContext(), app));
            // Runs the pending bindings now, so each row already shows its app when the dialog is
            // first drawn.
            row.executePendingBindings();
        }
        findViewById(R.id.btn_exit_app).setOnClickListener(v -> {
            // Dismissing before finish means the DialogExitEvent is posted while the activity is
            // still running.
            dismiss();
            activity.finish();
        });
        findViewById(R.id.btn_cancel_exit).setOnClickListener(v -> dismiss());
        // However it closes (a button, back or a touch outside), the screen undoes what it set
        // when the dialog opened.
        setOnDismissListener(dialog -> EventBus.getDefault().post(new DialogExitEvent()));
    }
}
