/*
 * Gives typed, non-null access to the views of the firmware_ready_activity layout, so calling code
 * can reach them without looking each one up by id. A caller gets an instance from one of the
 * static inflate methods, which build a new view tree from R.layout.firmware_ready_activity, or
 * from bind, which wraps a view tree that already exists. The protected constructor receives each
 * view from a subclass that has already found them and stores them in final fields, so the set of
 * views is fixed for the life of the binding. The overloads without a component argument pass
 * DataBindingUtil's default component and forward to the deprecated variants that take one.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public abstract class FirmwareReadyActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backArrowImageView;

    @NonNull
    public final RelativeLayout backRoot;

    @NonNull
    public final TextView content;

    @NonNull
    public final LinearLayout listRoot;

    @NonNull
    public final LinearLayout permissRoot;

    @NonNull
    public final TextView permissionDetail;

    @NonNull
    public final TextView permisstionTitle;

    @NonNull
    public final TextView progress;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView ringName;

    @NonNull
    public final FrameLayout selectringRoot;

    @NonNull
    public final LinearLayout titleRoot;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final RelativeLayout toSelect;

    @NonNull
    public final TextView toUpgrade;

    @NonNull
    public final View viewRoot;

    /**
     * Receives the views already matched to their ids by the subclass, in this exact parameter
     * order, which follows the field names alphabetically rather than the view order in the
     * layout. _localFieldCount goes to ViewDataBinding as the number of observable fields this
     * binding tracks.
     */
    protected FirmwareReadyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backArrowImageView, RelativeLayout backRoot, TextView content,
        LinearLayout listRoot, LinearLayout permissRoot, TextView permissionDetail,
        TextView permisstionTitle, TextView progress, RecyclerView recyclerview, TextView ringName,
        FrameLayout selectringRoot, LinearLayout titleRoot, TextView titleTextView,
        RelativeLayout toSelect, TextView toUpgrade, View viewRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backArrowImageView = backArrowImageView;
        this.backRoot = backRoot;
        this.content = content;
        this.listRoot = listRoot;
        this.permissRoot = permissRoot;
        this.permissionDetail = permissionDetail;
        this.permisstionTitle = permisstionTitle;
        this.progress = progress;
        this.recyclerview = recyclerview;
        this.ringName = ringName;
        this.selectringRoot = selectringRoot;
        this.titleRoot = titleRoot;
        this.titleTextView = titleTextView;
        this.toSelect = toSelect;
        this.toUpgrade = toUpgrade;
        this.viewRoot = viewRoot;
    }

    /**
     * Inflates a new tree with the optional parent supplying layout parameters. When
     * attachToParent is false the returned root is not added to root, and the caller must add it
     * itself.
     */
    @NonNull
    public static FirmwareReadyActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FirmwareReadyActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<FirmwareReadyActivityBinding>inflateInternal(inflater, R.layout.firmware_ready_activity, root, attachToParent, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller places the binding's root view
     * in its own hierarchy, for example through setContentView.
     */
    @NonNull
    public static FirmwareReadyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FirmwareReadyActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FirmwareReadyActivityBinding>inflateInternal(inflater, R.layout.firmware_ready_activity, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from firmware_ready_activity instead of creating a
     * new one; the view passed in should be that layout's root.
     */
    @NonNull
    public static FirmwareReadyActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FirmwareReadyActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (FirmwareReadyActivityBinding)bind(component, view, R.layout.firmware_ready_activity);
    }
}
