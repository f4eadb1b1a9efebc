/*
 * Wraps the noover_class_fragment layout, whose only view with an id is the RecyclerView exposed
 * as nooverclassList. Callers get an instance by inflating the layout through the inflate
 * overloads or by binding an inflated view through bind. The overloads that lack a component
 * argument forward DataBindingUtil's default component. ViewDataBinding does the inflating and
 * creates the concrete subclass, which passes the found view up to the constructor here.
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
 * Typed holder for the views of noover_class_fragment, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class NooverClassFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView nooverclassList;

  protected NooverClassFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView nooverclassList) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final and set only here, so it cannot point at a different list after
    // construction.
    this.nooverclassList = nooverclassList;
  }

  @NonNull
  public static NooverClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NooverClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NooverClassFragmentBinding>inflateInternal(inflater, R.layout.noover_class_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NooverClassFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NooverClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means nothing is attached, and the root view's layout_ attributes have no
    // parent to apply to.
    return ViewDataBinding.<NooverClassFragmentBinding>inflateInternal(inflater, R.layout.noover_class_fragment, null, false, component);
  }

  public static NooverClassFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NooverClassFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (NooverClassFragmentBinding)bind(component, view, R.layout.noover_class_fragment);
  }
}
