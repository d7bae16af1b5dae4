/*
 * Holds the suggestion RecyclerView in a public final field after passing the binding component,
 * root and local field count to ViewDataBinding.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SuggestionListBinding extends ViewDataBinding {
  public final RecyclerView suggestionList;

  protected SuggestionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView suggestionList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.suggestionList = suggestionList;
  }
}
