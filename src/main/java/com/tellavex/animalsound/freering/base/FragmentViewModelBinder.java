/*
 * Static helper that stores a view model in a BaseFragment's viewModel field, which onViewCreated
 * later binds into the layout.
 */
package com.tellavex.animalsound.freering.base;

import androidx.databinding.ViewDataBinding;

public final class FragmentViewModelBinder {
    public static <T extends ViewDataBinding, V extends BaseViewModel> void bindViewModel(BaseFragment<T,V> fragment,
                                                    V viewModel){
        fragment.viewModel = viewModel;
    }
}
