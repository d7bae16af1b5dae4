/*
 * Holds final references to the main screen's views: the app bar, toolbar, drawer and navigation
 * view, the search icon, the ad view, the more-apps list and container, the jump-to-top container,
 * and the binding of an included menu item layout. A subclass resolves them from the inflated tree
 * and passes them through one positional constructor.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public abstract class MainBinding extends ViewDataBinding {

  public final AppBarLayout appBar;

  public final View adView;

  public final DrawerLayout drawerLayout;

  public final FrameLayout jumpTopContainer;

  public final LinearLayout moreAppContainer;

  public final RecyclerView moreAppList;

  public final NavigationView navigationView;

  /**
   * A child binding rather than a view: the subclass registers it as contained, so it is
   * invalidated, rebound and given a lifecycle owner together with this binding.
   */
  public final NotificationSwitchBinding menuItemBinding;

  public final ImageView searchIcon;

  public final Toolbar toolbar;

  /**
   * Arguments are positional and four share AppCompatTextView, so order alone decides which view
   * each field receives.
   */
  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CheckBox btnFavorite, FrameLayout jumpTopContainer, CoordinatorLayout rootView,
      AppCompatTextView contactEmail, DrawerLayout drawerLayout,
      ImageView searchIcon, View adView, NotificationSwitchBinding menuItem,
      RecyclerView moreAppList, LinearLayout moreAppContainer, NavigationView navigationView,
      AppCompatTextView titleContactEmail, Toolbar toolbar, AppCompatTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.jumpTopContainer = jumpTopContainer;
    this.drawerLayout = drawerLayout;
    this.searchIcon = searchIcon;
    this.adView = adView;
    this.menuItemBinding = menuItem;
    this.moreAppList = moreAppList;
    this.moreAppContainer = moreAppContainer;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
  }
}
