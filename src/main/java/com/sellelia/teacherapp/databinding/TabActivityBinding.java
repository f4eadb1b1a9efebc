/*
 * Gives typed access to the bottom navigation bar and the fragment container of tab_activity, and
 * wraps the ViewDataBinding inflate and bind calls for R.layout.tab_activity. Each overload
 * without a component forwards to its twin that takes one, passing
 * DataBindingUtil.getDefaultComponent(). Only the deprecated forms call the library directly.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of tab_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class TabActivityBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * The superclass receives the component, root and observable count first. The two views are then
   * stored in alphabetical field order.
   */
  protected TabActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigationView, FragmentContainerView fragmentContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @NonNull
  public static TabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, the parent only lends layout parameters. If it is true, the
    // inflated root is added to it.
    return ViewDataBinding.<TabActivityBinding>inflateInternal(inflater, R.layout.tab_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TabActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root has no parent layout parameters.
    return ViewDataBinding.<TabActivityBinding>inflateInternal(inflater, R.layout.tab_activity, null, false, component);
  }

  public static TabActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout. The result is cast to this type.
    return (TabActivityBinding)bind(component, view, R.layout.tab_activity);
  }
}
