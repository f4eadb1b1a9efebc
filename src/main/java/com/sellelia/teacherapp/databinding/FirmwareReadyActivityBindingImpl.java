/*
 * Builds the firmware_ready_activity binding by finding each view by id once, at construction, and
 * handing the typed views to the abstract parent. sViewsWithIds maps each view id to a slot in the
 * array that mapBindings fills while walking the tree, and the private constructor reads those
 * slots back by index, with slot 0 holding the root FrameLayout. No variables or observables are
 * bound, so the rebind cycle only moves mDirtyFlags between set and cleared: invalidateAll sets it
 * and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

public class FirmwareReadyActivityBindingImpl extends FirmwareReadyActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indices read in the private constructor. For example,
        // R.id.to_select maps to 5, so bindings[5] is cast to RelativeLayout and becomes toSelect;
        // changing a slot here without changing that cast passes the wrong view or throws
        // ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_root, 1);
        sViewsWithIds.put(R.id.backArrowImageView, 2);
        sViewsWithIds.put(R.id.title_root, 3);
        sViewsWithIds.put(R.id.titleTextView, 4);
        sViewsWithIds.put(R.id.to_select, 5);
        sViewsWithIds.put(R.id.ring_name, 6);
        sViewsWithIds.put(R.id.view_root, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.to_upgrade, 10);
        sViewsWithIds.put(R.id.list_root, 11);
        sViewsWithIds.put(R.id.recyclerview, 12);
        sViewsWithIds.put(R.id.permiss_root, 13);
        sViewsWithIds.put(R.id.permisstion_title, 14);
        sViewsWithIds.put(R.id.permission_detail, 15);
    }

    public FirmwareReadyActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: slot 0 for the root plus the 15 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FirmwareReadyActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[7]
            );
        // Clears the tag the inflated root carried, then setRootTag stores this binding on the
        // root so a later bind call on the same view can find it.
        this.selectringRoot.setTag(null);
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
     * Nothing is stored, and any variable id is reported as accepted.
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
     * Only clears mDirtyFlags, which the constructor's invalidateAll set to 1, so
     * hasPendingBindings turns false after the first pass. No expressions are evaluated and no
     * view changes.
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
