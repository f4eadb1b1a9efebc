/*
 * Exposes the back-arrow ImageView and the RecyclerView of student_work_manage_activity as final
 * fields. It also offers static inflate and bind overloads, all of which end in ViewDataBinding
 * calls keyed by R.layout.student_work_manage_activity. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The inflate form that takes no parent passes a null
 * parent and no attaching.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of student_work_manage_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class StudentWorkManageActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final RecyclerView studentManageList;

  /**
   * Takes the views in field order. A subclass maps each one from its slot in the bindings array
   * before calling here.
   */
  protected StudentWorkManageActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backArrowImageView, RecyclerView studentManageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.studentManageList = studentManageList;
  }

  @NonNull
  public static StudentWorkManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentWorkManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the root only provides layout parameters for
    // the inflated view.
    return ViewDataBinding.<StudentWorkManageActivityBinding>inflateInternal(inflater, R.layout.student_work_manage_activity, root, attachToRoot, component);
  }

  @NonNull
  public static StudentWorkManageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentWorkManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view that gets no parent layout
    // parameters.
    return ViewDataBinding.<StudentWorkManageActivityBinding>inflateInternal(inflater, R.layout.student_work_manage_activity, null, false, component);
  }

  public static StudentWorkManageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentWorkManageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated root of this layout and casts the library's binding to this type.
    return (StudentWorkManageActivityBinding)bind(component, view, R.layout.student_work_manage_activity);
  }
}
