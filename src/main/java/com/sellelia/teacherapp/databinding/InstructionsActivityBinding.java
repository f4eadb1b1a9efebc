/*
 * Wraps instructions_activity with final fields for its back-arrow image and its web view, filled
 * once by the constructor. The static inflate and bind methods differ only in whether views are
 * created and in which binding component is passed, and each of them delegates to the
 * ViewDataBinding base, which returns the generated subclass.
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

/**
 * Binding of instructions_activity: typed access to its 2 views with ids.
 */
public abstract class InstructionsActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backArrowImageView;

  @NonNull
  public final android.webkit.WebView wvDoc;

  protected InstructionsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backArrowImageView,
      android.webkit.WebView wvDoc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.wvDoc = wvDoc;
  }

  @NonNull
  public static InstructionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is used for the root's layout parameters; with attachToRoot false the view is not
    // yet added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstructionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InstructionsActivityBinding>inflateInternal(inflater, R.layout.instructions_activity, root, attachToRoot, component);
  }

  @NonNull
  public static InstructionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstructionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InstructionsActivityBinding>inflateInternal(inflater, R.layout.instructions_activity, null, false, component);
  }

  /**
   * Attaches to views that were already inflated from instructions_activity instead of building
   * new ones.
   */
  public static InstructionsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstructionsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.instructions_activity, so the view should come from that
    // layout.
    return (InstructionsActivityBinding)bind(component, view, R.layout.instructions_activity);
  }
}
