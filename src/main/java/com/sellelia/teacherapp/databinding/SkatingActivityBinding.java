/*
 * Exposes the twelve views of the skating_activity layout as public final fields. The four inflate
 * overloads create the tree from that resource, and the two bind overloads attach to an existing
 * tree. Each overload without a component delegates to one with a component, using
 * DataBindingUtil.getDefaultComponent(), and the deprecated overloads hand the layout id to
 * ViewDataBinding, which creates the concrete binding and runs this constructor.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sellelia.teacherapp.R;

public abstract class SkatingActivityBinding extends ViewDataBinding {
  /**
   * All fields are assigned once in the constructor and never change afterwards.
   */
  @NonNull
  public final TextView allDisconnect;

  @NonNull
  public final ImageView backActivity;

  @NonNull
  public final LinearLayout controlRoot;

  @NonNull
  public final TextView counttimeText;

  @NonNull
  public final LinearLayout listRoot;

  @NonNull
  public final MaterialCardView materialCardView4;

  @NonNull
  public final ImageView musicBgImageView;

  /**
   * The layout's top FrameLayout is held in this field named root. It is unrelated to the
   * ViewGroup parameter named root in the inflate overloads.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button selectstudent;

  @NonNull
  public final RecyclerView skatingRecycleview;

  @NonNull
  public final TextView startGame;

  @NonNull
  public final ImageView startThreetwooneBg;

  /**
   * Parameters follow the field order, and the subclass must pass the views in exactly this
   * sequence. The twelfth argument is the layout root that the field root keeps.
   */
  protected SkatingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allDisconnect, ImageView backActivity, LinearLayout controlRoot,
      TextView counttimeText, LinearLayout listRoot, MaterialCardView materialCardView4,
      ImageView musicBgImageView, FrameLayout root, Button selectstudent,
      RecyclerView skatingRecycleview, TextView startGame, ImageView startThreetwooneBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allDisconnect = allDisconnect;
    this.backActivity = backActivity;
    this.controlRoot = controlRoot;
    this.counttimeText = counttimeText;
    this.listRoot = listRoot;
    this.materialCardView4 = materialCardView4;
    this.musicBgImageView = musicBgImageView;
    this.root = root;
    this.selectstudent = selectstudent;
    this.skatingRecycleview = skatingRecycleview;
    this.startGame = startGame;
    this.startThreetwooneBg = startThreetwooneBg;
  }

  @NonNull
  public static SkatingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkatingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here root is the parent container. When attachToRoot is true the new tree is added to it;
    // when false it only supplies layout parameters and may be null.
    return ViewDataBinding.<SkatingActivityBinding>inflateInternal(inflater, R.layout.skating_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SkatingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkatingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the returned tree stays detached until the caller adds it.
    return ViewDataBinding.<SkatingActivityBinding>inflateInternal(inflater, R.layout.skating_activity, null, false, component);
  }

  public static SkatingActivityBinding bind(@NonNull View view) {
    // Binds a view tree that already exists, such as one set as an activity's content, without
    // inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkatingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a skating_activity tree.
    return (SkatingActivityBinding)bind(component, view, R.layout.skating_activity);
  }
}
