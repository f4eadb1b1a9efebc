/*
 * Abstract binding for class_management_fragment, exposing eight of its views as public final
 * fields. These include the top-level FrameLayout as root, alongside a RecyclerView, two
 * TextViews, three LinearLayouts and a second FrameLayout. The static inflate and bind methods
 * delegate to the library with this layout's id and cast the result to this type. The concrete
 * subclass supplies the views.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

public abstract class ClassManagementFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView classmanageRecyclerview;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView noGradeText;

  @NonNull
  public final LinearLayout noRecordRoot;

  /**
   * Holds the layout's top-level view itself; the subclass fills it from slot 0, the same view
   * getRoot() returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout rootExpi;

  @NonNull
  public final LinearLayout rootFrame;

  /**
   * _root goes to the superclass while root is stored as a field; in the subclass both refer to
   * the same view. Parameters are alphabetical, and three are LinearLayout, so a wrong order would
   * compile but swap views.
   */
  protected ClassManagementFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView classmanageRecyclerview, TextView loadText,
      LinearLayout loadView, TextView noGradeText, LinearLayout noRecordRoot, FrameLayout root,
      FrameLayout rootExpi, LinearLayout rootFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classmanageRecyclerview = classmanageRecyclerview;
    this.loadText = loadText;
    this.loadView = loadView;
    this.noGradeText = noGradeText;
    this.noRecordRoot = noRecordRoot;
    this.root = root;
    this.rootExpi = rootExpi;
    this.rootFrame = rootFrame;
  }

  @NonNull
  public static ClassManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates class_management_fragment into root when attachToRoot is true; otherwise root only
    // supplies layout params.
    return ViewDataBinding.<ClassManagementFragmentBinding>inflateInternal(inflater, R.layout.class_management_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ClassManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and attachToRoot false, so the inflated root has no parent-derived layout
    // params, and the caller must attach it.
    return ViewDataBinding.<ClassManagementFragmentBinding>inflateInternal(inflater, R.layout.class_management_fragment, null, false, bindingComponent);
  }

  public static ClassManagementFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassManagementFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from class_management_fragment rather than inflating a new
    // one.
    return (ClassManagementFragmentBinding)bind(bindingComponent, view, R.layout.class_management_fragment);
  }
}
