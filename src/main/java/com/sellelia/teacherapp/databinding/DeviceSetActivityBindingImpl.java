/*
 * Fills the typed view fields of DeviceSetActivityBinding from an inflated device_set_activity
 * tree. The static table gives each view id a slot. mapBindings walks the tree into a 23-entry
 * array, and the private constructor casts those entries in the base class's parameter order and
 * keeps the root FrameLayout itself. The layout has no variables, so the dirty-flag methods only
 * set and clear one pending bit, and setVariable and onFieldChange do nothing.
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
public class DeviceSetActivityBindingImpl extends DeviceSetActivityBinding {

    /**
     * No included layouts are tracked, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the views with ids take slots 1 to 22.
        sViewsWithIds.put(R.id.back_root, 1);
        sViewsWithIds.put(R.id.back_imageView, 2);
        sViewsWithIds.put(R.id.ring_root, 3);
        sViewsWithIds.put(R.id.text1, 4);
        sViewsWithIds.put(R.id.ringsn_text, 5);
        sViewsWithIds.put(R.id.ringlist_root, 6);
        sViewsWithIds.put(R.id.ring_recyclerview, 7);
        sViewsWithIds.put(R.id.toy_root, 8);
        sViewsWithIds.put(R.id.text2, 9);
        sViewsWithIds.put(R.id.toytype_name, 10);
        sViewsWithIds.put(R.id.toytype_root, 11);
        sViewsWithIds.put(R.id.toytype_recyclerview, 12);
        sViewsWithIds.put(R.id.toy_snroot, 13);
        sViewsWithIds.put(R.id.text3, 14);
        sViewsWithIds.put(R.id.toysn_text, 15);
        sViewsWithIds.put(R.id.toysn_selectimg, 16);
        sViewsWithIds.put(R.id.toylist_root, 17);
        sViewsWithIds.put(R.id.toy_recyclerview, 18);
        sViewsWithIds.put(R.id.to_connect, 19);
        sViewsWithIds.put(R.id.permiss_root, 20);
        sViewsWithIds.put(R.id.permisstion_title, 21);
        // The highest slot, 22, sets the array size of 23 passed below. A new id needs both a put
        // here and a larger count.
        sViewsWithIds.put(R.id.permission_detail, 22);
    }
    /**
     * Slot 0 holds the root, which has no field in the base class, so this class keeps it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Java requires the super call to come first, so the slot array is built as an argument to
     * this(...) rather than in a local variable.
     */
    public DeviceSetActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the root plus the 22 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * For example, slot 2 (R.id.back_imageView) is passed before slot 1 (R.id.back_root), so the
     * first view parameter gets the ImageView and the second the RelativeLayout.
     */
    private DeviceSetActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base-constructor parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            );
        // The cast fails if the layout's root element stops being a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag has served its purpose in mapBindings and is cleared. setRootTag
        // then stores this binding on the root, so the binding can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the layout dirty and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which other binding methods read and write.
        synchronized(this) {
                // Only bit 0 is used, since there are no variables to give bits of their own.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules a pending pass instead of running bindings inline.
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
        // No variables exist, so this accepts any id, stores nothing and returns true.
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
        // Takes the same lock as invalidateAll, so a flag set there and cleared here is never lost
        // halfway.
        synchronized(this) {
            // There is nothing to evaluate, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
