/*
 * Abstract binding for the home content layout. The generated subclass supplies the tab strip and
 * the list view, and code using the layout reaches them through the two public final fields.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the collection tabs and the ring list of the home content layout.
 */
public abstract class HomeContentBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TabLayout tabLayout;

  protected HomeContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }
}
