/*
 * Gives typed, non-null access to the views of the game_record_activity layout: a back control, a
 * TabLayout with a ViewPager, and a loading panel with its text. Instances come from the inflate
 * methods, which build a new tree from R.layout.game_record_activity, or from bind, which wraps an
 * existing one. A subclass finds the views and passes them to the protected constructor, which
 * stores them in final fields. Overloads without a component argument forward to the deprecated
 * variants with DataBindingUtil's default component.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.teacherapp.R;

public abstract class GameRecordActivityBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout back;

    @NonNull
    public final LinearLayout layoutLine;

    @NonNull
    public final TextView loadText;

    @NonNull
    public final LinearLayout loadView;

    @NonNull
    public final ViewPager recordViewpager;

    @NonNull
    public final RelativeLayout relaRoot;

    @NonNull
    public final FrameLayout rootBg;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View view;

    /**
     * Takes the found views from the subclass in this exact order; two adjacent LinearLayout
     * parameters, back and layoutLine, would compile if swapped but bind the wrong views.
     */
    protected GameRecordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout back, LinearLayout layoutLine, TextView loadText, LinearLayout loadView,
        ViewPager recordViewpager, RelativeLayout relaRoot, FrameLayout rootBg, TabLayout tabLayout,
        View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.layoutLine = layoutLine;
        this.loadText = loadText;
        this.loadView = loadView;
        this.recordViewpager = recordViewpager;
        this.relaRoot = relaRoot;
        this.rootBg = rootBg;
        this.tabLayout = tabLayout;
        this.view = view;
    }

    /**
     * Inflates a new tree, using root for layout parameters and attaching to it only when
     * attachToParent is true.
     */
    @NonNull
    public static GameRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<GameRecordActivityBinding>inflateInternal(inflater, R.layout.game_record_activity, root, attachToParent, component);
    }

    /**
     * Inflates with no parent and no attachment, leaving the root for the caller to place.
     */
    @NonNull
    public static GameRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<GameRecordActivityBinding>inflateInternal(inflater, R.layout.game_record_activity, null, false, component);
    }

    @NonNull
    public static GameRecordActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts a non-default binding component and looks up this layout's binding for an existing
     * view.
     */
    @Deprecated
    @NonNull
    public static GameRecordActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameRecordActivityBinding)bind(component, view, R.layout.game_record_activity);
    }
}
