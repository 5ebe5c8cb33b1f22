/*
 * Wraps an inflated fragment_ble_list tree. The public constructor maps five slots in one walk of
 * the tree, the root plus four id-carrying views, and passes four of them to the base class in its
 * parameter order. A long flag guarded by synchronized(this) records whether a rebind is pending,
 * and rebinding only clears it.
 */
package com.ht.app.bluetoothmesh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ht.app.bluetoothmesh.R;

/**
 * Generated binding for fragment_ble_list. With no variables, executeBindings does nothing beyond
 * clearing the dirty flag.
 */
public class FragmentBleListBindingImpl extends FragmentBleListBinding  {

    /**
     * Null, since the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Any view not listed here, apart from the root, is not kept.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root LinearLayout; the title row (name, refresh button) comes first, then
        // the refresh layout and its list.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.iv_refresh, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the tree and places the tagged root at 0 and each listed id at its index
     * in a 5-element array.
     */
    public FragmentBleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 plus the 4 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * For example, ivRefresh, the first parameter, gets slot 2, recyclerView gets 4, refreshLayout
     * gets 3, and tvName gets 1.
     */
    private FragmentBleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's (alphabetical) parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag once the mapping has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view for later lookup from that view.
        setRootTag(root);
        // Flags the binding dirty and schedules its first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because the layout binds no variables.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock ensures that a flag written by another thread is seen.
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
        // Reports success for every id without storing anything.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The clear happens under the lock so that it does not race with invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never schedules a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
