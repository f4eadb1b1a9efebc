package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the id-carrying views of R.layout.climb_activity. Instances come only from the
 * inflate and bind methods below, never from direct construction.
 */
public abstract class ClimbActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backRoot;

  @NonNull
  public final RecyclerView gameRecyclerview;

  /**
   * Each view reference is final and set once, so it stays tied to the tree it came from. A new
   * view tree needs a new inflate.
   */
  protected ClimbActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backRoot, RecyclerView gameRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backRoot = backRoot;
    this.gameRecyclerview = gameRecyclerview;
  }

  @NonNull
  public static ClimbActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component, so this behaves like the four-argument form for
    // callers without one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.climb_activity, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ClimbActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout params.
    return ViewDataBinding.<ClimbActivityBinding>inflateInternal(inflater, R.layout.climb_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ClimbActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.climb_activity, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ClimbActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the returned tree has no parent and no parent layout
    // params until it is added.
    return ViewDataBinding.<ClimbActivityBinding>inflateInternal(inflater, R.layout.climb_activity, null, false, component);
  }

  public static ClimbActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ClimbActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built. The view must be the root of a
    // climb_activity tree for this cast to hold.
    return (ClimbActivityBinding)bind(component, view, R.layout.climb_activity);
  }
}
