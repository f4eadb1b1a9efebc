/*
 * Abstract data binding class for the tugofwar_activity layout. It holds one final typed reference
 * for each view that has an id, and the constructor sets them once. The generated subclass calls
 * that constructor with the views it found in the inflated tree. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.tugofwar_activity, and each bind overload casts
 * what ViewDataBinding.bind returns for a view that is already inflated. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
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

/**
 * View references for the tugofwar_activity layout, in alphabetical field order.
 */
public abstract class TugofwarActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backActivity;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView leftNum;

  @NonNull
  public final TextView leftTeamName;

  @NonNull
  public final LinearLayout numLayout;

  @NonNull
  public final TextView rightNum;

  @NonNull
  public final TextView rightTeamName;

  @NonNull
  public final SeekBar ropeSeekbar;

  @NonNull
  public final TextView startGame;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tipsConnect;

  @NonNull
  public final RecyclerView tugofwarRecyclerview;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. Views arrive in
   * alphabetical order of field name, not in layout order, so a subclass must match each view to
   * its parameter by name.
   */
  protected TugofwarActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backActivity, TextView countdownText, TextView leftNum, TextView leftTeamName,
      LinearLayout numLayout, TextView rightNum, TextView rightTeamName, SeekBar ropeSeekbar,
      TextView startGame, LinearLayout timeLayout, TextView timeText, TextView tipsConnect,
      RecyclerView tugofwarRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backActivity = backActivity;
    this.countdownText = countdownText;
    this.leftNum = leftNum;
    this.leftTeamName = leftTeamName;
    this.numLayout = numLayout;
    this.rightNum = rightNum;
    this.rightTeamName = rightTeamName;
    this.ropeSeekbar = ropeSeekbar;
    this.startGame = startGame;
    this.timeLayout = timeLayout;
    this.timeText = timeText;
    this.tipsConnect = tipsConnect;
    this.tugofwarRecyclerview = tugofwarRecyclerview;
  }

  @NonNull
  public static TugofwarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params for the new root view.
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
    // No parent is given, so the root view is neither attached nor given layout params from a
    // container.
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
    // Nothing is inflated here: the view must already be the root of an inflated tugofwar_activity
    // tree.
    return (TugofwarActivityBinding)bind(component, view, R.layout.tugofwar_activity);
  }
}
