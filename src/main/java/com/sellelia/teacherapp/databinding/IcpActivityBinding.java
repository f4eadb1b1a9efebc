/*
 * Gives typed references to the back-arrow image and the web view of icp_activity, plus static
 * factories that either inflate that layout or attach to a view tree already built from it. Each
 * factory ends in the ViewDataBinding base, which builds the concrete subclass, and the two fields
 * are set once in the constructor.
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
 * Binding of icp_activity: typed access to its 2 views with ids.
 */
public abstract class IcpActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backArrowImageView;

  @NonNull
  public final android.webkit.WebView wvDoc;

  protected IcpActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backArrowImageView,
      android.webkit.WebView wvDoc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.wvDoc = wvDoc;
  }

  @NonNull
  public static IcpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component registered with DataBindingUtil.setDefaultComponent, which is null when
    // none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IcpActivityBinding>inflateInternal(inflater, R.layout.icp_activity, root, attachToRoot, component);
  }

  @NonNull
  public static IcpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must place getRoot() itself,
    // for example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IcpActivityBinding>inflateInternal(inflater, R.layout.icp_activity, null, false, component);
  }

  /**
   * Creates no views; use it when the tree already exists.
   */
  public static IcpActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (IcpActivityBinding)bind(component, view, R.layout.icp_activity);
  }
}
