/*
 * Builds the concrete icp_activity binding. The public constructor gathers the root and the two
 * views with ids into a slot array, and the private one passes them to the base fields, registers
 * this binding on the root and marks it dirty. The single dirty bit is the only state, and each
 * read or write of it takes the binding's own lock.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

/**
 * Binds a layout with no variables: only the view references are set up.
 */
public class IcpActivityBindingImpl extends IcpActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 2 hold the ids below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backArrowImageView, 1);
        sViewsWithIds.put(R.id.wv_doc, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IcpActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is one root slot plus the two entries of sViewsWithIds; it must grow with that map
        // or the bindings reads below overrun the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IcpActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, which is how DataBindingUtil.getBinding(root) finds it
        // later.
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags is all ones here; this
        // narrows it to bit 1 and schedules the first pass.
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
            // There is nothing to evaluate, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
