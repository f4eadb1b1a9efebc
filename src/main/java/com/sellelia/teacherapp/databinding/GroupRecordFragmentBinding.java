/*
 * Holds the four views with ids in group_record_fragment, a RecyclerView, two LinearLayouts and a
 * TextView, as final fields, and offers static inflate and bind methods for
 * R.layout.group_record_fragment. The fields are set only by the protected constructor. The
 * undeprecated overloads add the default component and call the deprecated ones.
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

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of group_record_fragment, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class GroupRecordFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never again, so it refers to a view of
   * the one layout instance this binding wraps.
   */
  @NonNull
  public final RecyclerView groupRecordList;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final LinearLayout noRecordRoot;

  @NonNull
  public final TextView recordText;

  /**
   * The view parameters follow alphabetical field order. Swapping loadView and noRecordRoot, both
   * LinearLayouts, would still compile but bind the wrong views.
   */
  protected GroupRecordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView groupRecordList, LinearLayout loadView, LinearLayout noRecordRoot,
      TextView recordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupRecordList = groupRecordList;
    this.loadView = loadView;
    this.noRecordRoot = noRecordRoot;
    this.recordText = recordText;
  }

  @NonNull
  public static GroupRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In a fragment this form is called with the container and false, so the container only
    // supplies layout params and the fragment attaches the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false it stays detached.
    return ViewDataBinding.<GroupRecordFragmentBinding>inflateInternal(inflater, R.layout.group_record_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GroupRecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view comes back detached for the caller to place.
    return ViewDataBinding.<GroupRecordFragmentBinding>inflateInternal(inflater, R.layout.group_record_fragment, null, false, component);
  }

  public static GroupRecordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupRecordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a group_record_fragment layout.
    return (GroupRecordFragmentBinding)bind(component, view, R.layout.group_record_fragment);
  }
}
