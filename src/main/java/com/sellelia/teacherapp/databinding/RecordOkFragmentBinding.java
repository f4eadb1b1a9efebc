/*
 * Abstract binding type for the record_ok_fragment layout. It exposes the layout's ViewPager, root
 * FrameLayout and TabLayout as final fields, which a subclass fills through the protected
 * constructor. Callers get an instance in one of two ways: by inflating the layout through the
 * static inflate overloads, or by attaching to an already inflated view with bind. The overloads
 * that take no component fetch DataBindingUtil's default component and delegate to the overloads
 * that take one.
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

public abstract class RecordOkFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.ViewPager recordViewpager;
    @NonNull
    public final android.widget.FrameLayout rootBg;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    /**
     * _localFieldCount tells the base class how many observable fields to track. The view
     * parameters are matched by position, so a subclass must pass them in exactly this order.
     */
    protected RecordOkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.ViewPager recordViewpager
        , android.widget.FrameLayout rootBg
        , com.google.android.material.tabs.TabLayout tabLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recordViewpager = recordViewpager;
        this.rootBg = rootBg;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static RecordOkFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so that callers need only the three usual inflater
        // arguments.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecordOkFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.record_ok_fragment and returns the binding object for
        // it. When attachToRoot is false, root only supplies layout parameters to the new view and
        // does not become its parent.
        return ViewDataBinding.<RecordOkFragmentBinding>inflateInternal(inflater, R.layout.record_ok_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static RecordOkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the no-root overload below, but with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecordOkFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false mean the inflated view has no parent and gets no parent layout
        // parameters; the caller attaches it later.
        return ViewDataBinding.<RecordOkFragmentBinding>inflateInternal(inflater, R.layout.record_ok_fragment, null, false, component);
    }
    public static RecordOkFragmentBinding bind(@NonNull View view) {
        // For a view that is already inflated, for example one a fragment has already created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecordOkFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view being the root of a record_ok_fragment inflation, because
        // the layout id is what selects the binding class.
        return (RecordOkFragmentBinding)bind(component, view, R.layout.record_ok_fragment);
    }
}
