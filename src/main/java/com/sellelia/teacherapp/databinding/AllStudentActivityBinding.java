/*
 * Gives typed access to the views of all_student_activity: a back image, two text views, a count
 * text, a RecyclerView and a loading layout. The static inflate and bind methods without a
 * component look up DataBindingUtil's default component and forward to the deprecated overloads
 * that take one. Those overloads call ViewDataBinding with R.layout.all_student_activity. The
 * protected constructor receives the views already found by the subclass and stores them in final
 * fields.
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
 * Typed holder for the views of all_student_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class AllStudentActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView countStu;

  /**
   * Nothing here sets an adapter or layout manager, so callers must do both.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Nothing here changes this layout's visibility.
   */
  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView stuView1;

  @NonNull
  public final TextView stuView2;

  /**
   * Parameters are positional, and the subclass passes views from its bindings array in this
   * order. countStu, stuView1 and stuView2 are all TextViews, so reordering them would still
   * compile but would swap which view each field names.
   */
  protected AllStudentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImageView, TextView countStu, RecyclerView list, LinearLayout loadView,
      TextView stuView1, TextView stuView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.countStu = countStu;
    this.list = list;
    this.loadView = loadView;
    this.stuView1 = stuView1;
    this.stuView2 = stuView2;
  }

  @NonNull
  public static AllStudentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllStudentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root. With false, root only supplies layout
    // params.
    return ViewDataBinding.<AllStudentActivityBinding>inflateInternal(inflater, R.layout.all_student_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AllStudentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllStudentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root's XML layout params are ignored until it is
    // added to a parent.
    return ViewDataBinding.<AllStudentActivityBinding>inflateInternal(inflater, R.layout.all_student_activity, null, false, component);
  }

  public static AllStudentActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllStudentActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from all_student_activity.
    return (AllStudentActivityBinding)bind(component, view, R.layout.all_student_activity);
  }
}
