/*
 * Carries contentIndex and eventListener from the setters to the views through dirty bits. Each
 * setter stores its value, ORs in its bit under the object lock and calls requestRebind, and
 * invalidateAll sets the full-rebind bit. executeBindings later snapshots and clears the bits and
 * updates only the views whose inputs changed. It reuses a single OnClickListenerImpl that
 * forwards submit's clicks to the current listener.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sellelia.teacherapp.BR;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.OpinIonActivity;

/**
 * Writes contentIndex into index_text and hands submit's clicks to eventListener.onViewClick.
 * index_text and submit carry the tags binding_1 and binding_2, so they take slots 1 and 2.
 */
public class OpinionActivityBindingImpl extends OpinionActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 come from the binding_ tags, so the views with ids take slots 3 to 5.
        sViewsWithIds.put(R.id.backArrowImageView, 3);
        sViewsWithIds.put(R.id.type_list, 4);
        sViewsWithIds.put(R.id.edit_content, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mEventListenerOnViewClickAndroidViewViewOnClickListener;

    public OpinionActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the two tagged views and the three views with ids. mapBindings
        // walks root once and fills them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OpinionActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base-constructor parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // The binding tags are only needed to locate the views, so clearing them frees the tags of
        // index_text, the root and submit.
        this.indexText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submit.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes both views even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is contentIndex, bit 1 eventListener, bit 2 the whole binding.
                mDirtyFlags = 0x4L;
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
        if (BR.contentIndex == variableId) {
            setContentIndex((String) variable);
        }
        else if (BR.eventListener == variableId) {
            setEventListener((OpinIonActivity.EventClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContentIndex(@Nullable String ContentIndex) {
        this.mContentIndex = ContentIndex;
        synchronized(this) {
            // Holding the lock keeps this OR from racing with executeBindings, which reads and
            // zeroes the flags under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.contentIndex);
        super.requestRebind();
    }
    public void setEventListener(@Nullable OpinIonActivity.EventClickListener EventListener) {
        this.mEventListener = EventListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing the flags under the lock means a setter that runs during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String contentIndex = mContentIndex;
        OpinIonActivity.EventClickListener eventListener = mEventListener;
        View.OnClickListener eventListenerOnViewClickAndroidViewViewOnClickListener = null;

        // 0x6 tests the eventListener and full-rebind bits. After construction the flags are 0x4,
        // so both this test and the 0x5 test pass. After only setContentIndex they are 0x1, so
        // this block and the listener update are skipped and only the text is written.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null listener leaves submit without a click handler.
                if (eventListener != null) {
                    // The same OnClickListenerImpl is reused across passes; setValue swaps in the
                    // new listener and returns the stub itself.
                    eventListenerOnViewClickAndroidViewViewOnClickListener = (((mEventListenerOnViewClickAndroidViewViewOnClickListener == null) ? (mEventListenerOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEventListenerOnViewClickAndroidViewViewOnClickListener).setValue(eventListener));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.indexText, contentIndex);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.submit.setOnClickListener(eventListenerOnViewClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private OpinIonActivity.EventClickListener value;
        public OnClickListenerImpl setValue(OpinIonActivity.EventClickListener value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the listener last passed to setValue; executeBindings
            // only calls setValue with a non-null listener.
            this.value.onViewClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
