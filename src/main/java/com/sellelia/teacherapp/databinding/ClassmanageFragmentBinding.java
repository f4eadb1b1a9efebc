/*
 * Holds typed references to the 26 views of the classmanage_fragment layout and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Each factory
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.classmanage_fragment. The
 * overloads without a component argument pass DataBindingUtil's default component on to the
 * overloads that take one. The class itself only stores views: a concrete subclass finds them in
 * the inflated tree and hands them to the protected constructor in its parameter order.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.teacherapp.R;

public abstract class ClassmanageFragmentBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null. Each is assigned exactly once, from the constructor
   * argument of the same name, so code holding the binding reads views directly, without
   * findViewById lookups or null checks.
   */
  @NonNull
  public final TextView classNum;

  @NonNull
  public final RelativeLayout createGrade;

  @NonNull
  public final ImageView ima;

  @NonNull
  public final FrameLayout manaFrame;

  @NonNull
  public final FrameLayout manaRoot;

  @NonNull
  public final ScrollView manageScroll;

  @NonNull
  public final LinearLayout noRecordRoot;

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
  public final TextView studentNum;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabRoot;

  @NonNull
  public final TextView teacherClassNum;

  @NonNull
  public final FrameLayout teacherManaFrame;

  @NonNull
  public final LinearLayout teacherNoRecordRoot;

  @NonNull
  public final TextView teacherNum;

  @NonNull
  public final RecyclerView teacherRecyclerview;

  @NonNull
  public final RelativeLayout teacherRoot;

  @NonNull
  public final TextView teacherSchoolCode;

  @NonNull
  public final LinearLayout teacherSchoolRoot;

  @NonNull
  public final TextView teacherSchoolText;

  @NonNull
  public final ScrollView teacherScroll;

  @NonNull
  public final TextView tex;

  /**
   * Arguments are positional, so a subclass must pass the views in exactly this order. Many share
   * a type, such as the TextViews, so swapping two of them compiles without error but points the
   * fields at the wrong views.
   */
  protected ClassmanageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView classNum, RelativeLayout createGrade, ImageView ima, FrameLayout manaFrame,
      FrameLayout manaRoot, ScrollView manageScroll, LinearLayout noRecordRoot,
      ViewPager recordViewpager, TextView schoolCode, LinearLayout schoolRoot, TextView schoolText,
      TextView stuText, TextView studentNum, TabLayout tabLayout, LinearLayout tabRoot,
      TextView teacherClassNum, FrameLayout teacherManaFrame, LinearLayout teacherNoRecordRoot,
      TextView teacherNum, RecyclerView teacherRecyclerview, RelativeLayout teacherRoot,
      TextView teacherSchoolCode, LinearLayout teacherSchoolRoot, TextView teacherSchoolText,
      ScrollView teacherScroll, TextView tex) {
    // Java requires the parent constructor to run first, so the view fields are set only after it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.classNum = classNum;
    this.createGrade = createGrade;
    this.ima = ima;
    this.manaFrame = manaFrame;
    this.manaRoot = manaRoot;
    this.manageScroll = manageScroll;
    this.noRecordRoot = noRecordRoot;
    this.recordViewpager = recordViewpager;
    this.schoolCode = schoolCode;
    this.schoolRoot = schoolRoot;
    this.schoolText = schoolText;
    this.stuText = stuText;
    this.studentNum = studentNum;
    this.tabLayout = tabLayout;
    this.tabRoot = tabRoot;
    this.teacherClassNum = teacherClassNum;
    this.teacherManaFrame = teacherManaFrame;
    this.teacherNoRecordRoot = teacherNoRecordRoot;
    this.teacherNum = teacherNum;
    this.teacherRecyclerview = teacherRecyclerview;
    this.teacherRoot = teacherRoot;
    this.teacherSchoolCode = teacherSchoolCode;
    this.teacherSchoolRoot = teacherSchoolRoot;
    this.teacherSchoolText = teacherSchoolText;
    this.teacherScroll = teacherScroll;
    this.tex = tex;
  }

  /**
   * Inflates classmanage_fragment using root for layout parameters, and attaches the result to
   * root only when attachToRoot is true. It then forwards to the four-argument overload with the
   * default component.
   */
  @NonNull
  public static ClassmanageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClassmanageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding; the type argument
    // gives the result this class's type.
    return ViewDataBinding.<ClassmanageFragmentBinding>inflateInternal(inflater, R.layout.classmanage_fragment, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the new root is not attached and its XML layout parameters are not
   * applied until it is added to a parent.
   */
  @NonNull
  public static ClassmanageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClassmanageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload, fixed to a null parent and attachToRoot false.
    return ViewDataBinding.<ClassmanageFragmentBinding>inflateInternal(inflater, R.layout.classmanage_fragment, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from classmanage_fragment instead of inflating a new
   * one.
   */
  public static ClassmanageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassmanageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding; the layout id
    // tells the library which binding to build for the view.
    return (ClassmanageFragmentBinding)bind(component, view, R.layout.classmanage_fragment);
  }
}
