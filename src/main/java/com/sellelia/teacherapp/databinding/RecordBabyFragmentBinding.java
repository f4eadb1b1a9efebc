/*
 * Gives callers typed references to seventeen views of the record_baby_fragment layout, so they
 * can be reached without findViewById. The inflate overloads build the view tree and bind it in
 * one step. The bind overloads wrap a tree that already exists. Both routes go through
 * ViewDataBinding, which picks the concrete binding for R.layout.record_baby_fragment and sets the
 * final fields once through the protected constructor. Each overload without a component argument
 * forwards to one that takes a component, passing DataBindingUtil's default component.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of record_baby_fragment, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class RecordBabyFragmentBinding extends ViewDataBinding {
  /**
   * One of four RecyclerViews in this binding. No adapter or layout manager is set here, so the
   * caller must supply both.
   */
  @NonNull
  public final RecyclerView allGradeList;

  @NonNull
  public final LinearLayout allGraderoot;

  @NonNull
  public final LinearLayout allStudentroot;

  @NonNull
  public final RecyclerView allStudentsList;

  @NonNull
  public final RecyclerView allToyList;

  @NonNull
  public final LinearLayout allToylistroot;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final LinearLayout noRecordRoot;

  /**
   * SmartRefreshLayout comes from the com.scwang.smartrefresh library. Its refresh and load-more
   * listeners are left for the caller to attach.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout selectGradeRoot;

  @NonNull
  public final TextView selectedStudengname;

  @NonNull
  public final TextView selecttoyName;

  @NonNull
  public final TextView studentGrade;

  @NonNull
  public final RecyclerView studentRecordList;

  @NonNull
  public final LinearLayout studentRoot;

  @NonNull
  public final LinearLayout toySearch;

  /**
   * Declared as plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View view2;

  /**
   * The view arguments arrive in the same alphabetical order as the fields. Swapping two arguments
   * of the same type, such as two LinearLayouts, would still compile but store the wrong views.
   */
  protected RecordBabyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView allGradeList, LinearLayout allGraderoot, LinearLayout allStudentroot,
      RecyclerView allStudentsList, RecyclerView allToyList, LinearLayout allToylistroot,
      LinearLayout loadView, LinearLayout noRecordRoot, SmartRefreshLayout refreshLayout,
      LinearLayout selectGradeRoot, TextView selectedStudengname, TextView selecttoyName,
      TextView studentGrade, RecyclerView studentRecordList, LinearLayout studentRoot,
      LinearLayout toySearch, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allGradeList = allGradeList;
    this.allGraderoot = allGraderoot;
    this.allStudentroot = allStudentroot;
    this.allStudentsList = allStudentsList;
    this.allToyList = allToyList;
    this.allToylistroot = allToylistroot;
    this.loadView = loadView;
    this.noRecordRoot = noRecordRoot;
    this.refreshLayout = refreshLayout;
    this.selectGradeRoot = selectGradeRoot;
    this.selectedStudengname = selectedStudengname;
    this.selecttoyName = selecttoyName;
    this.studentGrade = studentGrade;
    this.studentRecordList = studentRecordList;
    this.studentRoot = studentRoot;
    this.toySearch = toySearch;
    this.view2 = view2;
  }

  /**
   * getDefaultComponent returns whatever DataBindingUtil.setDefaultComponent last stored, or null
   * if it was never called.
   */
  @NonNull
  public static RecordBabyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordBabyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only lends layout parameters to the new view; the view is also added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<RecordBabyFragmentBinding>inflateInternal(inflater, R.layout.record_baby_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RecordBabyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the component overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordBabyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false yields a detached view that has no layout parameters from a parent.
    return ViewDataBinding.<RecordBabyFragmentBinding>inflateInternal(inflater, R.layout.record_baby_fragment, null, false, component);
  }

  /**
   * Use this for a view already inflated from record_baby_fragment, so the tree is not built a
   * second time.
   */
  public static RecordBabyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordBabyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is looked up by layout id and returns a ViewDataBinding, which this cast
    // narrows.
    return (RecordBabyFragmentBinding)bind(component, view, R.layout.record_baby_fragment);
  }
}
