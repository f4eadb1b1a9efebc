/*
 * Declares typed handles for the device_fragment layout and the static ways to get them: the
 * inflate overloads build a new tree from R.layout.device_fragment, and the bind overloads wrap a
 * view that already holds it. The short forms add DataBindingUtil's default component and call the
 * deprecated forms, which reach ViewDataBinding.inflateInternal or its bind. The library then
 * builds the concrete subclass, which passes one view per field into the protected constructor.
 * All 22 fields are final and non-null. Though many names match DeviceFragment1Binding, the two
 * classes share no type below ViewDataBinding and are not interchangeable.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

public abstract class DeviceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allSelecttoy;

  @NonNull
  public final FrameLayout alltoyRoot;

  @NonNull
  public final FrameLayout alltoyRootExpi;

  @NonNull
  public final TextView currentToyname;

  @NonNull
  public final ImageView deviceManage;

  @NonNull
  public final TextView gradeName;

  @NonNull
  public final RelativeLayout gradeRoot;

  @NonNull
  public final TextView instruText;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final RelativeLayout noDeviceRoot;

  @NonNull
  public final ImageView noRing;

  @NonNull
  public final TextView noText;

  /**
   * onecmdStartControl and onecmdStopControl are the only Button handles, and because both have
   * the same type, swapping their constructor positions would still compile.
   */
  @NonNull
  public final Button onecmdStartControl;

  @NonNull
  public final Button onecmdStopControl;

  @NonNull
  public final LinearLayout permissRoot;

  @NonNull
  public final TextView permissionDetail;

  @NonNull
  public final TextView permisstionTitle;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout teacherRoot;

  /**
   * Typed as the AppCompat LinearLayoutCompat, not android.widget.LinearLayout, so code that
   * expects the platform class cannot take this handle.
   */
  @NonNull
  public final LinearLayoutCompat toInstru;

  /**
   * A second RecyclerView besides recyclerview; the two differ only by their position in the
   * constructor call.
   */
  @NonNull
  public final RecyclerView trainDetailList;

  /**
   * Each view parameter is assigned to the field of the same name. With two RecyclerViews, two
   * Buttons and many LinearLayouts and TextViews, a subclass that misorders its arguments still
   * compiles.
   */
  protected DeviceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allSelecttoy, FrameLayout alltoyRoot, FrameLayout alltoyRootExpi,
      TextView currentToyname, ImageView deviceManage, TextView gradeName,
      RelativeLayout gradeRoot, TextView instruText, TextView loadText, LinearLayout loadView,
      RelativeLayout noDeviceRoot, ImageView noRing, TextView noText, Button onecmdStartControl,
      Button onecmdStopControl, LinearLayout permissRoot, TextView permissionDetail,
      TextView permisstionTitle, RecyclerView recyclerview, LinearLayout teacherRoot,
      LinearLayoutCompat toInstru, RecyclerView trainDetailList) {
    // Passes _localFieldCount on so that the base class can size its observed-field table.
    super(_bindingComponent, _root, _localFieldCount);
    this.allSelecttoy = allSelecttoy;
    this.alltoyRoot = alltoyRoot;
    this.alltoyRootExpi = alltoyRootExpi;
    this.currentToyname = currentToyname;
    this.deviceManage = deviceManage;
    this.gradeName = gradeName;
    this.gradeRoot = gradeRoot;
    this.instruText = instruText;
    this.loadText = loadText;
    this.loadView = loadView;
    this.noDeviceRoot = noDeviceRoot;
    this.noRing = noRing;
    this.noText = noText;
    this.onecmdStartControl = onecmdStartControl;
    this.onecmdStopControl = onecmdStopControl;
    this.permissRoot = permissRoot;
    this.permissionDetail = permissionDetail;
    this.permisstionTitle = permisstionTitle;
    this.recyclerview = recyclerview;
    this.teacherRoot = teacherRoot;
    this.toInstru = toInstru;
    this.trainDetailList = trainDetailList;
  }

  @NonNull
  public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.device_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceFragmentBinding>inflateInternal(inflater, R.layout.device_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.device_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and carries no parent-supplied
    // layout parameters.
    return ViewDataBinding.<DeviceFragmentBinding>inflateInternal(inflater, R.layout.device_fragment, null, false, component);
  }

  public static DeviceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DeviceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a device_fragment layout for the cast to hold.
    return (DeviceFragmentBinding)bind(component, view, R.layout.device_fragment);
  }
}
