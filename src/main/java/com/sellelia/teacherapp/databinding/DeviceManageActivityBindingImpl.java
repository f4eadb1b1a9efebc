/*
 * Fills DeviceManageActivityBinding's fields from an inflated device_manage_activity tree. The
 * static table gives 50 view IDs the slots 1 to 50. mapBindings walks the tree once and drops each
 * view into its slot in a 51-entry array, with slot 0 holding the root LinearLayout. The private
 * constructor casts each slot to the type the parent expects and passes them in the parent's
 * parameter order. With no variables or observed fields, the remaining methods keep a single dirty
 * flag that invalidateAll sets and executeBindings clears.
 */
package com.sellelia.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.teacherapp.R;

public class DeviceManageActivityBindingImpl extends DeviceManageActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot; slots must be unique and below the 51 given to
        // mapBindings. Adding a view needs a new entry here, a higher count, and a cast placed in
        // the constructor call in the parent's order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.back_imageView, 2);
        sViewsWithIds.put(R.id.modify_device_root, 3);
        sViewsWithIds.put(R.id.add_device, 4);
        sViewsWithIds.put(R.id.modify_device, 5);
        sViewsWithIds.put(R.id.cancel_modify, 6);
        sViewsWithIds.put(R.id.ring_text, 7);
        sViewsWithIds.put(R.id.no_device_root, 8);
        sViewsWithIds.put(R.id.no_ring, 9);
        sViewsWithIds.put(R.id.device_root, 10);
        sViewsWithIds.put(R.id.ai_recycleview, 11);
        // From here each group takes three consecutive slots in root, text, list order, e.g.
        // sw_root 12, sw_text 13, sw_recycleview 14, up to ww at 48 to 50. ai_recycleview at 11
        // stands alone.
        sViewsWithIds.put(R.id.sw_root, 12);
        sViewsWithIds.put(R.id.sw_text, 13);
        sViewsWithIds.put(R.id.sw_recycleview, 14);
        sViewsWithIds.put(R.id.kl_root, 15);
        sViewsWithIds.put(R.id.kl_text, 16);
        sViewsWithIds.put(R.id.kl_recycleview, 17);
        sViewsWithIds.put(R.id.pp_root, 18);
        sViewsWithIds.put(R.id.pp_text, 19);
        sViewsWithIds.put(R.id.pp_recycleview, 20);
        sViewsWithIds.put(R.id.suv_root, 21);
        sViewsWithIds.put(R.id.suv_text, 22);
        sViewsWithIds.put(R.id.suv_recycleview, 23);
        sViewsWithIds.put(R.id.rc_root, 24);
        sViewsWithIds.put(R.id.rc_text, 25);
        sViewsWithIds.put(R.id.rc_recycleview, 26);
        sViewsWithIds.put(R.id.sc_root, 27);
        sViewsWithIds.put(R.id.sc_text, 28);
        sViewsWithIds.put(R.id.sc_recycleview, 29);
        sViewsWithIds.put(R.id.scPro_root, 30);
        sViewsWithIds.put(R.id.scpro_text, 31);
        sViewsWithIds.put(R.id.scpro_recycleview, 32);
        sViewsWithIds.put(R.id.sm_root, 33);
        sViewsWithIds.put(R.id.sm_text, 34);
        sViewsWithIds.put(R.id.sm_recycleview, 35);
        sViewsWithIds.put(R.id.ufo_root, 36);
        sViewsWithIds.put(R.id.ufo_text, 37);
        sViewsWithIds.put(R.id.ufo_recycleview, 38);
        sViewsWithIds.put(R.id.qmjm_root, 39);
        sViewsWithIds.put(R.id.qm_jm_text, 40);
        sViewsWithIds.put(R.id.qm_jm_recycleview, 41);
        sViewsWithIds.put(R.id.jm_root, 42);
        sViewsWithIds.put(R.id.jm_text, 43);
        sViewsWithIds.put(R.id.jm_recycleview, 44);
        sViewsWithIds.put(R.id.zq_root, 45);
        sViewsWithIds.put(R.id.zq_text, 46);
        sViewsWithIds.put(R.id.zq_recycleview, 47);
        sViewsWithIds.put(R.id.ww_root, 48);
        sViewsWithIds.put(R.id.ww_text, 49);
        sViewsWithIds.put(R.id.ww_recycleview, 50);
    }
    /**
     * Slot 0, the layout's root, is not in the ID table, so it is held here rather than in a
     * parent field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeviceManageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 counts slot 0 plus the 50 ID slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private DeviceManageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow DeviceManageActivityBinding's constructor. The first takes slot 4
        // (R.id.add_device) into addDevice, and the fifth takes slot 10, the ScrollView with
        // R.id.device_root, into deviceRoot. A view of another type at a slot fails here with
        // ClassCastException, and the 0 means no observable fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ScrollView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (android.widget.LinearLayout) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[50]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[46]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's layout tag, then setRootTag records this binding on root so it can be
        // found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty field was set to all ones right after super returned; this narrows it to 0x1
        // and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked on this instance, as are hasPendingBindings and executeBindings, so flag reads
        // and writes do not interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since invalidateAll leaves
            // the flag at 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared here, so any variableId is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind pass has no expressions to apply and only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
