/*
 * Gives callers typed references to eight views of report_activity1, among them two WebViews, two
 * ImageViews and a TextView. Creating the binding goes through ViewDataBinding with
 * R.layout.report_activity1, which builds the concrete binding and sets each final field exactly
 * once. Callers can inflate a new tree or bind an existing one. The overloads that take no
 * component pass DataBindingUtil's default component.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of report_activity1, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class ReportActivity1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final ImageView shareIma;

  @NonNull
  public final FrameLayout webviewRoot;

  /**
   * One of two WebViews in this layout. The binding sets no settings, clients or URL on it; the
   * caller must do so.
   */
  @NonNull
  public final WebView webviewShare;

  @NonNull
  public final WebView wvDoc;

  @NonNull
  public final LinearLayout wvDocRoot;

  /**
   * Arguments are stored in field order. webviewShare and wvDoc share the WebView type, as do
   * backArrowImageView and shareIma, so swapping either pair would compile and store the wrong
   * view.
   */
  protected ReportActivity1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, TextView completeText, LinearLayout loadView,
      ImageView shareIma, FrameLayout webviewRoot, WebView webviewShare, WebView wvDoc,
      LinearLayout wvDocRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.completeText = completeText;
    this.loadView = loadView;
    this.shareIma = shareIma;
    this.webviewRoot = webviewRoot;
    this.webviewShare = webviewShare;
    this.wvDoc = wvDoc;
    this.wvDocRoot = wvDocRoot;
  }

  @NonNull
  public static ReportActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true; otherwise root just supplies
    // layout parameters.
    return ViewDataBinding.<ReportActivity1Binding>inflateInternal(inflater, R.layout.report_activity1, root, attachToRoot, component);
  }

  @NonNull
  public static ReportActivity1Binding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the result detached.
    return ViewDataBinding.<ReportActivity1Binding>inflateInternal(inflater, R.layout.report_activity1, null, false, component);
  }

  public static ReportActivity1Binding bind(@NonNull View view) {
    // For a tree already inflated from report_activity1, this avoids building it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportActivity1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the base bind returns.
    return (ReportActivity1Binding)bind(component, view, R.layout.report_activity1);
  }
}
