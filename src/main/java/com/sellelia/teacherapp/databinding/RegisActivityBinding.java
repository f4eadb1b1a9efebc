/*
 * Abstract binding type for the regis_activity layout. Its twenty-six public final fields give
 * callers direct references to the layout's views: text inputs, a checkbox row, FrameLayout
 * containers, a loading row and several plain Views. A subclass supplies all of them through the
 * protected constructor. The static inflate overloads create the layout from an inflater, and bind
 * wraps a view that is already inflated. The overloads that take no component fetch
 * DataBindingUtil's default component and delegate to the ones that take it.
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

public abstract class RegisActivityBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backImageView;
    /**
     * The root view of the layout, since the concrete class fills this field from slot 0 of its
     * binding array.
     */
    @NonNull
    public final android.widget.RelativeLayout backgroundLayout;
    @NonNull
    public final android.widget.FrameLayout fragView;
    @NonNull
    public final android.widget.FrameLayout fragView1;
    @NonNull
    public final android.widget.FrameLayout fragView2;
    @NonNull
    public final android.widget.FrameLayout fragView3;
    @NonNull
    public final android.widget.FrameLayout fragView4;
    @NonNull
    public final android.widget.TextView loadText;
    @NonNull
    public final android.widget.LinearLayout loadView;
    @NonNull
    public final android.widget.TextView loginPrinciple;
    @NonNull
    public final android.widget.CheckBox loginTermsCheckbox;
    @NonNull
    public final android.widget.LinearLayout loginTermsLinearLayout;
    @NonNull
    public final android.widget.TextView loginTitle;
    @NonNull
    public final android.widget.EditText name;
    @NonNull
    public final android.widget.EditText okPassword;
    @NonNull
    public final android.widget.EditText password;
    /**
     * Typed as the app's own RegexEditText rather than EditText, so callers get that subclass's
     * methods without a cast.
     */
    @NonNull
    public final com.sellelia.teacherapp.view.RegexEditText phone;
    @NonNull
    public final android.widget.TextView regisButton;
    @NonNull
    public final android.widget.EditText schoolNum;
    /**
     * vie, view1 through view5 and the other plain View fields are typed as View, so only View
     * methods apply to them without a cast.
     */
    @NonNull
    public final android.view.View vie;
    /**
     * Unlike the view1 to view5 fields, view is a RelativeLayout, so it can be used as a
     * container.
     */
    @NonNull
    public final android.widget.RelativeLayout view;
    @NonNull
    public final android.view.View view1;
    @NonNull
    public final android.view.View view2;
    @NonNull
    public final android.view.View view3;
    @NonNull
    public final android.view.View view4;
    @NonNull
    public final android.view.View view5;
    /**
     * Parameters are matched by position. Many of them share a type, for example five
     * FrameLayouts, four EditTexts and six Views, so a misordered argument would still compile but
     * put the wrong view into a field.
     */
    protected RegisActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backImageView
        , android.widget.RelativeLayout backgroundLayout
        , android.widget.FrameLayout fragView
        , android.widget.FrameLayout fragView1
        , android.widget.FrameLayout fragView2
        , android.widget.FrameLayout fragView3
        , android.widget.FrameLayout fragView4
        , android.widget.TextView loadText
        , android.widget.LinearLayout loadView
        , android.widget.TextView loginPrinciple
        , android.widget.CheckBox loginTermsCheckbox
        , android.widget.LinearLayout loginTermsLinearLayout
        , android.widget.TextView loginTitle
        , android.widget.EditText name
        , android.widget.EditText okPassword
        , android.widget.EditText password
        , com.sellelia.teacherapp.view.RegexEditText phone
        , android.widget.TextView regisButton
        , android.widget.EditText schoolNum
        , android.view.View vie
        , android.widget.RelativeLayout view
        , android.view.View view1
        , android.view.View view2
        , android.view.View view3
        , android.view.View view4
        , android.view.View view5
        ) {
        // Java requires the base class to be initialised before these assignments.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImageView = backImageView;
        this.backgroundLayout = backgroundLayout;
        this.fragView = fragView;
        this.fragView1 = fragView1;
        this.fragView2 = fragView2;
        this.fragView3 = fragView3;
        this.fragView4 = fragView4;
        this.loadText = loadText;
        this.loadView = loadView;
        this.loginPrinciple = loginPrinciple;
        this.loginTermsCheckbox = loginTermsCheckbox;
        this.loginTermsLinearLayout = loginTermsLinearLayout;
        this.loginTitle = loginTitle;
        this.name = name;
        this.okPassword = okPassword;
        this.password = password;
        this.phone = phone;
        this.regisButton = regisButton;
        this.schoolNum = schoolNum;
        this.vie = vie;
        this.view = view;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }

    @NonNull
    public static RegisActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegisActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.regis_activity and returns the binding object created for it. With
        // attachToRoot false, root only contributes layout parameters.
        return ViewDataBinding.<RegisActivityBinding>inflateInternal(inflater, R.layout.regis_activity, root, attachToRoot, component);
    }
    @NonNull
    public static RegisActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless variant using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegisActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return the view without a parent and without parent layout
        // parameters; for example, an activity can then set it as its content.
        return ViewDataBinding.<RegisActivityBinding>inflateInternal(inflater, R.layout.regis_activity, null, false, component);
    }
    public static RegisActivityBinding bind(@NonNull View view) {
        // Use when the layout was inflated elsewhere and only the field references are wanted.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RegisActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a regis_activity inflation, because the layout
        // id decides which binding is produced.
        return (RegisActivityBinding)bind(component, view, R.layout.regis_activity);
    }
}
