/*
 * Supplies the concrete binding for me_fragment. A static table gives each of 30 view ids a slot
 * from 1 to 30, and the public constructor has mapBindings fill a 31-slot array from the inflated
 * tree. The private constructor passes the slots to the parent's fields in parameter order and
 * keeps slot 0 as the root NestedScrollView. No variables exist, so the binding only tracks
 * whether a rebind is pending: invalidateAll sets one bit and requests a pass, executeBindings
 * clears it, and hasPendingBindings tests it.
 */
package com.sellelia.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

public class MeFragmentBindingImpl extends MeFragmentBinding  {

    /**
     * Null because this layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers in this table must equal the indexes read in the private constructor, or views
     * would land in the wrong fields or fail their casts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backgroundLayout, 1);
        sViewsWithIds.put(R.id.me_root, 2);
        sViewsWithIds.put(R.id.me_head, 3);
        sViewsWithIds.put(R.id.modifyname_root, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.modify_name, 6);
        sViewsWithIds.put(R.id.phone, 7);
        sViewsWithIds.put(R.id.user_set, 8);
        sViewsWithIds.put(R.id.clear_cache, 9);
        sViewsWithIds.put(R.id.size, 10);
        sViewsWithIds.put(R.id.to_clear, 11);
        sViewsWithIds.put(R.id.update_root, 12);
        sViewsWithIds.put(R.id.version_text, 13);
        sViewsWithIds.put(R.id.version_view, 14);
        sViewsWithIds.put(R.id.to_update, 15);
        sViewsWithIds.put(R.id.modify_password, 16);
        sViewsWithIds.put(R.id.to_modify, 17);
        sViewsWithIds.put(R.id.upgrade_root, 18);
        sViewsWithIds.put(R.id.fireware_upgrade_view, 19);
        sViewsWithIds.put(R.id.ima_view, 20);
        sViewsWithIds.put(R.id.deviceset_root, 21);
        sViewsWithIds.put(R.id.fankui_root, 22);
        sViewsWithIds.put(R.id.private_root, 23);
        sViewsWithIds.put(R.id.switch_root, 24);
        sViewsWithIds.put(R.id.led_switch, 25);
        sViewsWithIds.put(R.id.cepin_view, 26);
        sViewsWithIds.put(R.id.share_icon, 27);
        sViewsWithIds.put(R.id.cepin_list, 28);
        sViewsWithIds.put(R.id.icp_root, 29);
        sViewsWithIds.put(R.id.icp_root1, 30);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootNestedScrollView;

    public MeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 covers the 30 mapped ids plus the root in slot 0; the highest slot used is 30, from
        // R.id.icp_root1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private MeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot its id received above: for example, R.id.led_switch was put at
        // 25, so ledSwitch receives bindings[25] cast to Switch, and cepinList, second in the
        // parameter list, receives bindings[28]. The local field count is 0 because nothing
        // observable is bound.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.Switch) bindings[25]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            );
        // Slot 0 always holds the root, and the cast requires it to be a NestedScrollView.
        this.rootNestedScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // setRootTag then records this binding on the root view, so a later lookup of that view
        // returns this instance.
        this.rootNestedScrollView.setTag(null);
        setRootTag(root);
        // Leaves one pending pass, so executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough to mean that a rebind is pending, since no variables need
                // separate bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag value, including the initial all-ones value, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing anything, since the layout defines no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
