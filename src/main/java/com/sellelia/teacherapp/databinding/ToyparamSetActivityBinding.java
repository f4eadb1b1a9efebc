/*
 * Holds final references to the eighteen views of toyparam_set_activity that have ids, among them
 * two RecyclerViews, an EditText and several container layouts. It also provides static inflate
 * and bind overloads keyed by R.layout.toyparam_set_activity. The overloads without a component
 * forward to their deprecated twins with DataBindingUtil.getDefaultComponent(), and those call
 * ViewDataBinding.inflateInternal or bind. The constructor only stores the views; the subclass
 * that casts them from its bindings array decides which view lands in which parameter.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Typed holder for the views of toyparam_set_activity, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class ToyparamSetActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final LinearLayout decelerationModeRoot;

  @NonNull
  public final TextView modeBtn;

  @NonNull
  public final RecyclerView modeRecyclerview;

  @NonNull
  public final RelativeLayout modeRoot;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final LinearLayout modelistRoot;

  /**
   * The only EditText among the fields.
   */
  @NonNull
  public final EditText paramNum;

  @NonNull
  public final LinearLayout permissRoot;

  @NonNull
  public final LinearLayout rcRoot;

  @NonNull
  public final RelativeLayout scpromodeRoot;

  @NonNull
  public final TextView scpromodeText;

  /**
   * One of two RecyclerViews here. The other is modeRecyclerview, and the two are easy to confuse
   * because they share a type.
   */
  @NonNull
  public final RecyclerView scspeedmodeRecyclerview;

  @NonNull
  public final LinearLayout scspeedmodelistRoot;

  @NonNull
  public final LinearLayout spRoot;

  @NonNull
  public final TextView speedBtn;

  @NonNull
  public final LinearLayout sppedRoot;

  @NonNull
  public final TextView sureOk;

  /**
   * The eighteen views follow the three base arguments, in the same order as the fields. Swapping
   * two arguments of the same type, such as two TextViews or two LinearLayouts, would still
   * compile. The order must therefore match the subclass's casts exactly.
   */
  protected ToyparamSetActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImageView, LinearLayout decelerationModeRoot, TextView modeBtn,
      RecyclerView modeRecyclerview, RelativeLayout modeRoot, TextView modeText,
      LinearLayout modelistRoot, EditText paramNum, LinearLayout permissRoot, LinearLayout rcRoot,
      RelativeLayout scpromodeRoot, TextView scpromodeText, RecyclerView scspeedmodeRecyclerview,
      LinearLayout scspeedmodelistRoot, LinearLayout spRoot, TextView speedBtn,
      LinearLayout sppedRoot, TextView sureOk) {
    // Records the component, the root and the number of observables to watch before the views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.decelerationModeRoot = decelerationModeRoot;
    this.modeBtn = modeBtn;
    this.modeRecyclerview = modeRecyclerview;
    this.modeRoot = modeRoot;
    this.modeText = modeText;
    this.modelistRoot = modelistRoot;
    this.paramNum = paramNum;
    this.permissRoot = permissRoot;
    this.rcRoot = rcRoot;
    this.scpromodeRoot = scpromodeRoot;
    this.scpromodeText = scpromodeText;
    this.scspeedmodeRecyclerview = scspeedmodeRecyclerview;
    this.scspeedmodelistRoot = scspeedmodelistRoot;
    this.spRoot = spRoot;
    this.speedBtn = speedBtn;
    this.sppedRoot = sppedRoot;
    this.sureOk = sureOk;
  }

  @NonNull
  public static ToyparamSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToyparamSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, the parent only supplies layout parameters. If it is true, the
    // inflated root is added to it.
    return ViewDataBinding.<ToyparamSetActivityBinding>inflateInternal(inflater, R.layout.toyparam_set_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ToyparamSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, which leads to inflating with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToyparamSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching, so the root element's layout_ attributes have nothing to apply
    // to.
    return ViewDataBinding.<ToyparamSetActivityBinding>inflateInternal(inflater, R.layout.toyparam_set_activity, null, false, component);
  }

  public static ToyparamSetActivityBinding bind(@NonNull View view) {
    // Uses the default component for binding an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToyparamSetActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout. The library's result is cast to this type.
    return (ToyparamSetActivityBinding)bind(component, view, R.layout.toyparam_set_activity);
  }
}
