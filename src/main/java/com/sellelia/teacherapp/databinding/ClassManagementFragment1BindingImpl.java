/*
 * Concrete binding for class_management_fragment1. A static table assigns slots 1 to 6 to the
 * views with ids, and mapBindings fills a 7-slot array with the FrameLayout root at slot 0. The
 * private constructor casts slots into the superclass fields, clears the root tag, registers
 * itself on the root and marks itself dirty. With no variables, a rebind only clears that flag.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

public class ClassManagementFragment1BindingImpl extends ClassManagementFragment1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_frame, 1);
        sViewsWithIds.put(R.id.classmanage_recyclerview, 2);
        sViewsWithIds.put(R.id.no_record_root, 3);
        sViewsWithIds.put(R.id.load_view, 4);
        sViewsWithIds.put(R.id.load_text, 5);
        sViewsWithIds.put(R.id.root_expi, 6);
    }
    @NonNull
    private final FrameLayout rootLayout;

    public ClassManagementFragment1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the six ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ClassManagementFragment1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not the slots. For example, rootFrame is last
        // but takes bindings[1], because R.id.root_frame maps to 1.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[1]
            );
        // The root FrameLayout in slot 0 is kept privately only to clear its tag; it is a
        // different view from rootExpi in slot 6.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id and value are ignored, and the method reports true for every call.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Executing bindings only resets the flags, since the layout has no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
