/*
 * Provides a typed holder for the views of the me_fragment layout. It has thirty public final
 * fields, one per view with an id, and each is assigned once in the protected constructor from
 * views a subclass finds and passes in. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, either attached to a parent, laid out against it or standalone.
 * The bind overloads wrap a tree that is already inflated. Every overload without a component
 * argument forwards to its sibling, passing DataBindingUtil.getDefaultComponent().
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

/**
 * Abstract: a subclass finds the views and passes them up, while callers use this type and its
 * fields.
 */
public abstract class MeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final ImageView cepinList;

  @NonNull
  public final RelativeLayout cepinView;

  @NonNull
  public final RelativeLayout clearCache;

  @NonNull
  public final RelativeLayout devicesetRoot;

  @NonNull
  public final RelativeLayout fankuiRoot;

  /**
   * Typed as a plain View, so only View methods are reachable through this field without a cast.
   */
  @NonNull
  public final View firewareUpgradeView;

  @NonNull
  public final LinearLayout icpRoot;

  @NonNull
  public final LinearLayout icpRoot1;

  @NonNull
  public final ImageView imaView;

  /**
   * Typed as android.widget.Switch, so callers can read and set its checked state and register a
   * change listener directly on it.
   */
  @NonNull
  public final Switch ledSwitch;

  @NonNull
  public final ImageView meHead;

  @NonNull
  public final RelativeLayout meRoot;

  @NonNull
  public final ImageView modifyName;

  @NonNull
  public final RelativeLayout modifyPassword;

  @NonNull
  public final LinearLayout modifynameRoot;

  /**
   * A TextView; note that the field name is the bare word name.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RelativeLayout privateRoot;

  @NonNull
  public final ImageView shareIcon;

  /**
   * A TextView, despite a name that could suggest a number.
   */
  @NonNull
  public final TextView size;

  @NonNull
  public final RelativeLayout switchRoot;

  @NonNull
  public final ImageView toClear;

  @NonNull
  public final ImageView toModify;

  @NonNull
  public final ImageView toUpdate;

  @NonNull
  public final RelativeLayout updateRoot;

  @NonNull
  public final RelativeLayout upgradeRoot;

  @NonNull
  public final RelativeLayout userSet;

  @NonNull
  public final TextView versionText;

  /**
   * Also typed as a plain View, like firewareUpgradeView.
   */
  @NonNull
  public final View versionView;

  /**
   * Views are matched to fields purely by position; the subclass passes them in this exact order,
   * so any change to the parameter list must be mirrored in its call. _localFieldCount is
   * forwarded to ViewDataBinding unchanged.
   */
  protected MeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backgroundLayout, ImageView cepinList, RelativeLayout cepinView,
      RelativeLayout clearCache, RelativeLayout devicesetRoot, RelativeLayout fankuiRoot,
      View firewareUpgradeView, LinearLayout icpRoot, LinearLayout icpRoot1, ImageView imaView,
      Switch ledSwitch, ImageView meHead, RelativeLayout meRoot, ImageView modifyName,
      RelativeLayout modifyPassword, LinearLayout modifynameRoot, TextView name, TextView phone,
      RelativeLayout privateRoot, ImageView shareIcon, TextView size, RelativeLayout switchRoot,
      ImageView toClear, ImageView toModify, ImageView toUpdate, RelativeLayout updateRoot,
      RelativeLayout upgradeRoot, RelativeLayout userSet, TextView versionText, View versionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundLayout = backgroundLayout;
    this.cepinList = cepinList;
    this.cepinView = cepinView;
    this.clearCache = clearCache;
    this.devicesetRoot = devicesetRoot;
    this.fankuiRoot = fankuiRoot;
    this.firewareUpgradeView = firewareUpgradeView;
    this.icpRoot = icpRoot;
    this.icpRoot1 = icpRoot1;
    this.imaView = imaView;
    this.ledSwitch = ledSwitch;
    this.meHead = meHead;
    this.meRoot = meRoot;
    this.modifyName = modifyName;
    this.modifyPassword = modifyPassword;
    this.modifynameRoot = modifynameRoot;
    this.name = name;
    this.phone = phone;
    this.privateRoot = privateRoot;
    this.shareIcon = shareIcon;
    this.size = size;
    this.switchRoot = switchRoot;
    this.toClear = toClear;
    this.toModify = toModify;
    this.toUpdate = toUpdate;
    this.updateRoot = updateRoot;
    this.upgradeRoot = upgradeRoot;
    this.userSet = userSet;
    this.versionText = versionText;
    this.versionView = versionView;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root only supplies
   * layout parameters for the new root view.
   */
  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The four-argument form that the three-argument overload forwards to; it fixes the layout to
   * R.layout.me_fragment and passes the component on, accepting null.
   */
  @NonNull
  @Deprecated
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeFragmentBinding>inflateInternal(inflater, R.layout.me_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * in a container itself.
   */
  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag here are what the single-argument overload relies on.
    return ViewDataBinding.<MeFragmentBinding>inflateInternal(inflater, R.layout.me_fragment, null, false, component);
  }

  /**
   * Use this on a view tree already inflated from me_fragment, rather than inflating a new one.
   */
  public static MeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type because the lookup is keyed by R.layout.me_fragment.
    return (MeFragmentBinding)bind(component, view, R.layout.me_fragment);
  }
}
