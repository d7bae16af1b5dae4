/*
 * Base for dialog fragments: it builds a plain, titleless dialog with a transparent full-width
 * window, routes the back key to the subclass's onBackPressed, and calls the host BaseActivity's
 * onDialogAttached on attach. show replaces a fragment already shown under the same tag within one
 * transaction and adds that transaction to the back stack. The host reference is kept only between
 * onAttach and onDetach.
 */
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
     * Consumes only the back key's release, so onBackPressed runs once per press; returning true
     * there keeps the dialog from handling that release itself.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            return true;
        }
        return false;
    }
    protected abstract void onBackPressed();
    /**
     * Non-null only between onAttach and onDetach, and only when the host is a BaseActivity.
     */
    private BaseActivity parentActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            parentActivity = (BaseActivity) context;
            parentActivity.onDialogAttached();
        }
    }

    @Override
    public void onDetach() {
        parentActivity = null;
        super.onDetach();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The key listener is installed only when getDialog() returns non-null.
        if (getDialog() != null) {
            // Set again on each resume, replacing the listener set on the previous one.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's content is an empty RelativeLayout sized full width by wrap content.
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Unlike the rate dialogs in BaseActivity, touching outside dismisses this dialog.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // An existing fragment with this tag is passed to ft.remove(prev) in the same transaction that
        // shows this one, unless it is already being removed: popping this entry would add it back.
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null && !prev.isRemoving()) {
            ft.remove(prev);
        }
        // Back navigation pops this transaction, which removes the dialog.
        ft.addToBackStack(null);
        show(ft, tag);
    }

    public BaseActivity getParentActivity() {
        return parentActivity;
    }


}
