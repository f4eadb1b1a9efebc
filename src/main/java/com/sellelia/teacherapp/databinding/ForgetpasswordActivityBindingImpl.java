/*
 * Builds the forgetpassword_activity binding by finding every listed view in one pass at
 * construction and giving the typed results to the abstract parent. sViewsWithIds assigns each
 * view id a slot, mapBindings fills an array of that size while walking the tree, and the private
 * constructor casts each slot to its view type, with slot 0 being the root RelativeLayout. No
 * variables or observable fields are involved, so rebinding does nothing beyond setting and
 * clearing mDirtyFlags.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

public class ForgetpasswordActivityBindingImpl extends ForgetpasswordActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot here pairs with one cast in the private constructor. For example, R.id.phone
        // maps to 5, so bindings[5] is cast to RegexEditText and becomes phone, while the unmapped
        // root at slot 0 becomes backgroundLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.back_imageView, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.frag_view2, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.view3, 6);
        sViewsWithIds.put(R.id.frag_view, 7);
        sViewsWithIds.put(R.id.phone_code, 8);
        sViewsWithIds.put(R.id.getCodeLoginTextView, 9);
        sViewsWithIds.put(R.id.vie, 10);
        sViewsWithIds.put(R.id.frag_view3, 11);
        sViewsWithIds.put(R.id.password, 12);
        sViewsWithIds.put(R.id.view4, 13);
        sViewsWithIds.put(R.id.frag_view4, 14);
        sViewsWithIds.put(R.id.ok_password, 15);
        sViewsWithIds.put(R.id.view5, 16);
        sViewsWithIds.put(R.id.forget_button, 17);
    }

    public ForgetpasswordActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // 18 slots are needed: the root at 0 plus the 17 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ForgetpasswordActivityBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[12]
            , (com.sellelia.teacherapp.view.RegexEditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[16]
            );
        // Removes the tag left on the inflated root, then records this binding on the root so bind
        // on that view later returns it.
        this.backgroundLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and reports any variable id as accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag set by invalidateAll, so hasPendingBindings returns false afterwards; no
     * view is updated here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
