/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which
 * Maven Central does not serve. Only the members the app's bindings and base classes call.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Inflates layouts and creates their bindings through the generated mapper.
 */
public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /**
     * Returns the component passed to bindings when none is given. There is no setter, so this is
     * always null.
     */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /**
     * Inflates {@code layoutId} and returns its binding, using the default component.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    /**
     * Inflates {@code layoutId} and returns its binding. When the layout is attached to
     * {@code parent}, the inflater returns the parent, so the view it added (the last child) is
     * bound instead; otherwise the returned root is bound. Merge layouts are not supported.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable DataBindingComponent bindingComponent) {
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            // The library counts the parent's children before inflating and binds the views added
            // since; for a layout with one root view, that is this same last child.
            return bind(bindingComponent, parent.getChildAt(parent.getChildCount() - 1), layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /**
     * Creates the binding for {@code root}, the root view of layout {@code layoutId}. The mapper
     * throws IllegalArgumentException when the root's tag does not name that layout.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }
}
