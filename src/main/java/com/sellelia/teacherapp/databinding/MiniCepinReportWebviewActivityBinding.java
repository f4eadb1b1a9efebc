/*
 * Provides a typed holder for the six views with ids in the mini_cepin_report_webview_activity
 * layout, assigned once in the protected constructor from views a subclass finds and passes in.
 * The inflate overloads build the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an existing tree. Every overload without a component argument forwards to its
 * sibling, passing DataBindingUtil.getDefaultComponent().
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

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.view.ProgressWebView;

/**
 * Abstract: a subclass performs the view lookup, and callers use this type's fields.
 */
public abstract class MiniCepinReportWebviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  /**
   * Typed as the app's own ProgressWebView class, so this binding depends on that class.
   */
  @NonNull
  public final ProgressWebView miniWebview;

  @NonNull
  public final RelativeLayout relaRoot;

  @NonNull
  public final TextView title;

  /**
   * Arguments map to fields by position, and the subclass passes them in this order; each field is
   * final, so it keeps the view it received here.
   */
  protected MiniCepinReportWebviewActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backArrowImageView, TextView loadText, LinearLayout loadView,
      ProgressWebView miniWebview, RelativeLayout relaRoot, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.loadText = loadText;
    this.loadView = loadView;
    this.miniWebview = miniWebview;
    this.relaRoot = relaRoot;
    this.title = title;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters; when it is true, the new
   * tree is also added to root.
   */
  @NonNull
  public static MiniCepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniCepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniCepinReportWebviewActivityBinding>inflateInternal(inflater, R.layout.mini_cepin_report_webview_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and unattached, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static MiniCepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniCepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MiniCepinReportWebviewActivityBinding>inflateInternal(inflater, R.layout.mini_cepin_report_webview_activity, null, false, component);
  }

  /**
   * Use this on a view tree already inflated from mini_cepin_report_webview_activity.
   */
  public static MiniCepinReportWebviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MiniCepinReportWebviewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the lookup being keyed by R.layout.mini_cepin_report_webview_activity.
    return (MiniCepinReportWebviewActivityBinding)bind(component, view, R.layout.mini_cepin_report_webview_activity);
  }
}
