/*
 * Abstract binding for the cepin_list_activity layout, exposing eleven of its views as public
 * final fields, each typed by its widget class. The static inflate and bind methods resolve the
 * layout through the library and cast the result to this type. The concrete subclass supplies the
 * actual view instances through the protected constructor.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

public abstract class CepinListActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backArrowImageView;

  @NonNull
  public final ImageView deleteContent;

  @NonNull
  public final EditText editWord;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final LinearLayout noRecordRoot;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final FrameLayout relaRoot;

  @NonNull
  public final TextView searchText;

  /**
   * view and view2 are typed only as View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Parameters follow the fields' alphabetical order, not their position in the layout. The
   * subclass maps slots to arguments by this order. Three parameters are LinearLayout
   * (backArrowImageView, loadView, noRecordRoot), so reordering them would still compile and cast
   * without error but silently swap views.
   */
  protected CepinListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backArrowImageView, ImageView deleteContent, EditText editWord,
      TextView loadText, LinearLayout loadView, LinearLayout noRecordRoot,
      RecyclerView recordList, FrameLayout relaRoot, TextView searchText, View view, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.deleteContent = deleteContent;
    this.editWord = editWord;
    this.loadText = loadText;
    this.loadView = loadView;
    this.noRecordRoot = noRecordRoot;
    this.recordList = recordList;
    this.relaRoot = relaRoot;
    this.searchText = searchText;
    this.view = view;
    this.view2 = view2;
  }

  @NonNull
  public static CepinListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates cepin_list_activity into root when attachToRoot is true; otherwise root only
    // supplies layout params.
    return ViewDataBinding.<CepinListActivityBinding>inflateInternal(inflater, R.layout.cepin_list_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CepinListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and attachToRoot false, so the inflated root has no parent-derived layout
    // params, and the caller must attach it.
    return ViewDataBinding.<CepinListActivityBinding>inflateInternal(inflater, R.layout.cepin_list_activity, null, false, bindingComponent);
  }

  public static CepinListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CepinListActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps a view already inflated from cepin_list_activity rather than inflating a new one.
    return (CepinListActivityBinding)bind(bindingComponent, view, R.layout.cepin_list_activity);
  }
}
