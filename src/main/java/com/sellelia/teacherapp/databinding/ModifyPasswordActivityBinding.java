/*
 * Holds the back image, the three password inputs and the confirm button of
 * modify_password_activity, each in a final field set once by the constructor. The static inflate
 * methods create the views and the bind methods wrap an existing tree; each of them delegates to
 * ViewDataBinding, which returns the generated subclass.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of modify_password_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class ModifyPasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView modifyButton;

  /**
   * okPassword, oldPassEdit and password are all EditTexts, so the types alone cannot catch a swap
   * between them; only the slot order in the subclass ties each field to its view.
   */
  @NonNull
  public final EditText okPassword;

  @NonNull
  public final EditText oldPassEdit;

  @NonNull
  public final EditText password;

  /**
   * The parameters are alphabetical, which is why the subclass passes slot 5 as modifyButton and
   * slot 4 as okPassword, ahead of slots 2 and 3.
   */
  protected ModifyPasswordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backImageView, TextView modifyButton, EditText okPassword,
      EditText oldPassEdit, EditText password) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.modifyButton = modifyButton;
    this.okPassword = okPassword;
    this.oldPassEdit = oldPassEdit;
    this.password = password;
  }

  @NonNull
  public static ModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModifyPasswordActivityBinding>inflateInternal(inflater, R.layout.modify_password_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, leaving the caller to attach getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModifyPasswordActivityBinding>inflateInternal(inflater, R.layout.modify_password_activity, null, false, component);
  }

  /**
   * For a tree already built from modify_password_activity; no views are inflated.
   */
  public static ModifyPasswordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModifyPasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModifyPasswordActivityBinding)bind(component, view, R.layout.modify_password_activity);
  }
}
