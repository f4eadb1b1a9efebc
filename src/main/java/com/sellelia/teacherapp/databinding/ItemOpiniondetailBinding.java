/*
 * Holds the delete icon and the framing layout of one item_opiniondetail view, with inflate
 * methods that create the views and bind methods that reuse an existing tree. All entry points go
 * through the ViewDataBinding base, and the two final fields are assigned once in the constructor.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

/**
 * Typed holder for the views of item_opiniondetail, with one final field per view that has an id,
 * listed alphabetically.
 */
public abstract class ItemOpiniondetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView delete;

  /**
   * The root itself is a separate FrameLayout, so this frame is an inner view, not getRoot().
   */
  @NonNull
  public final FrameLayout frameRoot;

  /**
   * The parameter order is alphabetical and must match the casts in the subclass, which take
   * delete from slot 2 and frameRoot from slot 1.
   */
  protected ItemOpiniondetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delete, FrameLayout frameRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.frameRoot = frameRoot;
  }

  @NonNull
  public static ItemOpiniondetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false resolves the root's layout parameters against that
    // parent without adding the view, which leaves attachment to whoever owns the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOpiniondetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOpiniondetailBinding>inflateInternal(inflater, R.layout.item_opiniondetail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOpiniondetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOpiniondetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOpiniondetailBinding>inflateInternal(inflater, R.layout.item_opiniondetail, null, false, component);
  }

  /**
   * Use this to reach the two views of a tree already inflated from item_opiniondetail.
   */
  public static ItemOpiniondetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOpiniondetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOpiniondetailBinding)bind(component, view, R.layout.item_opiniondetail);
  }
}
