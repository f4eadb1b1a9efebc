/*
 * Provides a typed holder for the views of the manage_grade_fragment layout. It has twenty public
 * final fields, one per view with an id, and each is set once in the protected constructor from
 * views a subclass finds and passes in. The static inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view tree that already exists.
 * Every overload without a component argument forwards to its sibling, passing
 * DataBindingUtil.getDefaultComponent(). Callers then reach each view through a field of the
 * returned instance instead of searching the tree.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Abstract: a subclass does the view lookup and hands the found views to the constructor, while
 * callers work only with this type and its fields.
 */
public abstract class ManageGradeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final LinearLayout noClassRoot;

  @NonNull
  public final TextView nooverText1;

  @NonNull
  public final TextView nooverText2;

  @NonNull
  public final RecyclerView noovergradeList;

  @NonNull
  public final TextView overText1;

  @NonNull
  public final TextView overText2;

  @NonNull
  public final RecyclerView overgradeList;

  @NonNull
  public final TextView schoolCode;

  @NonNull
  public final LinearLayout schoolRoot;

  @NonNull
  public final TextView schoolText;

  @NonNull
  public final TextView stuText;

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

  @NonNull
  public final LinearLayout text1Root;

  @NonNull
  public final LinearLayout text2Root;

  /**
   * Views are matched to fields purely by position, so the subclass must pass them in exactly this
   * order; adding, removing or reordering a parameter has to be mirrored in the subclass call.
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ManageGradeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame1, LinearLayout noClassRoot, TextView nooverText1, TextView nooverText2,
      RecyclerView noovergradeList, TextView overText1, TextView overText2,
      RecyclerView overgradeList, TextView schoolCode, LinearLayout schoolRoot,
      TextView schoolText, TextView stuText, LinearLayout tabRoot, TextView teacherClassNum,
      RecyclerView teacherList, RelativeLayout teacherRelativeRoot, RelativeLayout teacherRoot,
      TextView tex, LinearLayout text1Root, LinearLayout text2Root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame1 = frame1;
    this.noClassRoot = noClassRoot;
    this.nooverText1 = nooverText1;
    this.nooverText2 = nooverText2;
    this.noovergradeList = noovergradeList;
    this.overText1 = overText1;
    this.overText2 = overText2;
    this.overgradeList = overgradeList;
    this.schoolCode = schoolCode;
    this.schoolRoot = schoolRoot;
    this.schoolText = schoolText;
    this.stuText = stuText;
    this.tabRoot = tabRoot;
    this.teacherClassNum = teacherClassNum;
    this.teacherList = teacherList;
    this.teacherRelativeRoot = teacherRelativeRoot;
    this.teacherRoot = teacherRoot;
    this.tex = tex;
    this.text1Root = text1Root;
    this.text2Root = text2Root;
  }

  /**
   * When attachToRoot is false, the parent only supplies layout parameters for the new root view;
   * when it is true, the inflated tree is also added to that parent.
   */
  @NonNull
  public static ManageGradeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The four-argument form that the three-argument overload forwards to; the layout id is fixed to
   * R.layout.manage_grade_fragment, and root, attachToRoot and component are passed through
   * unchanged.
   */
  @NonNull
  @Deprecated
  public static ManageGradeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ManageGradeFragmentBinding>inflateInternal(inflater, R.layout.manage_grade_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static ManageGradeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManageGradeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ManageGradeFragmentBinding>inflateInternal(inflater, R.layout.manage_grade_fragment, null, false, component);
  }

  /**
   * Use this on a view tree already inflated from manage_grade_fragment instead of inflating a new
   * one.
   */
  public static ManageGradeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManageGradeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type because the lookup is keyed by
    // R.layout.manage_grade_fragment.
    return (ManageGradeFragmentBinding)bind(component, view, R.layout.manage_grade_fragment);
  }
}
