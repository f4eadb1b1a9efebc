/*
 * Concrete binding for the record fragment layout, which exposes its views but binds no data to
 * them. The public constructor walks the inflated view tree once with mapBindings into a
 * seven-slot array, and the private constructor casts each slot into the RecordFragmentBinding
 * constructor. After that, the only state is one dirty flag. invalidateAll sets it and asks for a
 * rebind, hasPendingBindings reads it, and executeBindings clears it without writing anything to a
 * view.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

public class RecordFragmentBindingImpl extends RecordFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id is mapped to its slot in the bindings array. Slot 0 is held for the root view,
        // so numbering starts at 1, and mapBindings is asked for 7 slots: the root plus these six
        // ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_root, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.radio_group, 3);
        sViewsWithIds.put(R.id.student_radio, 4);
        sViewsWithIds.put(R.id.tiyan_radio, 5);
        sViewsWithIds.put(R.id.record_viewpager, 6);
    }

    public RecordFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The view array has to exist before the private constructor can hand views to super, so
        // it is built here as an argument of the delegating call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecordFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. The casts pick views
        // by slot number, so the indices must match the sViewsWithIds table: slot 3 is the
        // radio_group id, and slot 0 is the root FrameLayout.
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RadioButton) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            );
        // The root's tag is cleared first; setRootTag then associates this binding with the root
        // view.
        this.rootBg.setTag(null);
        setRootTag(root);
        // Leaves one pending rebind, so executeBindings runs at least once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used, as a single "everything needs rebinding" flag.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any id and value, because this layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, because no view takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
