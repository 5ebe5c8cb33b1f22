/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which
 * Maven Central does not serve. Only the members the app's bindings and base classes call.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of every generated binding: holds the root view and schedules rebinds on the main thread.
 * Observable fields and binding adapters are not supported; the app's layouts declare neither.
 */
public abstract class ViewDataBinding {
    private final View mRoot;
    /**
     * The library schedules rebinds as a Choreographer frame callback on the thread that built the
     * binding, while this stub always posts to the main looper.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // This runs even while the root is detached; the library waits until the root is
            // attached to a window.
            executePendingBindings();
        }
    };
    /** True while a rebind is posted and has not run yet. */
    private boolean mPendingRebind;
    @Nullable
    private LifecycleOwner mLifecycleOwner;

    /**
     * @param bindingComponent not used: there are no binding adapters
     * @param root the root view of the bound layout
     * @param localFieldCount not used: there are no observable fields
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /**
     * Layouts included with {@code <include>}. None of the app's layouts includes one, so the
     * generated code always passes null.
     */
    protected static class IncludedLayouts {
    }

    /**
     * Marks every binding expression dirty and schedules a rebind.
     */
    public abstract void invalidateAll();

    /**
     * Returns whether some expression changed since the last {@link #executeBindings()}.
     */
    public abstract boolean hasPendingBindings();

    /**
     * Sets a layout variable; returns whether this layout declares it.
     */
    public abstract boolean setVariable(int variableId, @Nullable Object value);

    /**
     * Applies the dirty expressions to the views and clears the dirty flags.
     */
    protected abstract void executeBindings();

    /**
     * Called when an observed field changes; returns whether it needs a rebind.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Runs {@link #executeBindings()} now if anything is pending. Must run on the main thread.
     */
    public void executePendingBindings() {
        // There is no re-entry guard here; the library turns a call made during executeBindings
        // into a new rebind request.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Posts one {@link #executePendingBindings()} to the main thread; further calls before it runs
     * post nothing.
     */
    protected void requestRebind() {
        // The stored lifecycle owner is never checked; the library does not schedule a rebind
        // while the owner is below STARTED.
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUiHandler.post(mRebindRunnable);
    }

    /**
     * Keeps the owner whose lifecycle the binding follows. Nothing observes it yet, since the
     * layouts bind no LiveData.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /**
     * Returns the outermost view of the bound layout.
     */
    @NonNull
    public View getRoot() {
        return mRoot;
    }

    /**
     * Records this binding on its root view, as the view's plain tag (the generated code clears the
     * root's layout tag just before).
     */
    protected void setRootTag(View view) {
        // The library keeps the binding under a keyed tag, which leaves the plain tag free.
        view.setTag(this);
    }

    /**
     * Inflates a layout for a generated {@code inflate} method.
     */
    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /**
     * Binds an already inflated layout for a generated {@code bind} method.
     */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Collects the views a generated binding needs. Slot 0 is {@code root} when its tag starts with
     * "layout/"; every view in the tree whose id is in {@code viewsWithIds} goes to the slot mapped
     * to that id, the first one found winning. No tag is cleared here.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        Object tag = root.getTag();
        if (tag instanceof String && ((String) tag).startsWith("layout/")) {
            bindings[0] = root;
        }
        mapViews(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int id = view.getId();
        if (viewsWithIds != null && id != View.NO_ID) {
            int index = viewsWithIds.get(id, -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
