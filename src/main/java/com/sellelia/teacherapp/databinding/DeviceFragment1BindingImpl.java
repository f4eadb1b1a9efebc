/*
 * Binds the device_fragment1 view tree to the handles declared in DeviceFragment1Binding.
 * sViewsWithIds gives each of 41 view ids a slot from 1 to 41, and the public constructor has
 * mapBindings walk the tree into a 42-slot array. The private constructor casts each slot to its
 * handle type and passes the views to the base. It then clears the root's tag, registers the
 * binding on the root and schedules a first pass. With no variables and no observed fields, the
 * only mutable state is mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the object's lock.
 */
package com.sellelia.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

public class DeviceFragment1BindingImpl extends DeviceFragment1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null means mapBindings resolves no included layouts into bindings of their own.
        sIncludes = null;
        // Keys are view ids and values are slot indexes in the array mapBindings returns. Slot 0
        // is kept for the root, so numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.manage_root, 1);
        sViewsWithIds.put(R.id.set_root, 2);
        sViewsWithIds.put(R.id.image_root, 3);
        sViewsWithIds.put(R.id.head_image, 4);
        sViewsWithIds.put(R.id.manage_name, 5);
        sViewsWithIds.put(R.id.manage_phone, 6);
        sViewsWithIds.put(R.id.manage_expire, 7);
        sViewsWithIds.put(R.id.teacher_expi_text, 8);
        sViewsWithIds.put(R.id.teacher_root, 9);
        sViewsWithIds.put(R.id.grade_root, 10);
        sViewsWithIds.put(R.id.grade_name, 11);
        sViewsWithIds.put(R.id.jump_class_root, 12);
        sViewsWithIds.put(R.id.imga_jump, 13);
        sViewsWithIds.put(R.id.jump_text, 14);
        sViewsWithIds.put(R.id.image_root1, 15);
        sViewsWithIds.put(R.id.head_image1, 16);
        sViewsWithIds.put(R.id.teacher_name, 17);
        sViewsWithIds.put(R.id.teacher_phone, 18);
        sViewsWithIds.put(R.id.set_root1, 19);
        sViewsWithIds.put(R.id.teacher_expire, 20);
        sViewsWithIds.put(R.id.expi_text, 21);
        sViewsWithIds.put(R.id.alltoy_root, 22);
        sViewsWithIds.put(R.id.all_selecttoy, 23);
        sViewsWithIds.put(R.id.current_toyname, 24);
        sViewsWithIds.put(R.id.all_connect_root, 25);
        sViewsWithIds.put(R.id.connect_all_selecttoy, 26);
        sViewsWithIds.put(R.id.connect_current_toyname, 27);
        sViewsWithIds.put(R.id.allconnect, 28);
        sViewsWithIds.put(R.id.all_train_root, 29);
        sViewsWithIds.put(R.id.start_ring_cmd, 30);
        sViewsWithIds.put(R.id.alldisconnect, 31);
        sViewsWithIds.put(R.id.all_stop_train, 32);
        sViewsWithIds.put(R.id.multiline_ring, 33);
        sViewsWithIds.put(R.id.device_manage, 34);
        sViewsWithIds.put(R.id.no_device_root, 35);
        sViewsWithIds.put(R.id.no_ring, 36);
        sViewsWithIds.put(R.id.no_text, 37);
        sViewsWithIds.put(R.id.recyclerview, 38);
        sViewsWithIds.put(R.id.load_view, 39);
        sViewsWithIds.put(R.id.load_text, 40);
        sViewsWithIds.put(R.id.alltoy_root_expi, 41);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DeviceFragment1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is one more than the highest slot, 41 for R.id.alltoy_root_expi. Adding an id to the
        // map needs this count raised too, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private DeviceFragment1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base constructor's field order: the first, bindings[25], is
        // all_connect_root and becomes allConnectRoot, and the second, bindings[23], is
        // all_selecttoy. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[40]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Slot 0 holds the root, cast to ScrollView, and it gets no public handle.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later DataBindingUtil.getBinding or bind on
        // the same view returns it.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, so hasPendingBindings stays true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling never happens while this object's
        // monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True from construction until the first executeBindings, and again after each
                // invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and any variableId gets true back.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view property is written in this pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
