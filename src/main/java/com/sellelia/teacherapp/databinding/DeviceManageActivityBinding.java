/*
 * Declares typed references to the views of the device_manage_activity layout, along with the
 * static entry points that produce them. The inflate overloads turn the layout resource into a
 * view tree and return a binding whose fields point at its views. The bind overloads wrap a tree
 * that was already inflated. Both paths end in ViewDataBinding, where the library builds the
 * concrete subclass for the layout ID. That subclass hands the looked-up views to the constructor,
 * which stores each one in a final field. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take one.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

/**
 * Callers hold this type and read views from the public final fields;
 * DeviceManageActivityBindingImpl fills them.
 */
public abstract class DeviceManageActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat addDevice;

  @NonNull
  public final RecyclerView aiRecycleview;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final LinearLayout cancelModify;

  /**
   * A ScrollView inside the layout. It is separate from the layout's root, which
   * DeviceManageActivityBindingImpl keeps privately as a LinearLayout.
   */
  @NonNull
  public final ScrollView deviceRoot;

  /**
   * Thirteen groups come as a LinearLayout root, a TextView and a RecyclerView sharing a prefix:
   * jm, kl, pp, qmjm, rc, sc, scpro, sm, suv, sw, ufo, ww and zq. aiRecycleview has no root or
   * text of its own.
   */
  @NonNull
  public final RecyclerView jmRecycleview;

  @NonNull
  public final LinearLayout jmRoot;

  @NonNull
  public final TextView jmText;

  @NonNull
  public final RecyclerView klRecycleview;

  @NonNull
  public final LinearLayout klRoot;

  @NonNull
  public final TextView klText;

  @NonNull
  public final LinearLayoutCompat modifyDevice;

  @NonNull
  public final LinearLayoutCompat modifyDeviceRoot;

  /**
   * noDeviceRoot and noRing match IDs that also appear in DeviceFragmentBindingImpl's table, but
   * these fields point only at views of this layout.
   */
  @NonNull
  public final RelativeLayout noDeviceRoot;

  @NonNull
  public final ImageView noRing;

  @NonNull
  public final RecyclerView ppRecycleview;

  @NonNull
  public final LinearLayout ppRoot;

  @NonNull
  public final TextView ppText;

  @NonNull
  public final RecyclerView qmJmRecycleview;

  /**
   * Field names are the view IDs turned to camel case, so qm_jm_text gives qmJmText while
   * qmjm_root gives qmjmRoot; renaming an ID renames its field and breaks its callers.
   */
  @NonNull
  public final TextView qmJmText;

  @NonNull
  public final LinearLayout qmjmRoot;

  @NonNull
  public final RecyclerView rcRecycleview;

  @NonNull
  public final LinearLayout rcRoot;

  @NonNull
  public final TextView rcText;

  @NonNull
  public final TextView ringText;

  @NonNull
  public final LinearLayout scProRoot;

  @NonNull
  public final RecyclerView scRecycleview;

  @NonNull
  public final LinearLayout scRoot;

  @NonNull
  public final TextView scText;

  @NonNull
  public final RecyclerView scproRecycleview;

  @NonNull
  public final TextView scproText;

  @NonNull
  public final RecyclerView smRecycleview;

  @NonNull
  public final LinearLayout smRoot;

  @NonNull
  public final TextView smText;

  @NonNull
  public final RecyclerView suvRecycleview;

  @NonNull
  public final LinearLayout suvRoot;

  @NonNull
  public final TextView suvText;

  @NonNull
  public final RecyclerView swRecycleview;

  @NonNull
  public final LinearLayout swRoot;

  @NonNull
  public final TextView swText;

  @NonNull
  public final RecyclerView ufoRecycleview;

  @NonNull
  public final LinearLayout ufoRoot;

  @NonNull
  public final TextView ufoText;

  /**
   * Named after R.id.view. The parameter named view in the static bind methods is unrelated, and
   * static code cannot reach this field.
   */
  @NonNull
  public final RelativeLayout view;

  @NonNull
  public final RecyclerView wwRecycleview;

  @NonNull
  public final LinearLayout wwRoot;

  @NonNull
  public final TextView wwText;

  @NonNull
  public final RecyclerView zqRecycleview;

  @NonNull
  public final LinearLayout zqRoot;

  @NonNull
  public final TextView zqText;

  /**
   * Parameters come in ASCII order of field name, not layout order; for example qmJmRecycleview
   * comes before qmjmRoot, and scProRoot before scRecycleview. The subclass must pass a view of
   * the declared type in each position. _localFieldCount tells ViewDataBinding how many observable
   * fields to watch.
   */
  protected DeviceManageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat addDevice, RecyclerView aiRecycleview, ImageView backImageView,
      LinearLayout cancelModify, ScrollView deviceRoot, RecyclerView jmRecycleview,
      LinearLayout jmRoot, TextView jmText, RecyclerView klRecycleview, LinearLayout klRoot,
      TextView klText, LinearLayoutCompat modifyDevice, LinearLayoutCompat modifyDeviceRoot,
      RelativeLayout noDeviceRoot, ImageView noRing, RecyclerView ppRecycleview, LinearLayout ppRoot,
      TextView ppText, RecyclerView qmJmRecycleview, TextView qmJmText, LinearLayout qmjmRoot,
      RecyclerView rcRecycleview, LinearLayout rcRoot, TextView rcText, TextView ringText,
      LinearLayout scProRoot, RecyclerView scRecycleview, LinearLayout scRoot, TextView scText,
      RecyclerView scproRecycleview, TextView scproText, RecyclerView smRecycleview,
      LinearLayout smRoot, TextView smText, RecyclerView suvRecycleview, LinearLayout suvRoot,
      TextView suvText, RecyclerView swRecycleview, LinearLayout swRoot, TextView swText,
      RecyclerView ufoRecycleview, LinearLayout ufoRoot, TextView ufoText, RelativeLayout view,
      RecyclerView wwRecycleview, LinearLayout wwRoot, TextView wwText, RecyclerView zqRecycleview,
      LinearLayout zqRoot, TextView zqText) {
    // Must come first, as Java requires; the fields are final, so these assignments are the only
    // place they are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.addDevice = addDevice;
    this.aiRecycleview = aiRecycleview;
    this.backImageView = backImageView;
    this.cancelModify = cancelModify;
    this.deviceRoot = deviceRoot;
    this.jmRecycleview = jmRecycleview;
    this.jmRoot = jmRoot;
    this.jmText = jmText;
    this.klRecycleview = klRecycleview;
    this.klRoot = klRoot;
    this.klText = klText;
    this.modifyDevice = modifyDevice;
    this.modifyDeviceRoot = modifyDeviceRoot;
    this.noDeviceRoot = noDeviceRoot;
    this.noRing = noRing;
    this.ppRecycleview = ppRecycleview;
    this.ppRoot = ppRoot;
    this.ppText = ppText;
    this.qmJmRecycleview = qmJmRecycleview;
    this.qmJmText = qmJmText;
    this.qmjmRoot = qmjmRoot;
    this.rcRecycleview = rcRecycleview;
    this.rcRoot = rcRoot;
    this.rcText = rcText;
    this.ringText = ringText;
    this.scProRoot = scProRoot;
    this.scRecycleview = scRecycleview;
    this.scRoot = scRoot;
    this.scText = scText;
    this.scproRecycleview = scproRecycleview;
    this.scproText = scproText;
    this.smRecycleview = smRecycleview;
    this.smRoot = smRoot;
    this.smText = smText;
    this.suvRecycleview = suvRecycleview;
    this.suvRoot = suvRoot;
    this.suvText = suvText;
    this.swRecycleview = swRecycleview;
    this.swRoot = swRoot;
    this.swText = swText;
    this.ufoRecycleview = ufoRecycleview;
    this.ufoRoot = ufoRoot;
    this.ufoText = ufoText;
    this.view = view;
    this.wwRecycleview = wwRecycleview;
    this.wwRoot = wwRoot;
    this.wwText = wwText;
    this.zqRecycleview = zqRecycleview;
    this.zqRoot = zqRoot;
    this.zqText = zqText;
  }

  @NonNull
  public static DeviceManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root, as LayoutInflater does; with false,
    // root is still used for the tree's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.device_manage_activity and returns the binding the library
    // built for that layout, typed by the explicit type argument.
    return ViewDataBinding.<DeviceManageActivityBinding>inflateInternal(inflater, R.layout.device_manage_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceManageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree stays detached, and the caller attaches binding.getRoot() itself,
    // for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceManageActivityBinding>inflateInternal(inflater, R.layout.device_manage_activity, null, false, component);
  }

  public static DeviceManageActivityBinding bind(@NonNull View view) {
    // For a view tree that already exists; the layout ID passed on tells the library which binding
    // class to build for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceManageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceManageActivityBinding)bind(component, view, R.layout.device_manage_activity);
  }
}
