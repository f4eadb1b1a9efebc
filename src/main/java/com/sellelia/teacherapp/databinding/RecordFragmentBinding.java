/*
 * Gives callers typed references to seven views of record_fragment: a RadioGroup, two
 * RadioButtons, a ViewPager, a Material TabLayout and two FrameLayouts. Inflating or binding goes
 * through ViewDataBinding with R.layout.record_fragment. That call returns the concrete binding
 * and sets each final field once. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of record_fragment, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class RecordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ViewPager recordViewpager;

  @NonNull
  public final FrameLayout rootBg;

  @NonNull
  public final RadioButton studentRadio;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabRoot;

  @NonNull
  public final RadioButton tiyanRadio;

  /**
   * Parameters follow the alphabetical field order. rootBg and tabRoot are both FrameLayout, and
   * studentRadio and tiyanRadio are both RadioButton, so swapping either pair at a call site would
   * still compile.
   */
  protected RecordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup radioGroup, ViewPager recordViewpager, FrameLayout rootBg,
      RadioButton studentRadio, TabLayout tabLayout, FrameLayout tabRoot, RadioButton tiyanRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroup = radioGroup;
    this.recordViewpager = recordViewpager;
    this.rootBg = rootBg;
    this.studentRadio = studentRadio;
    this.tabLayout = tabLayout;
    this.tabRoot = tabRoot;
    this.tiyanRadio = tiyanRadio;
  }

  @NonNull
  public static RecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent may be null when no default component was ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the new view is also
    // added to root.
    return ViewDataBinding.<RecordFragmentBinding>inflateInternal(inflater, R.layout.record_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false give a view with no parent and no layout parameters taken from one.
    return ViewDataBinding.<RecordFragmentBinding>inflateInternal(inflater, R.layout.record_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from record_fragment, so the tree is not built twice.
   */
  public static RecordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, which this cast narrows.
    return (RecordFragmentBinding)bind(component, view, R.layout.record_fragment);
  }
}
