/*
 * Fills the typed view fields of FirmwareActivityBinding from an inflated firmware_activity tree.
 * The static table maps each view id to a slot. mapBindings fills a 13-entry array from the tree,
 * and the private constructor casts those entries in the base class's parameter order while
 * keeping the root FrameLayout itself. With no variables in the layout, the remaining methods only
 * keep one dirty bit, set by invalidateAll and cleared by executeBindings.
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
 * The layout declares no variables or expressions, so this binding only hands its views to the
 * base class and keeps a dirty flag.
 */
public class FirmwareActivityBindingImpl extends FirmwareActivityBinding {

    /**
     * No included layouts are tracked, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table maps a view id to the slot that mapBindings fills for that view.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the views with ids take slots 1 to 12.
        sViewsWithIds.put(R.id.backArrowImageView, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.data_root, 3);
        sViewsWithIds.put(R.id.firm_version, 4);
        sViewsWithIds.put(R.id.version_time, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.anim_upgrade, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.over_root, 9);
        sViewsWithIds.put(R.id.view, 10);
        sViewsWithIds.put(R.id.back_text, 11);
        // Slot 12 is the highest, which sets the array size of 13 used below. Adding an id needs
        // both a put here and a larger count.
        sViewsWithIds.put(R.id.load_view, 12);
    }
    /**
     * Slot 0 holds the root, which has no field in the base class, so this class keeps it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FirmwareActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built as an argument to this(...) because the super call must come first;
        // 13 is the root plus the 12 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * For example, slot 7 (R.id.anim_upgrade) is passed first as the animUpgrade ImageView, and
     * slot 12 (R.id.load_view) is passed seventh as loadView.
     */
    private FirmwareActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base-constructor parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        // The cast fails if the layout's root element stops being a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings is done with it. setRootTag then
        // stores this binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the layout dirty and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; the lock keeps this write ordered with the clear in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules a pass instead of binding inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is nonzero from invalidateAll until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted, nothing is stored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks the layout dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the same lock as invalidateAll, so setting and clearing the flag never interleave.
        synchronized(this) {
            // There is nothing to evaluate, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
