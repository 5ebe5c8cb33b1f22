/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which
 * Maven Central does not serve. Only the members the app's bindings and base classes call.
 */
package androidx.databinding;

import android.view.View;

/**
 * Creates the generated binding for a layout. The generated {@code DataBinderMapperImpl} extends
 * this class.
 */
public abstract class DataBinderMapper {

    /**
     * Returns a new binding for {@code view}, the root of layout {@code layoutId}, or null when this
     * mapper does not know the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}
