/*
 * Builds the game_fragment binding by finding the listed views once at construction and passing
 * them, cast to their types, to the abstract parent. sViewsWithIds gives each id a slot in the
 * array that mapBindings fills, and slot 0 is the root FrameLayout, which this class keeps in a
 * private field because the parent has none for it. Binding does no work beyond setting and
 * clearing mDirtyFlags.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

public class GameFragmentBindingImpl extends GameFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // R.id.backgroundLayout maps to 1, so the field backgroundLayout is the child
        // RelativeLayout at slot 1, not the root; the root sits unmapped at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundLayout, 1);
        sViewsWithIds.put(R.id.title_root, 2);
        sViewsWithIds.put(R.id.game_record_text, 3);
        sViewsWithIds.put(R.id.game_list, 4);
        sViewsWithIds.put(R.id.gif_image, 5);
        sViewsWithIds.put(R.id.permiss_root, 6);
        sViewsWithIds.put(R.id.permisstion_title, 7);
        sViewsWithIds.put(R.id.permission_detail, 8);
    }
    /**
     * Holds the slot-0 root so its tag can be cleared at construction; nothing else in this class
     * reads it.
     */
    @NonNull
    private final FrameLayout rootFrameLayout;

    public GameFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // 9 slots: the root at 0 plus the 8 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GameFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the inflated root's tag before setRootTag records this binding on the view, so a
        // later bind call on it can find this instance.
        this.rootFrameLayout.setTag(null);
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
     * Stores nothing and accepts any variable id.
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
     * Clears mDirtyFlags so hasPendingBindings turns false; no view is changed.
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
