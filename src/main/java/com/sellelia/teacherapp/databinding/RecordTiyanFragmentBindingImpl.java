/*
 * Concrete binding for record_tiyan_fragment, which exposes its views but binds no data to them.
 * At construction, mapBindings walks the view tree once into a nineteen-slot array: the root plus
 * eighteen ids. The private constructor casts each slot into the base constructor's positional
 * parameters and keeps the root FrameLayout in a private field of its own. A single dirty flag
 * records whether a rebind is pending, and executeBindings only clears it.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

public class RecordTiyanFragmentBindingImpl extends RecordTiyanFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id gets a fixed slot, starting at 1 because slot 0 is the root. For example,
        // all_toy_list is slot 16 and is later cast to the RecyclerView passed as allToyList.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rela_root, 1);
        sViewsWithIds.put(R.id.backArrowImageView, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.search_text, 4);
        sViewsWithIds.put(R.id.delete_content, 5);
        sViewsWithIds.put(R.id.edit_word, 6);
        sViewsWithIds.put(R.id.toy_search, 7);
        sViewsWithIds.put(R.id.selecttoy_name, 8);
        sViewsWithIds.put(R.id.view2, 9);
        sViewsWithIds.put(R.id.refreshLayout, 10);
        sViewsWithIds.put(R.id.student_record_list, 11);
        sViewsWithIds.put(R.id.hide_View, 12);
        sViewsWithIds.put(R.id.no_record_root, 13);
        sViewsWithIds.put(R.id.tiyan_text, 14);
        sViewsWithIds.put(R.id.all_toylistroot, 15);
        sViewsWithIds.put(R.id.all_toy_list, 16);
        sViewsWithIds.put(R.id.load_view, 17);
        sViewsWithIds.put(R.id.load_text, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public RecordTiyanFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root plus the eighteen ids in the table. A smaller count would leave no slot
        // for the higher ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private RecordTiyanFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must agree with the table, and each cast must match that view's real type.
        // If slot 10 did not hold a SmartRefreshLayout, this cast would throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[9]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag associates this binding with the root
        // view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Leaves one pending rebind so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use and means "rebind everything".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value is the only sign of pending work. sIncludes is null, so there are no
            // child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, since the local field count passed to super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind only resets the flag; no view receives a value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
