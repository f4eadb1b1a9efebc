/*
 * Holds typed references to the 21 views of the classteacher_fragment1 layout, with static
 * factories that inflate that layout or wrap a view already inflated from it. Every factory
 * reaches ViewDataBinding's inflateInternal or bind with R.layout.classteacher_fragment1. The
 * overloads without a component use DataBindingUtil's default component. A concrete subclass
 * locates the views and supplies them through the protected constructor in its parameter order.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.teacherapp.R;

public abstract class ClassteacherFragment1Binding extends ViewDataBinding {
  /**
   * All view fields are final and non-null, and each is set once from the constructor argument of
   * the same name. frame1 and frame2 are two separate FrameLayout references that must not be
   * confused, because both have the same type.
   */
  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final ImageView ima;

  @NonNull
  public final TextView manaClassNum;

  @NonNull
  public final TextView manaSchoolCode;

  @NonNull
  public final TextView manaSchoolText;

  @NonNull
  public final TextView manaStudentNum;

  @NonNull
  public final TextView manaTeacherNum;

  @NonNull
  public final LinearLayout noClassRoot;

  @NonNull
  public final ViewPager recordViewpager;

  @NonNull
  public final TextView schoolCode;

  @NonNull
  public final LinearLayout schoolRoot;

  @NonNull
  public final TextView schoolText;

  @NonNull
  public final TextView stuText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabRoot;

  @NonNull
  public final TextView teacherClassNum;

  @NonNull
  public final RecyclerView teacherList;

  @NonNull
  public final RelativeLayout teacherRelativeRoot;

  @NonNull
  public final RelativeLayout teacherRoot;

  @NonNull
  public final TextView tex;

  /**
   * The argument order must match the subclass's call exactly. Same-typed views such as frame1 and
   * frame2, or the mana TextViews, can be swapped without any compile error.
   */
  protected ClassteacherFragment1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frame1, FrameLayout frame2, ImageView ima,
      TextView manaClassNum, TextView manaSchoolCode, TextView manaSchoolText,
      TextView manaStudentNum, TextView manaTeacherNum, LinearLayout noClassRoot,
      ViewPager recordViewpager, TextView schoolCode, LinearLayout schoolRoot, TextView schoolText,
      TextView stuText, TabLayout tabLayout, LinearLayout tabRoot, TextView teacherClassNum,
      RecyclerView teacherList, RelativeLayout teacherRelativeRoot, RelativeLayout teacherRoot,
      TextView tex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.ima = ima;
    this.manaClassNum = manaClassNum;
    this.manaSchoolCode = manaSchoolCode;
    this.manaSchoolText = manaSchoolText;
    this.manaStudentNum = manaStudentNum;
    this.manaTeacherNum = manaTeacherNum;
    this.noClassRoot = noClassRoot;
    this.recordViewpager = recordViewpager;
    this.schoolCode = schoolCode;
    this.schoolRoot = schoolRoot;
    this.schoolText = schoolText;
    this.stuText = stuText;
    this.tabLayout = tabLayout;
    this.tabRoot = tabRoot;
    this.teacherClassNum = teacherClassNum;
    this.teacherList = teacherList;
    this.teacherRelativeRoot = teacherRelativeRoot;
    this.teacherRoot = teacherRoot;
    this.tex = tex;
  }

  @NonNull
  public static ClassteacherFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component. The view attaches to root
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClassteacherFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.classteacher_fragment1 and returns the binding built for it, typed by the
    // type argument.
    return ViewDataBinding.<ClassteacherFragment1Binding>inflateInternal(inflater, R.layout.classteacher_fragment1, root, attachToRoot, component);
  }

  @NonNull
  public static ClassteacherFragment1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view to a container
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClassteacherFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses the same path as the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<ClassteacherFragment1Binding>inflateInternal(inflater, R.layout.classteacher_fragment1, null, false, component);
  }

  /**
   * Builds a binding around a view that was already inflated from classteacher_fragment1 instead
   * of inflating a new one.
   */
  public static ClassteacherFragment1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassteacherFragment1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns ViewDataBinding.
    return (ClassteacherFragment1Binding)bind(component, view, R.layout.classteacher_fragment1);
  }
}
