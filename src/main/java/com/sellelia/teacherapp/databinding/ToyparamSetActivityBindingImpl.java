/*
 * Builds a ToyparamSetActivityBinding from an inflated tree whose root is a FrameLayout.
 * mapBindings collects the root into slot 0 and the eighteen views with ids into slots 1 to 18,
 * using sViewsWithIds. The private constructor then casts them into the superclass's
 * alphabetically ordered parameters. After that, the root's tag is cleared, the binding is stored
 * on the root and a first pass is requested. There are no variables or observables, so the only
 * state that changes is the single dirty flag, guarded by this object's lock.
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
public class ToyparamSetActivityBindingImpl extends ToyparamSetActivityBinding {

    /**
     * Null because no other layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Example: param_num is put at slot 6. The EditText argument, eighth in the superclass
        // list, is therefore read from bindings[6].
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the views with ids take slots 1 to 18.
        sViewsWithIds.put(R.id.back_imageView, 1);
        sViewsWithIds.put(R.id.sp_root, 2);
        sViewsWithIds.put(R.id.speed_btn, 3);
        sViewsWithIds.put(R.id.mode_btn, 4);
        sViewsWithIds.put(R.id.spped_root, 5);
        sViewsWithIds.put(R.id.param_num, 6);
        sViewsWithIds.put(R.id.deceleration_mode_root, 7);
        sViewsWithIds.put(R.id.scpromode_root, 8);
        sViewsWithIds.put(R.id.scpromode_text, 9);
        sViewsWithIds.put(R.id.scspeedmodelist_root, 10);
        sViewsWithIds.put(R.id.scspeedmode_recyclerview, 11);
        sViewsWithIds.put(R.id.rc_root, 12);
        sViewsWithIds.put(R.id.mode_root, 13);
        sViewsWithIds.put(R.id.mode_text, 14);
        sViewsWithIds.put(R.id.modelist_root, 15);
        sViewsWithIds.put(R.id.mode_recyclerview, 16);
        sViewsWithIds.put(R.id.sure_ok, 17);
        sViewsWithIds.put(R.id.permiss_root, 18);
    }
    /**
     * Typed as FrameLayout to match the root. A root of another type would fail the cast in the
     * constructor.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ToyparamSetActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots are needed: the root plus eighteen ids, with 18 as the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ToyparamSetActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base-constructor parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag so app code can use it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        // Resets the all-ones starting flag to bit 0 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since nothing else is tracked.
                mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings rather than binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero bit, including the starting all-ones value, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, the id and value are ignored and true is returned on every call.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was told to watch 0 fields, so no change can make this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Shares the lock with invalidateAll so a set and a clear never interleave.
        synchronized(this) {
            // There is nothing to evaluate, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
