/*
 * Gives typed access to twelve views of the student_manage_activity layout through public final
 * fields set once by the concrete subclass. The inflate overloads create a new tree from that
 * resource, either attached to a parent, given parameters by it or detached. The bind overloads
 * wrap a tree that already exists. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate, and the deprecated variants pass the layout
 * id to ViewDataBinding, which builds the binding and runs this constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

/**
 * Fields use the names eidtRoot, view and view2 as they stand. The field named view is distinct
 * from the View parameter of the bind overloads.
 */
public abstract class StudentManageActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView classNum;

  @NonNull
  public final TextView classNumText;

  @NonNull
  public final LinearLayout eidtRoot;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final RelativeLayout view;

  @NonNull
  public final RelativeLayout view2;

  /**
   * The subclass must pass the twelve views in exactly this order, each already cast to its
   * declared type.
   */
  protected StudentManageActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backImageView, RelativeLayout backgroundLayout,
      TextView className, TextView classNum, TextView classNumText, LinearLayout eidtRoot,
      RecyclerView list, TextView loadText, LinearLayout loadView, TextView loginTitle,
      RelativeLayout view, RelativeLayout view2) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.backgroundLayout = backgroundLayout;
    this.className = className;
    this.classNum = classNum;
    this.classNumText = classNumText;
    this.eidtRoot = eidtRoot;
    this.list = list;
    this.loadText = loadText;
    this.loadView = loadView;
    this.loginTitle = loginTitle;
    this.view = view;
    this.view2 = view2;
  }

  @NonNull
  public static StudentManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. When false, root only provides
    // layout parameters and may be null.
    return ViewDataBinding.<StudentManageActivityBinding>inflateInternal(inflater, R.layout.student_manage_activity, root, attachToRoot, component);
  }

  @NonNull
  public static StudentManageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, giving a tree without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the returned root detached, with no layout parameters from a
    // container.
    return ViewDataBinding.<StudentManageActivityBinding>inflateInternal(inflater, R.layout.student_manage_activity, null, false, component);
  }

  public static StudentManageActivityBinding bind(@NonNull View view) {
    // Wraps an already inflated student_manage_activity tree, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentManageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a student_manage_activity tree.
    return (StudentManageActivityBinding)bind(component, view, R.layout.student_manage_activity);
  }
}
