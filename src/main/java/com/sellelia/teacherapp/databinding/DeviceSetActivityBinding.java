/*
 * Holds typed references to the views of the device_set_activity layout, with static factories
 * that inflate that layout or bind an existing tree of it. Both paths end in ViewDataBinding,
 * which builds the concrete subclass for the layout ID. That subclass passes the looked-up views
 * to the constructor, which stores each one in a final field. Overloads without a component fill
 * in DataBindingUtil.getDefaultComponent() and forward to the deprecated ones.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

/**
 * Callers read the views through the public final fields; this class adds no state beyond them.
 */
public abstract class DeviceSetActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final RelativeLayout backRoot;

  /**
   * permissRoot, permissionDetail and permisstionTitle keep their view IDs' spelling. The same IDs
   * also appear in DeviceFragmentBindingImpl's table, and renaming an ID in either layout renames
   * the field in that layout's binding.
   */
  @NonNull
  public final LinearLayout permissRoot;

  @NonNull
  public final TextView permissionDetail;

  @NonNull
  public final TextView permisstionTitle;

  @NonNull
  public final RecyclerView ringRecyclerview;

  @NonNull
  public final RelativeLayout ringRoot;

  @NonNull
  public final LinearLayout ringlistRoot;

  @NonNull
  public final TextView ringsnText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView toConnect;

  @NonNull
  public final RecyclerView toyRecyclerview;

  @NonNull
  public final RelativeLayout toyRoot;

  @NonNull
  public final RelativeLayout toySnroot;

  @NonNull
  public final LinearLayout toylistRoot;

  @NonNull
  public final ImageView toysnSelectimg;

  @NonNull
  public final TextView toysnText;

  @NonNull
  public final TextView toytypeName;

  @NonNull
  public final RecyclerView toytypeRecyclerview;

  @NonNull
  public final LinearLayout toytypeRoot;

  /**
   * Parameters follow ASCII order of field name, e.g. ringRoot before ringlistRoot and toySnroot
   * before toylistRoot. Each must be a view of the declared type, and _localFieldCount passes
   * through to ViewDataBinding.
   */
  protected DeviceSetActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImageView, RelativeLayout backRoot, LinearLayout permissRoot,
      TextView permissionDetail, TextView permisstionTitle, RecyclerView ringRecyclerview,
      RelativeLayout ringRoot, LinearLayout ringlistRoot, TextView ringsnText, TextView text1,
      TextView text2, TextView text3, TextView toConnect, RecyclerView toyRecyclerview,
      RelativeLayout toyRoot, RelativeLayout toySnroot, LinearLayout toylistRoot,
      ImageView toysnSelectimg, TextView toysnText, TextView toytypeName,
      RecyclerView toytypeRecyclerview, LinearLayout toytypeRoot) {
    // Called first, as Java requires; each final field is set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.backRoot = backRoot;
    this.permissRoot = permissRoot;
    this.permissionDetail = permissionDetail;
    this.permisstionTitle = permisstionTitle;
    this.ringRecyclerview = ringRecyclerview;
    this.ringRoot = ringRoot;
    this.ringlistRoot = ringlistRoot;
    this.ringsnText = ringsnText;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.toConnect = toConnect;
    this.toyRecyclerview = toyRecyclerview;
    this.toyRoot = toyRoot;
    this.toySnroot = toySnroot;
    this.toylistRoot = toylistRoot;
    this.toysnSelectimg = toysnSelectimg;
    this.toysnText = toysnText;
    this.toytypeName = toytypeName;
    this.toytypeRecyclerview = toytypeRecyclerview;
    this.toytypeRoot = toytypeRoot;
  }

  @NonNull
  public static DeviceSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component; with attachToRoot true the tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.device_set_activity under root and returns the matching
    // binding.
    return ViewDataBinding.<DeviceSetActivityBinding>inflateInternal(inflater, R.layout.device_set_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree stays detached, and the caller attaches binding.getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceSetActivityBinding>inflateInternal(inflater, R.layout.device_set_activity, null, false, component);
  }

  public static DeviceSetActivityBinding bind(@NonNull View view) {
    // Wraps a view tree of device_set_activity that already exists, such as one set as an
    // activity's content.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceSetActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the library which binding class to build; the result is cast to this
    // type.
    return (DeviceSetActivityBinding)bind(component, view, R.layout.device_set_activity);
  }
}
