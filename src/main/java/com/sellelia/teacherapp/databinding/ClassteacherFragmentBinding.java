/*
 * Holds typed references to the 9 views of the classteacher_fragment layout, with static factories
 * that inflate it or wrap an already inflated view. Every factory reaches ViewDataBinding's
 * inflateInternal or bind with R.layout.classteacher_fragment, using DataBindingUtil's default
 * component when none is passed. A concrete subclass finds the views and passes them through the
 * protected constructor.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

public abstract class ClassteacherFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null, and is set once in the constructor.
   */
  @NonNull
  public final LinearLayout noClassRoot;

  @NonNull
  public final TextView schoolCode;

  @NonNull
  public final LinearLayout schoolRoot;

  @NonNull
  public final TextView schoolText;

  @NonNull
  public final TextView stuText;

  @NonNull
  public final TextView teacherClassNum;

  @NonNull
  public final RecyclerView teacherList;

  @NonNull
  public final RelativeLayout teacherRoot;

  @NonNull
  public final TextView tex;

  /**
   * Views are matched by position, so the subclass must follow this order exactly. Five of the
   * arguments are TextViews, so a swap among them would still compile.
   */
  protected ClassteacherFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout noClassRoot, TextView schoolCode, LinearLayout schoolRoot,
      TextView schoolText, TextView stuText, TextView teacherClassNum, RecyclerView teacherList,
      RelativeLayout teacherRoot, TextView tex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noClassRoot = noClassRoot;
    this.schoolCode = schoolCode;
    this.schoolRoot = schoolRoot;
    this.schoolText = schoolText;
    this.stuText = stuText;
    this.teacherClassNum = teacherClassNum;
    this.teacherList = teacherList;
    this.teacherRoot = teacherRoot;
    this.tex = tex;
  }

  @NonNull
  public static ClassteacherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the new view attaches to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClassteacherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ClassteacherFragmentBinding>inflateInternal(inflater, R.layout.classteacher_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ClassteacherFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is detached and its XML layout parameters are not applied
    // yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClassteacherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ClassteacherFragmentBinding>inflateInternal(inflater, R.layout.classteacher_fragment, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from classteacher_fragment.
   */
  public static ClassteacherFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassteacherFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast converts the ViewDataBinding returned by the inherited bind into this type.
    return (ClassteacherFragmentBinding)bind(component, view, R.layout.classteacher_fragment);
  }
}
