/*
 * Gives callers typed references to four views of report_activity2: two ImageViews, a LinearLayout
 * and a WebView. The inflate overloads build a new tree from R.layout.report_activity2. The bind
 * overloads wrap a tree that already exists. Both go through ViewDataBinding, which creates the
 * concrete binding and fills the final fields once.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of report_activity2, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class ReportActivity2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final ImageView shareIma;

  /**
   * The binding configures nothing on this WebView, so loading content is up to the caller.
   */
  @NonNull
  public final WebView webviewShare;

  /**
   * backArrowImageView and shareIma are both ImageView, so passing them in swapped order would not
   * be caught by the compiler.
   */
  protected ReportActivity2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, LinearLayout loadView, ImageView shareIma,
      WebView webviewShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.loadView = loadView;
    this.shareIma = shareIma;
    this.webviewShare = webviewShare;
  }

  @NonNull
  public static ReportActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; the view joins root only if attachToRoot is true.
    return ViewDataBinding.<ReportActivity2Binding>inflateInternal(inflater, R.layout.report_activity2, root, attachToRoot, component);
  }

  @NonNull
  public static ReportActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view.
    return ViewDataBinding.<ReportActivity2Binding>inflateInternal(inflater, R.layout.report_activity2, null, false, component);
  }

  public static ReportActivity2Binding bind(@NonNull View view) {
    // Wraps an existing report_activity2 tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportActivity2Binding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base result to this type.
    return (ReportActivity2Binding)bind(component, view, R.layout.report_activity2);
  }
}
