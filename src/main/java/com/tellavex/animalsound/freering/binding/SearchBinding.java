/*
 * Holds final references to the search screen's views: the text input with its clear and back
 * icons, a constraint group, a header layout and two dividers, a fragment container, result and
 * suggestion lists, and the empty-state text. A subclass resolves them from the inflated layout
 * and passes them once through the positional constructor.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchBinding extends ViewDataBinding {

  public final ImageView backIcon;

  public final Group group;

  public final LinearLayout headerLayout;

  public final View divider;

  public final FragmentContainerView fragmentContainer;

  public final View footerDivider;

  public final AppCompatTextView emptyText;

  public final RecyclerView resultList;

  public final AppCompatEditText searchInput;

  public final RecyclerView suggestionList;

  public final ImageView clearIcon;

  /**
   * Parameters are matched by position, and several pairs share a type (two RecyclerViews, two
   * ImageViews, two Views). A reordered call still compiles but swaps resultList with
   * suggestionList or divider with footerDivider.
   */
  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText searchInput, Group group, ImageView clearIcon, ImageView backIcon,
      View divider, FragmentContainerView fragmentContainer, RecyclerView resultList,
      RecyclerView suggestionList, AppCompatTextView suggestionText,
      AppCompatTextView emptyText, LinearLayout headerLayout, View footerDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.group = group;
    this.clearIcon = clearIcon;
    this.backIcon = backIcon;
    this.divider = divider;
    this.fragmentContainer = fragmentContainer;
    this.resultList = resultList;
    this.suggestionList = suggestionList;
    this.emptyText = emptyText;
    this.headerLayout = headerLayout;
    this.footerDivider = footerDivider;
  }
}
