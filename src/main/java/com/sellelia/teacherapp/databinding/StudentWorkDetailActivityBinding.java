/*
 * Declares the public view fields of student_work_detail_activity and the static entry points that
 * produce them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.student_work_detail_activity. Each bind overload ends in the static bind with the same
 * layout id, so the library creates the concrete binding that fills these fields. Overloads that
 * take no component pass DataBindingUtil.getDefaultComponent(). The fields are set once in the
 * constructor.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.welneza.libflextags.view.FlexTags;

/**
 * Typed holder for the views of student_work_detail_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class StudentWorkDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  /**
   * FlexTags comes from the imported libflextags library, not from the Android framework.
   */
  @NonNull
  public final FlexTags flexTags;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nooverRoot;

  @NonNull
  public final RecyclerView overList;

  @NonNull
  public final LinearLayout overRoot;

  @NonNull
  public final TextView publishText;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView seekbarText;

  @NonNull
  public final TextView title;

  /**
   * The views arrive in the same alphabetical order as the fields. A subclass has to cast each one
   * from the slot its id was mapped to, so argument order and slot order differ.
   */
  protected StudentWorkDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backArrowImageView, FlexTags flexTags, TextView name,
      LinearLayout nooverRoot, RecyclerView overList, LinearLayout overRoot, TextView publishText,
      SeekBar seekbar, TextView seekbarText, TextView title) {
    // _localFieldCount sizes the base class's table of watched observables. The subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.flexTags = flexTags;
    this.name = name;
    this.nooverRoot = nooverRoot;
    this.overList = overList;
    this.overRoot = overRoot;
    this.publishText = publishText;
    this.seekbar = seekbar;
    this.seekbarText = seekbarText;
    this.title = title;
  }

  @NonNull
  public static StudentWorkDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag unchanged, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentWorkDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, the parent only supplies layout parameters. If it is true, the
    // inflated root is added to the parent.
    return ViewDataBinding.<StudentWorkDetailActivityBinding>inflateInternal(inflater, R.layout.student_work_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static StudentWorkDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, so inflation happens with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentWorkDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root element's layout_ attributes have no parent to
    // apply to.
    return ViewDataBinding.<StudentWorkDetailActivityBinding>inflateInternal(inflater, R.layout.student_work_detail_activity, null, false, component);
  }

  public static StudentWorkDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentWorkDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout. The library's result is cast to this type.
    return (StudentWorkDetailActivityBinding)bind(component, view, R.layout.student_work_detail_activity);
  }
}
