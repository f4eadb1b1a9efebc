/*
 * Binds the over_class_fragment layout and exposes its single RecyclerView as overclassList. The
 * two inflate paths create the view tree from the layout, while bind adopts a tree that is already
 * inflated. The component-free overloads fill in DataBindingUtil's default component and defer to
 * the deprecated ones. ViewDataBinding then constructs the concrete subclass, which hands the
 * located RecyclerView to the constructor below.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of over_class_fragment, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class OverClassFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView overclassList;

  /**
   * The RecyclerView arrives already located in the inflated tree; the constructor only stores it.
   */
  protected OverClassFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView overclassList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overclassList = overclassList;
  }

  @NonNull
  public static OverClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OverClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the new tree; getRoot() gives its top view.
    return ViewDataBinding.<OverClassFragmentBinding>inflateInternal(inflater, R.layout.over_class_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OverClassFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OverClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OverClassFragmentBinding>inflateInternal(inflater, R.layout.over_class_fragment, null, false, component);
  }

  public static OverClassFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OverClassFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id R.layout.over_class_fragment tells the library which binding class to build
    // for view.
    return (OverClassFragmentBinding)bind(component, view, R.layout.over_class_fragment);
  }
}
