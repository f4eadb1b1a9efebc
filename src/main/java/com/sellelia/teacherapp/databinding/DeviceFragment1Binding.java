/*
 * Declares typed handles for the views of the device_fragment1 layout and the static entry points
 * that produce them. The inflate overloads build a new tree from R.layout.device_fragment1, and
 * the bind overloads wrap a view that already holds it. The one-, two- and three-argument forms
 * fill in DataBindingUtil's default component and fall through to the deprecated forms, which call
 * ViewDataBinding. The library then builds DeviceFragment1BindingImpl, whose private constructor
 * feeds this class's constructor one view per field. Every field is final and non-null, so once a
 * binding exists each handle refers to the same view for its lifetime.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.teacherapp.R;

public abstract class DeviceFragment1Binding extends ViewDataBinding {
  /**
   * Filled from slot 25 of the Impl's id map, the view with id all_connect_root. Each field below
   * is likewise matched to an id by its position in the constructor call, not by its name.
   */
  @NonNull
  public final LinearLayout allConnectRoot;

  @NonNull
  public final LinearLayout allSelecttoy;

  @NonNull
  public final LinearLayout allStopTrain;

  @NonNull
  public final LinearLayout allTrainRoot;

  @NonNull
  public final LinearLayout allconnect;

  @NonNull
  public final LinearLayout alldisconnect;

  @NonNull
  public final FrameLayout alltoyRoot;

  /**
   * Taken from alltoy_root_expi, the last id in the map (slot 41), which is why the Impl asks
   * mapBindings for 42 slots.
   */
  @NonNull
  public final FrameLayout alltoyRootExpi;

  @NonNull
  public final LinearLayout connectAllSelecttoy;

  @NonNull
  public final TextView connectCurrentToyname;

  @NonNull
  public final TextView currentToyname;

  @NonNull
  public final ImageView deviceManage;

  @NonNull
  public final TextView expiText;

  @NonNull
  public final TextView gradeName;

  @NonNull
  public final RelativeLayout gradeRoot;

  /**
   * headImage and headImage1 share the ImageView type but come from different ids, head_image
   * (slot 4) and head_image1 (slot 16), so swapping their constructor arguments would still
   * compile.
   */
  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView headImage1;

  @NonNull
  public final MaterialCardView imageRoot;

  @NonNull
  public final MaterialCardView imageRoot1;

  @NonNull
  public final ImageView imgaJump;

  @NonNull
  public final LinearLayout jumpClassRoot;

  @NonNull
  public final TextView jumpText;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView manageExpire;

  @NonNull
  public final TextView manageName;

  @NonNull
  public final TextView managePhone;

  @NonNull
  public final LinearLayout manageRoot;

  @NonNull
  public final ImageView multilineRing;

  @NonNull
  public final RelativeLayout noDeviceRoot;

  @NonNull
  public final ImageView noRing;

  @NonNull
  public final TextView noText;

  /**
   * The only RecyclerView in this binding, taken from slot 38; nothing here sets an adapter on it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout setRoot;

  @NonNull
  public final LinearLayout setRoot1;

  @NonNull
  public final LinearLayout startRingCmd;

  @NonNull
  public final TextView teacherExpiText;

  @NonNull
  public final TextView teacherExpire;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView teacherPhone;

  @NonNull
  public final LinearLayout teacherRoot;

  /**
   * Parameters follow this class's field order, which differs from the slot numbers in the id map,
   * so a caller must pass each view in the matching position. Many parameters share a type, and a
   * misplaced argument compiles and binds the wrong view.
   */
  protected DeviceFragment1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allConnectRoot, LinearLayout allSelecttoy, LinearLayout allStopTrain,
      LinearLayout allTrainRoot, LinearLayout allconnect, LinearLayout alldisconnect,
      FrameLayout alltoyRoot, FrameLayout alltoyRootExpi, LinearLayout connectAllSelecttoy,
      TextView connectCurrentToyname, TextView currentToyname, ImageView deviceManage,
      TextView expiText, TextView gradeName, RelativeLayout gradeRoot, ImageView headImage,
      ImageView headImage1, MaterialCardView imageRoot, MaterialCardView imageRoot1,
      ImageView imgaJump, LinearLayout jumpClassRoot, TextView jumpText, TextView loadText,
      LinearLayout loadView, TextView manageExpire, TextView manageName, TextView managePhone,
      LinearLayout manageRoot, ImageView multilineRing, RelativeLayout noDeviceRoot,
      ImageView noRing, TextView noText, RecyclerView recyclerview, LinearLayout setRoot,
      LinearLayout setRoot1, LinearLayout startRingCmd, TextView teacherExpiText,
      TextView teacherExpire, TextView teacherName, TextView teacherPhone, LinearLayout teacherRoot) {
    // _localFieldCount sizes the base class's table of observed fields; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.allConnectRoot = allConnectRoot;
    this.allSelecttoy = allSelecttoy;
    this.allStopTrain = allStopTrain;
    this.allTrainRoot = allTrainRoot;
    this.allconnect = allconnect;
    this.alldisconnect = alldisconnect;
    this.alltoyRoot = alltoyRoot;
    this.alltoyRootExpi = alltoyRootExpi;
    this.connectAllSelecttoy = connectAllSelecttoy;
    this.connectCurrentToyname = connectCurrentToyname;
    this.currentToyname = currentToyname;
    this.deviceManage = deviceManage;
    this.expiText = expiText;
    this.gradeName = gradeName;
    this.gradeRoot = gradeRoot;
    this.headImage = headImage;
    this.headImage1 = headImage1;
    this.imageRoot = imageRoot;
    this.imageRoot1 = imageRoot1;
    this.imgaJump = imgaJump;
    this.jumpClassRoot = jumpClassRoot;
    this.jumpText = jumpText;
    this.loadText = loadText;
    this.loadView = loadView;
    this.manageExpire = manageExpire;
    this.manageName = manageName;
    this.managePhone = managePhone;
    this.manageRoot = manageRoot;
    this.multilineRing = multilineRing;
    this.noDeviceRoot = noDeviceRoot;
    this.noRing = noRing;
    this.noText = noText;
    this.recyclerview = recyclerview;
    this.setRoot = setRoot;
    this.setRoot1 = setRoot1;
    this.startRingCmd = startRingCmd;
    this.teacherExpiText = teacherExpiText;
    this.teacherExpire = teacherExpire;
    this.teacherName = teacherName;
    this.teacherPhone = teacherPhone;
    this.teacherRoot = teacherRoot;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil, which is null unless one was
   * set.
   */
  @NonNull
  public static DeviceFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.device_fragment1, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DeviceFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, also supplies layout parameters for the top view, as with
    // LayoutInflater.inflate.
    return ViewDataBinding.<DeviceFragment1Binding>inflateInternal(inflater, R.layout.device_fragment1, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceFragment1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.device_fragment1, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DeviceFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the view stays detached; the caller must add getRoot()
    // to a hierarchy itself.
    return ViewDataBinding.<DeviceFragment1Binding>inflateInternal(inflater, R.layout.device_fragment1, null, false, component);
  }

  /**
   * Wraps a view already inflated from device_fragment1 instead of inflating a new one.
   */
  public static DeviceFragment1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DeviceFragment1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library resolving R.layout.device_fragment1 to this class's subclass,
    // so a view inflated from another layout is not valid input.
    return (DeviceFragment1Binding)bind(component, view, R.layout.device_fragment1);
  }
}
