/*
 * Gives typed access to the five views of the singleperson_record_fragment layout. The inflate
 * overloads build the view tree from that layout resource, and the bind overloads attach to a tree
 * that is already inflated. Both paths go through ViewDataBinding, which creates the concrete
 * binding; its constructor fills the public fields, so callers reach each view through a field
 * instead of looking it up by id.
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
 * Every view field is final and set once in the constructor, so the references stay fixed for the
 * life of the binding.
 */
public abstract class SinglepersonRecordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final LinearLayout noRecordRoot;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final RecyclerView singlepersonRecordList;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The subclass passes
   * the view arguments already cast, in exactly this parameter order.
   */
  protected SinglepersonRecordFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView loadText, LinearLayout loadView, LinearLayout noRecordRoot,
      TextView recordText, RecyclerView singlepersonRecordList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadText = loadText;
    this.loadView = loadView;
    this.noRecordRoot = noRecordRoot;
    this.recordText = recordText;
    this.singlepersonRecordList = singlepersonRecordList;
  }

  @NonNull
  public static SinglepersonRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil.setDefaultComponent registered, which is null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SinglepersonRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters, and root may be null.
    return ViewDataBinding.<SinglepersonRecordFragmentBinding>inflateInternal(inflater, R.layout.singleperson_record_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SinglepersonRecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SinglepersonRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root gets no layout parameters from a container
    // until the caller adds it to one.
    return ViewDataBinding.<SinglepersonRecordFragmentBinding>inflateInternal(inflater, R.layout.singleperson_record_fragment, null, false, component);
  }

  public static SinglepersonRecordFragmentBinding bind(@NonNull View view) {
    // Ties an existing view to a binding, using the default component as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SinglepersonRecordFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of a tree inflated from singleperson_record_fragment.
    return (SinglepersonRecordFragmentBinding)bind(component, view, R.layout.singleperson_record_fragment);
  }
}
