package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

/**
 * Binding of tugofwar_activity. The layout has no views with ids, so the binding only holds the root.
 */
public abstract class TugofwarActivityBinding extends ViewDataBinding {
  protected TugofwarActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TugofwarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TugofwarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TugofwarActivityBinding>inflateInternal(inflater, R.layout.tugofwar_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TugofwarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TugofwarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TugofwarActivityBinding>inflateInternal(inflater, R.layout.tugofwar_activity, null, false, component);
  }

  public static TugofwarActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TugofwarActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (TugofwarActivityBinding)bind(component, view, R.layout.tugofwar_activity);
  }
}
