/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which
 * Maven Central does not serve. Only the members the app's bindings and base classes call.
 */
package androidx.databinding;

/**
 * Marker for the component that supplies binding adapters. The app declares no adapters, so no
 * implementation exists and every binding receives null.
 */
public interface DataBindingComponent {
}
