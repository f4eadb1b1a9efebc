/*
 * Exposes the views of opinion_activity and the two layout variables that feed them. Callers
 * inflate or bind through the static overloads, which route to ViewDataBinding with the default
 * component when none is given. They then supply data through setContentIndex and
 * setEventListener. Those setters are abstract here; the concrete subclass stores each value in
 * the protected field, marks it dirty and schedules a rebind that pushes it onto the views.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.OpinIonActivity;

/**
 * Typed holder for the views of opinion_activity, with one final field per view that has an id,
 * listed alphabetically. The layout also declares two variables: contentIndex, the counter text
 * shown in index_text, and eventListener, whose onViewClick handles a click on submit.
 */
public abstract class OpinionActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView submit;

  @NonNull
  public final RecyclerView typeList;

  @Bindable
  protected String mContentIndex;

  /**
   * Null is allowed and leaves submit with no click listener after the next pass.
   */
  @Bindable
  protected OpinIonActivity.EventClickListener mEventListener;

  /**
   * Views arrive in the same alphabetical order as the fields, which is not the order of their
   * slots in the subclass's binding array.
   */
  protected OpinionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, EditText editContent, TextView indexText, TextView submit,
      RecyclerView typeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.editContent = editContent;
    this.indexText = indexText;
    this.submit = submit;
    this.typeList = typeList;
  }

  /**
   * Takes effect on the next binding pass, not at once.
   */
  public abstract void setContentIndex(@Nullable String contentIndex);

  /**
   * Replacing the listener points submit's click handler at the new instance on the next pass.
   */
  public abstract void setEventListener(@Nullable OpinIonActivity.EventClickListener eventListener);

  @NonNull
  public static OpinionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OpinionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OpinionActivityBinding>inflateInternal(inflater, R.layout.opinion_activity, root, attachToRoot, component);
  }

  @NonNull
  public static OpinionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OpinionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OpinionActivityBinding>inflateInternal(inflater, R.layout.opinion_activity, null, false, component);
  }

  public static OpinionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpinionActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (OpinionActivityBinding)bind(component, view, R.layout.opinion_activity);
  }
}
