/*
 * Gives typed, non-null access to the views of the forgetpassword_activity layout: input fields
 * for phone, code and two passwords, their frames and dividers, a code-request text and a submit
 * text. Instances come from the static inflate methods, which create a new tree from
 * R.layout.forgetpassword_activity, or from bind, which wraps a tree that already exists. A
 * subclass finds the views and passes them to the protected constructor, which stores each in a
 * final field. The overloads without a component argument fill in DataBindingUtil's default
 * component and forward to the deprecated variants.
 */
package com.sellelia.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.view.RegexEditText;

public abstract class ForgetpasswordActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImageView;

    @NonNull
    public final RelativeLayout backgroundLayout;

    @NonNull
    public final TextView forgetButton;

    @NonNull
    public final FrameLayout fragView;

    @NonNull
    public final FrameLayout fragView2;

    @NonNull
    public final FrameLayout fragView3;

    @NonNull
    public final FrameLayout fragView4;

    @NonNull
    public final TextView getCodeLoginTextView;

    @NonNull
    public final EditText okPassword;

    @NonNull
    public final EditText password;

    /**
     * Typed as the app's RegexEditText rather than a plain EditText, so callers reach its own
     * methods without casting.
     */
    @NonNull
    public final RegexEditText phone;

    @NonNull
    public final EditText phoneCode;

    @NonNull
    public final TextView title;

    @NonNull
    public final View vie;

    @NonNull
    public final RelativeLayout view;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    @NonNull
    public final View view5;

    /**
     * The parameter order is the contract with the subclass, which passes each found view in
     * exactly this sequence. The fields follow alphabetical order, not their order in the layout,
     * so a swapped pair of same-typed arguments would compile but bind the wrong views.
     */
    protected ForgetpasswordActivityBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView backImageView, RelativeLayout backgroundLayout,
        TextView forgetButton, FrameLayout fragView, FrameLayout fragView2, FrameLayout fragView3,
        FrameLayout fragView4, TextView getCodeLoginTextView, EditText okPassword,
        EditText password, RegexEditText phone, EditText phoneCode, TextView title, View vie,
        RelativeLayout view, View view3, View view4, View view5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImageView = backImageView;
        this.backgroundLayout = backgroundLayout;
        this.forgetButton = forgetButton;
        this.fragView = fragView;
        this.fragView2 = fragView2;
        this.fragView3 = fragView3;
        this.fragView4 = fragView4;
        this.getCodeLoginTextView = getCodeLoginTextView;
        this.okPassword = okPassword;
        this.password = password;
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.title = title;
        this.vie = vie;
        this.view = view;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }

    /**
     * Inflates a new tree, using root for layout parameters. The returned root is added to root
     * only when attachToParent is true.
     */
    @NonNull
    public static ForgetpasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ForgetpasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ForgetpasswordActivityBinding>inflateInternal(inflater, R.layout.forgetpassword_activity, root, attachToParent, component);
    }

    @NonNull
    public static ForgetpasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts a binding component other than the default. With a null parent and attachToParent
     * false, the root comes back detached for the caller to place.
     */
    @Deprecated
    @NonNull
    public static ForgetpasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ForgetpasswordActivityBinding>inflateInternal(inflater, R.layout.forgetpassword_activity, null, false, component);
    }

    /**
     * Wraps an existing view inflated from forgetpassword_activity instead of inflating again; the
     * view should be that layout's root.
     */
    @NonNull
    public static ForgetpasswordActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ForgetpasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (ForgetpasswordActivityBinding)bind(component, view, R.layout.forgetpassword_activity);
    }
}
