/*
 * Wraps the five views of the speed_activity layout, including an app-defined ProgressWebView, in
 * public final fields. The inflate overloads build a new tree from that resource and the bind
 * overloads attach to one already inflated. Overloads without a component pass the default
 * component on to the deprecated variants, which ask ViewDataBinding for the concrete binding.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.view.ProgressWebView;

/**
 * The concrete subclass sets the fields, and they are read-only afterwards.
 */
public abstract class SpeedActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView animImage;

  @NonNull
  public final LinearLayout backRoot;

  @NonNull
  public final LinearLayout gameRoot;

  @NonNull
  public final FrameLayout loadRoot;

  @NonNull
  public final ProgressWebView webview;

  /**
   * Arguments must follow this order: animImage, backRoot, gameRoot, loadRoot, webview.
   */
  protected SpeedActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animImage, LinearLayout backRoot, LinearLayout gameRoot, FrameLayout loadRoot,
      ProgressWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animImage = animImage;
    this.backRoot = backRoot;
    this.gameRoot = gameRoot;
    this.loadRoot = loadRoot;
    this.webview = webview;
  }

  @NonNull
  public static SpeedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree joins root or only takes its layout parameters. With
    // false, root may be null.
    return ViewDataBinding.<SpeedActivityBinding>inflateInternal(inflater, R.layout.speed_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SpeedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Defers with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached tree that the caller must add to a container.
    return ViewDataBinding.<SpeedActivityBinding>inflateInternal(inflater, R.layout.speed_activity, null, false, component);
  }

  public static SpeedActivityBinding bind(@NonNull View view) {
    // Binds to views already inflated from speed_activity.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpeedActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a speed_activity root.
    return (SpeedActivityBinding)bind(component, view, R.layout.speed_activity);
  }
}
