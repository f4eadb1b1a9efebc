/*
 * Exposes the eight views with ids of login_activity as final fields, among them the phone and
 * password inputs, the login button, the terms checkbox and a loading view. The static factories
 * inflate the layout or bind a built tree; all of them delegate to ViewDataBinding, which returns
 * the concrete subclass. The constructor parameters are alphabetical, which the subclass's casts
 * must follow exactly.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

/**
 * Binding of login_activity: typed access to its 8 views with ids.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView forgetText;

  @NonNull
  public final android.widget.LinearLayout loadView;

  @NonNull
  public final android.widget.TextView loginButton;

  @NonNull
  public final android.widget.TextView loginPrinciple;

  /**
   * Its checked state can be read with isChecked().
   */
  @NonNull
  public final android.widget.CheckBox loginTermsCheckbox;

  @NonNull
  public final android.widget.EditText password;

  /**
   * A project view class rather than a plain EditText, so the layout must declare this same class
   * or the cast in the subclass throws ClassCastException.
   */
  @NonNull
  public final com.sellelia.teacherapp.view.RegexEditText phone;

  @NonNull
  public final android.widget.TextView regisText;

  /**
   * Four of these parameters are TextViews, so swapping two of them still compiles but attaches
   * the wrong views; keep this order in step with the subclass's casts.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView forgetText, android.widget.LinearLayout loadView,
      android.widget.TextView loginButton, android.widget.TextView loginPrinciple,
      android.widget.CheckBox loginTermsCheckbox, android.widget.EditText password,
      com.sellelia.teacherapp.view.RegexEditText phone, android.widget.TextView regisText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgetText = forgetText;
    this.loadView = loadView;
    this.loginButton = loginButton;
    this.loginPrinciple = loginPrinciple;
    this.loginTermsCheckbox = loginTermsCheckbox;
    this.password = password;
    this.phone = phone;
    this.regisText = regisText;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on the default component from DataBindingUtil, which stays null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the caller must attach getRoot(), as an activity does
    // with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  /**
   * Builds no views; it wraps the tree that already exists under view.
   */
  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
