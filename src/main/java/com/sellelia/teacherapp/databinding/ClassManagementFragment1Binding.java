/*
 * Abstract binding for class_management_fragment1, exposing six of its views as public final
 * fields: a RecyclerView, one TextView, three LinearLayouts and a FrameLayout. The static inflate
 * and bind methods delegate to the library with this layout's id and cast the result. The concrete
 * subclass passes the view instances through the protected constructor.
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

public abstract class ClassManagementFragment1Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView classmanageRecyclerview;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final LinearLayout noRecordRoot;

  @NonNull
  public final FrameLayout rootExpi;

  @NonNull
  public final LinearLayout rootFrame;

  /**
   * Parameters follow the fields' alphabetical order. Three of them are LinearLayout (loadView,
   * noRecordRoot, rootFrame), so passing them in the wrong order would compile and cast without
   * error but bind the wrong views.
   */
  protected ClassManagementFragment1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView classmanageRecyclerview, TextView loadText,
      LinearLayout loadView, LinearLayout noRecordRoot, FrameLayout rootExpi,
      LinearLayout rootFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classmanageRecyclerview = classmanageRecyclerview;
    this.loadText = loadText;
    this.loadView = loadView;
    this.noRecordRoot = noRecordRoot;
    this.rootExpi = rootExpi;
    this.rootFrame = rootFrame;
  }

  @NonNull
  public static ClassManagementFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassManagementFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates class_management_fragment1 into root when attachToRoot is true; otherwise root only
    // supplies layout params.
    return ViewDataBinding.<ClassManagementFragment1Binding>inflateInternal(inflater, R.layout.class_management_fragment1, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ClassManagementFragment1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassManagementFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and attachToRoot false, so the inflated root gets no parent-derived layout
    // params, and the caller must add it to a parent.
    return ViewDataBinding.<ClassManagementFragment1Binding>inflateInternal(inflater, R.layout.class_management_fragment1, null, false, bindingComponent);
  }

  public static ClassManagementFragment1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassManagementFragment1Binding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from class_management_fragment1 rather than inflating a new
    // one.
    return (ClassManagementFragment1Binding)bind(bindingComponent, view, R.layout.class_management_fragment1);
  }
}
