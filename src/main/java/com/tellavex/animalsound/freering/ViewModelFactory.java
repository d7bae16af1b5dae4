/*
 * Lets a ViewModelProvider build a view model that needs constructor arguments, by handing it a
 * supplier that makes the instance.
 */
package com.tellavex.animalsound.freering;

import androidx.annotation.NonNull;
import androidx.core.util.Supplier;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates one view model class through the given creator.
 */
public class ViewModelFactory<T extends ViewModel> implements ViewModelProvider.Factory {

    private final Class<T> viewModelClass;
    private final Supplier<T> creator;

    public ViewModelFactory(Class<T> viewModelClass, Supplier<T> creator) {
        this.viewModelClass = viewModelClass;
        this.creator = creator;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <V extends ViewModel> V create(@NonNull Class<V> modelClass) {
        // Passes when the requested class is viewModelClass or a supertype of it. creator makes a
        // new instance on each call, and any reuse is left to the provider.
        if (modelClass.isAssignableFrom(viewModelClass)) {
            return (V) creator.get();
        }
        throw new IllegalArgumentException("Unknown class name: " + modelClass.getName());
    }
}
