package com.tellavex.animalsound.freering.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Only the key-up of Back is consumed, so the dialog's own back handling never runs and the
     * subclass decides in onBackPressed.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            return true;
        }
        return false;
    }
    protected abstract void onBackPressed();
    private BaseActivity parentActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // parentActivity stays null for hosts that are not a BaseActivity, so getParentActivity
        // can return null.
        if (context instanceof BaseActivity) {
            parentActivity = (BaseActivity) context;
            parentActivity.onDialogAttached();
        }
    }

    @Override
    public void Q0() {
        // Cleared here so getParentActivity returns null from this point on.
        parentActivity = null;
        super.Q0();
    }
    @Override
    public void d1() {
        super.d1();
        // The key listener is installed only when b2() returns non-null.
        if (b2() != null) {
            b2().setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(K());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog dialog = new Dialog(R());
        // Window features must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            f0().getDisplayMetrics();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Unlike the rate dialogs in BaseActivity, this dialog closes on an outside touch.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
    @Override
    public void j2(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.i();
        // An existing fragment with this tag is passed to ft.n(prev) in the same transaction that
        // shows this one.
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.n(prev);
        }
        ft.g(null);
        show(ft, tag);
    }

    public BaseActivity getParentActivity() {
        return parentActivity;
    }


}
