/*
 * Holds the views with ids in ble_activity, three Buttons and one RecyclerView, as final fields,
 * and offers static inflate and bind methods for R.layout.ble_activity. The fields are set only by
 * the protected constructor. The undeprecated overloads add the default component and call the
 * deprecated ones.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of ble_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class BleActivityBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never again, so it always refers to a
   * view of the one layout instance this binding wraps.
   */
  @NonNull
  public final Button allconnect;

  @NonNull
  public final Button alldisconnect;

  @NonNull
  public final RecyclerView deviceRecycleview;

  @NonNull
  public final Button scan;

  /**
   * The view parameters follow alphabetical field order, not layout order. A subclass that swapped
   * two of the three Button arguments would still compile but wire the wrong buttons.
   */
  protected BleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button allconnect, Button alldisconnect, RecyclerView deviceRecycleview, Button scan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allconnect = allconnect;
    this.alldisconnect = alldisconnect;
    this.deviceRecycleview = deviceRecycleview;
    this.scan = scan;
  }

  @NonNull
  public static BleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false it stays detached, and
    // root, if given, only supplies layout params.
    return ViewDataBinding.<BleActivityBinding>inflateInternal(inflater, R.layout.ble_activity, root, attachToRoot, component);
  }

  @NonNull
  public static BleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view comes back detached and is placed by the caller.
    return ViewDataBinding.<BleActivityBinding>inflateInternal(inflater, R.layout.ble_activity, null, false, component);
  }

  public static BleActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BleActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a ble_activity layout.
    return (BleActivityBinding)bind(component, view, R.layout.ble_activity);
  }
}
