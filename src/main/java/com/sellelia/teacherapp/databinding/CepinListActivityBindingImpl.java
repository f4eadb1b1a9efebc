/*
 * Concrete binding for cepin_list_activity. A static table gives each of the eleven views with ids
 * a slot from 1 to 11, and mapBindings fills a 12-slot array with the FrameLayout root at slot 0.
 * The private constructor casts each slot into the superclass's matching field. After wiring, it
 * clears the root's tag, registers itself on the root and marks itself dirty. With no layout
 * variables, a rebind only clears that flag.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

public class CepinListActivityBindingImpl extends CepinListActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rela_root, 1);
        sViewsWithIds.put(R.id.backArrowImageView, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.search_text, 4);
        sViewsWithIds.put(R.id.delete_content, 5);
        sViewsWithIds.put(R.id.edit_word, 6);
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.record_list, 8);
        sViewsWithIds.put(R.id.no_record_root, 9);
        sViewsWithIds.put(R.id.load_view, 10);
        sViewsWithIds.put(R.id.load_text, 11);
    }
    @NonNull
    private final FrameLayout rootLayout;

    public CepinListActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the eleven ids plus the root at slot 0. Adding an id needs a new slot number and a
        // larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CepinListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the superclass's alphabetical order, so each index comes from the
        // table. For example, editWord gets bindings[6] because R.id.edit_word maps to 6. relaRoot
        // gets bindings[1], a FrameLayout separate from the root in slot 0.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[5]
            , (EditText) bindings[6]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[8]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[4]
            , (View) bindings[3]
            , (View) bindings[7]
            );
        // rootLayout is private and used only to clear its tag; callers reach the root through
        // getRoot().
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so change callbacks
        // never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so executing bindings only resets the flags until invalidateAll
        // sets bit 0 again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
