/*
 * Gives typed, non-null access to the views of the game_fragment layout: a list, a record text, an
 * image and a permission panel with its title and detail. Instances come from the inflate methods,
 * which create the tree from R.layout.game_fragment, or from bind, which wraps an existing tree.
 * The root view is not among the fields here, so callers reach it through the binding's root
 * accessor. Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated variants.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class GameFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout backgroundLayout;

    @NonNull
    public final RecyclerView gameList;

    @NonNull
    public final TextView gameRecordText;

    @NonNull
    public final ImageView gifImage;

    @NonNull
    public final LinearLayout permissRoot;

    @NonNull
    public final TextView permissionDetail;

    @NonNull
    public final TextView permisstionTitle;

    @NonNull
    public final RelativeLayout titleRoot;

    /**
     * Receives the found views from the subclass in this fixed order and keeps them as final
     * fields; _localFieldCount goes to ViewDataBinding as the number of observable fields tracked.
     */
    protected GameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout backgroundLayout, RecyclerView gameList, TextView gameRecordText,
        ImageView gifImage, LinearLayout permissRoot, TextView permissionDetail,
        TextView permisstionTitle, RelativeLayout titleRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundLayout = backgroundLayout;
        this.gameList = gameList;
        this.gameRecordText = gameRecordText;
        this.gifImage = gifImage;
        this.permissRoot = permissRoot;
        this.permissionDetail = permissionDetail;
        this.permisstionTitle = permisstionTitle;
        this.titleRoot = titleRoot;
    }

    /**
     * Inflates a new tree, taking layout parameters from root and attaching to it only when
     * attachToParent is true.
     */
    @NonNull
    public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<GameFragmentBinding>inflateInternal(inflater, R.layout.game_fragment, root, attachToParent, component);
    }

    /**
     * Inflates without a parent and without attaching, suited to a caller that adds the root
     * itself.
     */
    @NonNull
    public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<GameFragmentBinding>inflateInternal(inflater, R.layout.game_fragment, null, false, component);
    }

    /**
     * Wraps a view already inflated from game_fragment; the view should be that layout's root.
     */
    @NonNull
    public static GameFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameFragmentBinding)bind(component, view, R.layout.game_fragment);
    }
}
