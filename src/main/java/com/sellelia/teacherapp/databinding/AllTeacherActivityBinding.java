/*
 * Gives typed access to the views of all_teacher_activity: a back image, two text views, a count
 * text, a RecyclerView and a loading layout. Every static factory without a component supplies
 * DataBindingUtil's default component and forwards to a deprecated overload. That overload calls
 * ViewDataBinding with R.layout.all_teacher_activity. The protected constructor receives the views
 * found by the subclass and keeps them in final fields.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of all_teacher_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class AllTeacherActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView countTeacher;

  /**
   * Nothing here sets an adapter or layout manager, so callers must do both before items appear.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Nothing here changes this layout's visibility.
   */
  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView teacherView1;

  @NonNull
  public final TextView teacherView2;

  /**
   * Parameters are positional, and the subclass passes views from its bindings array in this
   * order. countTeacher, teacherView1 and teacherView2 are all TextViews, so reordering them would
   * still compile but would swap which view each field names.
   */
  protected AllTeacherActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImageView, TextView countTeacher, RecyclerView list, LinearLayout loadView,
      TextView teacherView1, TextView teacherView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.countTeacher = countTeacher;
    this.list = list;
    this.loadView = loadView;
    this.teacherView1 = teacherView1;
    this.teacherView2 = teacherView2;
  }

  @NonNull
  public static AllTeacherActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllTeacherActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root. With false, root only supplies layout
    // params.
    return ViewDataBinding.<AllTeacherActivityBinding>inflateInternal(inflater, R.layout.all_teacher_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AllTeacherActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllTeacherActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root's XML layout params are ignored until it is
    // added to a parent.
    return ViewDataBinding.<AllTeacherActivityBinding>inflateInternal(inflater, R.layout.all_teacher_activity, null, false, component);
  }

  public static AllTeacherActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllTeacherActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from all_teacher_activity.
    return (AllTeacherActivityBinding)bind(component, view, R.layout.all_teacher_activity);
  }
}
