/*
 * Holds the permission dialog's views as public final fields, so callers can set texts and click
 * handlers directly. These are the allow and deny buttons, the root ConstraintLayout, and five
 * text views for the titles and content. The constructor passes the component, root and local
 * field count to ViewDataBinding and then stores each view.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PermissionDialogBinding extends ViewDataBinding {
  public final AppCompatTextView btnAllow;

  public final AppCompatTextView btnDeny;

  public final ConstraintLayout root;

  public final AppCompatTextView permissionContactContent;

  public final AppCompatTextView permissionContactTitle;

  public final AppCompatTextView storage;

  public final AppCompatTextView title;

  public final AppCompatTextView titleStorage;

  protected PermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnAllow, AppCompatTextView btnDeny, ConstraintLayout root,
      AppCompatTextView permissionContactContent, AppCompatTextView permissionContactTitle,
      AppCompatTextView storage, AppCompatTextView title, AppCompatTextView titleStorage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAllow = btnAllow;
    this.btnDeny = btnDeny;
    this.root = root;
    this.permissionContactContent = permissionContactContent;
    this.permissionContactTitle = permissionContactTitle;
    this.storage = storage;
    this.title = title;
    this.titleStorage = titleStorage;
  }
}
