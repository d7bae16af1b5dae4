/*
 * Static helper that stores a given view model in a BaseActivity's viewModel field, which
 * setupBinding later hands to the layout binding.
 */
package com.tellavex.animalsound.freering.base;

import androidx.databinding.ViewDataBinding;

public final class ActivityViewModelBinder {
    public static <T extends ViewDataBinding, V extends BaseViewModel> void bindViewModel(BaseActivity<T,V> activity,
                                                    V viewModel){
        activity.viewModel = viewModel;
    }
}
