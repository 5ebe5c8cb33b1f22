/*
 * Wraps an inflated activity_main tree. One constructor walk fills four slots: the root and the
 * name, pager and tab views. Those views go to the base fields in the base constructor's parameter
 * order. A synchronized long flag tracks whether a rebind is pending, and rebinding only clears
 * it.
 */
package com.ht.app.bluetoothmesh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ht.app.bluetoothmesh.R;

/**
 * Generated binding for activity_main. With no variables, executeBindings only clears the dirty
 * flag.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * Set to null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without an id listed here are left out of the bindings array.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root LinearLayout; the device name, the pager and the tab bar follow in
        // layout order.
        sViewsWithIds.put(R.id.tv_device_name, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.table_layout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings allocates 4 slots and fills each one from the tagged root or a listed id while
     * walking the tree.
     */
    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 plus the 3 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * For example, tableLayout, first in the parameter list, takes slot 3, tvDeviceName takes slot
     * 1, and viewpager takes slot 2.
     */
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's (alphabetical) parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.flyco.tablayout.CommonTabLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag now that the mapper has checked it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so that it can be retrieved from that view.
        setRootTag(root);
        // Sets the dirty bit and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers everything, because nothing is bound.
                mDirtyFlags = 0x1L;
        }
        // executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the lock sees writes made on other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; any id is accepted and nothing is stored.
        boolean variableSet = true;
        // Any id is accepted and reported as set.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting under the lock keeps an invalidateAll that arrives at the same time from
            // being lost.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this always reports no change.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
