/*
 * Gives an abstract ViewDataBinding base that only forwards the binding component, root view and
 * observable-field count.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {
    protected BaseViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {super(_bindingComponent, _root, _localFieldCount); }

}
