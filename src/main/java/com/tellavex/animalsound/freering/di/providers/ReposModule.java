/*
 * Module built from a dialog fragment; it declares no provider methods.
 */
package com.tellavex.animalsound.freering.di.providers;

import com.tellavex.animalsound.freering.base.BaseDialogFragment;

public class ReposModule {

    public ReposModule(BaseDialogFragment dialogFragment) {
    }
}
