/*
 * Holds the twelve views with ids in firmware_activity, ImageViews, TextViews and LinearLayouts,
 * as final fields, and offers static inflate and bind methods for R.layout.firmware_activity.
 * FirmwareActivityBindingImpl finds the views by slot, casts them and passes them to the protected
 * constructor, which is the only place the fields are set. The undeprecated overloads add the
 * default component and call the deprecated ones.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of firmware_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class FirmwareActivityBinding extends ViewDataBinding {
  /**
   * Like every field below, it is assigned once in the constructor and is final after that.
   */
  @NonNull
  public final ImageView animUpgrade;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout dataRoot;

  @NonNull
  public final TextView firmVersion;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final LinearLayout overRoot;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView versionTime;

  /**
   * This is the TextView with R.id.view; the implementation passes slot 10 here.
   */
  @NonNull
  public final TextView view;

  /**
   * The parameters follow alphabetical field order. For example, the implementation passes slot 7
   * (R.id.anim_upgrade) first and slot 1 (R.id.backArrowImageView) second. With seven TextView
   * parameters, a misordered pair still compiles but shows text in the wrong view.
   */
  protected FirmwareActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animUpgrade, ImageView backArrowImageView, TextView backText, TextView content,
      LinearLayout dataRoot, TextView firmVersion, LinearLayout loadView, LinearLayout overRoot,
      TextView progress, TextView titleTextView, TextView versionTime, TextView view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animUpgrade = animUpgrade;
    this.backArrowImageView = backArrowImageView;
    this.backText = backText;
    this.content = content;
    this.dataRoot = dataRoot;
    this.firmVersion = firmVersion;
    this.loadView = loadView;
    this.overRoot = overRoot;
    this.progress = progress;
    this.titleTextView = titleTextView;
    this.versionTime = versionTime;
    this.view = view;
  }

  @NonNull
  public static FirmwareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirmwareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false it stays detached, and root
    // only gives layout params.
    return ViewDataBinding.<FirmwareActivityBinding>inflateInternal(inflater, R.layout.firmware_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FirmwareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirmwareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view comes back detached for the caller to place.
    return ViewDataBinding.<FirmwareActivityBinding>inflateInternal(inflater, R.layout.firmware_activity, null, false, component);
  }

  public static FirmwareActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FirmwareActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a firmware_activity layout.
    return (FirmwareActivityBinding)bind(component, view, R.layout.firmware_activity);
  }
}
