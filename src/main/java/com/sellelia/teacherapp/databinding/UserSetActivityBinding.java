/*
 * Abstract data binding class for user_set_activity, holding one final typed reference for each
 * view with an id, set once by the constructor that the generated subclass calls. The inflate
 * overloads end in ViewDataBinding.inflateInternal with R.layout.user_set_activity, and the bind
 * overloads cast the binding made for an already inflated view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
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
 * Binding of user_set_activity: typed access to its 3 views with ids.
 */
public abstract class UserSetActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backImageView;

  @NonNull
  public final android.widget.TextView cancelAccount;

  @NonNull
  public final android.widget.TextView outLogin;

  /**
   * Parameters follow alphabetical field order, so cancelAccount comes before outLogin, even
   * though the subclass finds them in slots 3 and 2.
   */
  protected UserSetActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backImageView,
      android.widget.TextView cancelAccount,
      android.widget.TextView outLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.cancelAccount = cancelAccount;
    this.outLogin = outLogin;
  }

  @NonNull
  public static UserSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout params; the tree is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserSetActivityBinding>inflateInternal(inflater, R.layout.user_set_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<UserSetActivityBinding>inflateInternal(inflater, R.layout.user_set_activity, null, false, component);
  }

  public static UserSetActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserSetActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate: the view must already be the root of a user_set_activity tree.
    return (UserSetActivityBinding)bind(component, view, R.layout.user_set_activity);
  }
}
