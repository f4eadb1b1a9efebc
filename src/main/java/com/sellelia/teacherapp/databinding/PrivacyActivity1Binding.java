/*
 * Holds the three views of privacy_activity1 that have ids: a back arrow image, a title text and a
 * PDFView for showing a document. Instances come from the inflate overloads, which build the tree
 * from the layout, or from bind on an existing tree. Overloads without a component pass the
 * default component onward. ViewDataBinding creates the concrete subclass, which supplies the
 * three views to the constructor.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of privacy_activity1, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class PrivacyActivity1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final PDFView loadPdfView;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the alphabetical field order, while the subclass finds these views in slots
   * 1, 3 and 2 of its binding array.
   */
  protected PrivacyActivity1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, PDFView loadPdfView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.loadPdfView = loadPdfView;
    this.title = title;
  }

  @NonNull
  public static PrivacyActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivacyActivity1Binding>inflateInternal(inflater, R.layout.privacy_activity1, root, attachToRoot, component);
  }

  @NonNull
  public static PrivacyActivity1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyActivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrivacyActivity1Binding>inflateInternal(inflater, R.layout.privacy_activity1, null, false, component);
  }

  public static PrivacyActivity1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyActivity1Binding bind(@NonNull View view, @Nullable Object component) {
    return (PrivacyActivity1Binding)bind(component, view, R.layout.privacy_activity1);
  }
}
