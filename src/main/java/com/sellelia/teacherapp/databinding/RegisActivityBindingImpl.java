/*
 * Concrete binding for regis_activity, which exposes its views but binds no data to them. At
 * construction, mapBindings walks the view tree once into a twenty-six-slot array: the root
 * RelativeLayout plus twenty-five ids. The private constructor casts each slot into the matching
 * positional parameter of RegisActivityBinding. After construction, a single dirty flag tracks
 * whether a rebind is pending. invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings only clears it, because no view receives a bound value.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

public class RegisActivityBindingImpl extends RegisActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 25 in the order listed, and slot 0 is reserved for the root. For
        // example, phone is slot 9, and the constructor casts it to RegexEditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.back_imageView, 2);
        sViewsWithIds.put(R.id.login_title, 3);
        sViewsWithIds.put(R.id.view1, 4);
        sViewsWithIds.put(R.id.frag_view1, 5);
        sViewsWithIds.put(R.id.school_num, 6);
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.frag_view2, 8);
        sViewsWithIds.put(R.id.phone, 9);
        sViewsWithIds.put(R.id.view3, 10);
        sViewsWithIds.put(R.id.frag_view, 11);
        sViewsWithIds.put(R.id.name, 12);
        sViewsWithIds.put(R.id.vie, 13);
        sViewsWithIds.put(R.id.frag_view3, 14);
        sViewsWithIds.put(R.id.password, 15);
        sViewsWithIds.put(R.id.view4, 16);
        sViewsWithIds.put(R.id.frag_view4, 17);
        sViewsWithIds.put(R.id.ok_password, 18);
        sViewsWithIds.put(R.id.view5, 19);
        sViewsWithIds.put(R.id.regis_button, 20);
        sViewsWithIds.put(R.id.login_terms_linearLayout, 21);
        sViewsWithIds.put(R.id.login_terms_checkbox, 22);
        sViewsWithIds.put(R.id.login_principle, 23);
        sViewsWithIds.put(R.id.load_view, 24);
        sViewsWithIds.put(R.id.load_text, 25);
    }

    public RegisActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the root plus the twenty-five ids. Every index used below must be less than this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private RegisActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow both the slot table and the base constructor's parameter order.
        // Slot 0, the root, becomes backgroundLayout, and slot 1, the view id, becomes the
        // RelativeLayout field view. A view whose real type differs from its cast would throw
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[15]
            , (com.sellelia.teacherapp.view.RegexEditText) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[6]
            , (android.view.View) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[19]
            );
        // Clears the root's tag before setRootTag associates this binding with the root view.
        this.backgroundLayout.setTag(null);
        setRootTag(root);
        // Leaves one pending rebind so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, as one "rebind everything" flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With sIncludes null there are no included bindings to check, so the flag alone
            // decides the result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps nothing and returns true for any id, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 passed to super), so there is never
        // anything to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
