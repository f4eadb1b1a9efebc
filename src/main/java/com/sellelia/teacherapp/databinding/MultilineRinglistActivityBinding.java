/*
 * Gives typed access to the views of the multiline_ringlist_activity layout. The inflate overloads
 * build those views from the layout, and the bind overloads wrap a view tree that already exists.
 * Each overload without a component argument passes DataBindingUtil.getDefaultComponent() on to
 * the deprecated overload that takes one. Both routes end in ViewDataBinding, which creates the
 * concrete subclass whose constructor fills multiChoose.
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
import com.sellelia.teacherapp.view.MultiLineChooseLayout;

/**
 * Typed holder for the views of multiline_ringlist_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class MultilineRinglistActivityBinding extends ViewDataBinding {
  @NonNull
  public final MultiLineChooseLayout multiChoose;

  /**
   * The concrete subclass passes 0 as _localFieldCount, since the layout observes no fields.
   */
  protected MultilineRinglistActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultiLineChooseLayout multiChoose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiChoose = multiChoose;
  }

  @NonNull
  public static MultilineRinglistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultilineRinglistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<MultilineRinglistActivityBinding>inflateInternal(inflater, R.layout.multiline_ringlist_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MultilineRinglistActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultilineRinglistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MultilineRinglistActivityBinding>inflateInternal(inflater, R.layout.multiline_ringlist_activity, null, false, component);
  }

  public static MultilineRinglistActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultilineRinglistActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from multiline_ringlist_activity, because that
    // layout id picks the binding class to build.
    return (MultilineRinglistActivityBinding)bind(component, view, R.layout.multiline_ringlist_activity);
  }
}
