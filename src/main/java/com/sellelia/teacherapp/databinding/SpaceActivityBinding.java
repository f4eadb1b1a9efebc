/*
 * Holds typed references to the six views of the space_activity layout, one of them an app-defined
 * ProgressWebView. The inflate overloads create the tree from that resource and the bind overloads
 * wrap a tree already shown. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated ones, which pass the layout id
 * to ViewDataBinding.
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
 * The concrete subclass supplies every field value. Callers read the fields but cannot reassign
 * them.
 */
public abstract class SpaceActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backRoot;

  @NonNull
  public final LinearLayout gameRoot;

  @NonNull
  public final ImageView gifview;

  @NonNull
  public final FrameLayout loadRoot;

  @NonNull
  public final ImageView readyImg;

  @NonNull
  public final ProgressWebView webview;

  /**
   * The views must arrive in this order, already cast to the declared types.
   */
  protected SpaceActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backRoot, LinearLayout gameRoot, ImageView gifview, FrameLayout loadRoot,
      ImageView readyImg, ProgressWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backRoot = backRoot;
    this.gameRoot = gameRoot;
    this.gifview = gifview;
    this.loadRoot = loadRoot;
    this.readyImg = readyImg;
    this.webview = webview;
  }

  @NonNull
  public static SpaceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpaceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the tree is added to root. Otherwise root only lends layout
    // parameters and may be null.
    return ViewDataBinding.<SpaceActivityBinding>inflateInternal(inflater, R.layout.space_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SpaceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpaceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Nothing is attached, so the caller must place the returned root into a container.
    return ViewDataBinding.<SpaceActivityBinding>inflateInternal(inflater, R.layout.space_activity, null, false, component);
  }

  public static SpaceActivityBinding bind(@NonNull View view) {
    // Wraps an existing space_activity tree without inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpaceActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view having been inflated from space_activity.
    return (SpaceActivityBinding)bind(component, view, R.layout.space_activity);
  }
}
