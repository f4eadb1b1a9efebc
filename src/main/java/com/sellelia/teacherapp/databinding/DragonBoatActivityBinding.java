/*
 * Holds the seven views with ids in dragon_boat_activity as final fields and offers static inflate
 * and bind methods for R.layout.dragon_boat_activity. DragonBoatActivityBindingImpl finds those
 * views, casts them and passes them to the protected constructor, which is the only place the
 * fields are set. The undeprecated overloads add the default component and call the deprecated
 * ones.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.view.ProgressWebView;

/**
 * Typed holder for the views of dragon_boat_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class DragonBoatActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RecyclerView bottomRecyclerview;

  @NonNull
  public final ImageView gifview;

  @NonNull
  public final FrameLayout loadRoot;

  @NonNull
  public final Button startBtn;

  @NonNull
  public final RecyclerView topRecyclerview;

  /**
   * This field is typed as the app's own ProgressWebView. The layout's webview element must be
   * that class, or the cast in the implementation fails.
   */
  @NonNull
  public final ProgressWebView webview;

  /**
   * The parameters follow alphabetical field order. For example, the implementation passes slot 1
   * (R.id.back_img) as backImg and slot 5 (R.id.bottom_recyclerview) as bottomRecyclerview.
   * Swapping the two ImageView or the two RecyclerView arguments would still compile but bind the
   * wrong views.
   */
  protected DragonBoatActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImg, RecyclerView bottomRecyclerview, ImageView gifview, FrameLayout loadRoot,
      Button startBtn, RecyclerView topRecyclerview, ProgressWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.bottomRecyclerview = bottomRecyclerview;
    this.gifview = gifview;
    this.loadRoot = loadRoot;
    this.startBtn = startBtn;
    this.topRecyclerview = topRecyclerview;
    this.webview = webview;
  }

  @NonNull
  public static DragonBoatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DragonBoatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false it stays detached, and root
    // only gives layout params.
    return ViewDataBinding.<DragonBoatActivityBinding>inflateInternal(inflater, R.layout.dragon_boat_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DragonBoatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DragonBoatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view comes back detached for the caller to place.
    return ViewDataBinding.<DragonBoatActivityBinding>inflateInternal(inflater, R.layout.dragon_boat_activity, null, false, component);
  }

  public static DragonBoatActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DragonBoatActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a dragon_boat_activity layout.
    return (DragonBoatActivityBinding)bind(component, view, R.layout.dragon_boat_activity);
  }
}
